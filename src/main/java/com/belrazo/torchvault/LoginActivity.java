/*
 * Compares an entered PIN with the saved one. A match opens the vault; anything else leaves the
 * screen open with a message.
 */
package com.belrazo.torchvault;

import utils.PreferenceStore;

/**
 * Opens the vault for the saved PIN; a wrong PIN shows a message and the screen stays.
 */
public class LoginActivity extends PinActivity {

    @Override
    void onPinEntered(String pin) {
        // With no saved PIN the lookup yields null, which no entered string equals, so login
        // cannot succeed before a PIN is saved.
        if (pin.equals(preferences.getString(PreferenceStore.PIN, null))) {
            openVault();
        } else {
            showMessage("Wrong PIN");
        }
    }
}
