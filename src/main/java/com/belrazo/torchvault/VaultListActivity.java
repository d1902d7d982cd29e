/*
 * Base for screens that list one vault kind. Each subclass passes its kind to the constructor, and
 * onCreate reads the vault from disk and shows that kind's entry names in a single ListView. The
 * list is read once per creation, so entries added later appear only when the screen is created
 * again.
 */
package com.belrazo.torchvault;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import utils.VaultStorage;

/**
 * Plain list of what the vault holds for one kind: the folder screens and the notes screen differ
 * only in the kind.
 */
public abstract class VaultListActivity extends BaseActivity {

    /**
     * The VaultStorage kind this screen lists.
     */
    final String kind;

    /**
     * kind is expected to be one of VaultStorage's kinds; for any other value getFolders returns
     * null.
     */
    protected VaultListActivity(String kind) {
        this.kind = kind;
    }

    /**
     * Reads the kind's entries from disk and lists them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VaultStorage vaultStorage = new VaultStorage(this);
        // Must run before getFolders, which only returns what the last refresh read.
        vaultStorage.refreshFolders();
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, vaultStorage.getFolders(kind)));
        setContentView(listView);
    }
}
