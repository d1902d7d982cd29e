/*
 * Saves the first PIN and, only when it was saved, marks the user registered and opens the vault.
 */
package com.belrazo.torchvault;

import utils.PreferenceStore;

/**
 * First use: the user sets the vault PIN, which registers them and opens the vault.
 */
public class SignupActivity extends PinActivity {

    @Override
    void onPinEntered(String pin) {
        if (savePin(pin)) {
            preferences.putBoolean(PreferenceStore.REGISTERED, true);
            openVault();
        }
    }
}
