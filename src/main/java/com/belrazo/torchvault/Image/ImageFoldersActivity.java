/*
 * Lists the image kind's vault entries by handing that kind to the shared list screen.
 */
package com.belrazo.torchvault.Image;

import com.belrazo.torchvault.VaultListActivity;

import utils.VaultStorage;

/**
 * Lists the image folders in the vault.
 */
public class ImageFoldersActivity extends VaultListActivity {

    public ImageFoldersActivity() {
        super(VaultStorage.IMAGES);
    }
}
