package com.belrazo.torchvault.Video;

import com.belrazo.torchvault.VaultListActivity;

import utils.VaultStorage;

/**
 * Lists the video folders in the vault.
 */
public class VideoFoldersActivity extends VaultListActivity {

    public VideoFoldersActivity() {
        super(VaultStorage.VIDEOS);
    }
}
