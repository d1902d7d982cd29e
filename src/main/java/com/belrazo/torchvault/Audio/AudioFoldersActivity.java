/*
 * Lists the audio kind's vault entries by handing that kind to the shared list screen.
 */
package com.belrazo.torchvault.Audio;

import com.belrazo.torchvault.VaultListActivity;

import utils.VaultStorage;

/**
 * Lists the audio folders in the vault.
 */
public class AudioFoldersActivity extends VaultListActivity {

    public AudioFoldersActivity() {
        super(VaultStorage.AUDIOS);
    }
}
