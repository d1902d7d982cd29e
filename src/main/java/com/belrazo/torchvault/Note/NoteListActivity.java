/*
 * Lists the notes kind's vault entries by handing that kind to the shared list screen.
 */
package com.belrazo.torchvault.Note;

import com.belrazo.torchvault.VaultListActivity;

import utils.VaultStorage;

/**
 * Lists the notes in the vault.
 */
public class NoteListActivity extends VaultListActivity {

    public NoteListActivity() {
        super(VaultStorage.NOTES);
    }
}
