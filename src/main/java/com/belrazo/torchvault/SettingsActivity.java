/*
 * Saves a new non-empty PIN over the old one, confirms it and closes; an empty PIN keeps the
 * screen open.
 */
package com.belrazo.torchvault;

/**
 * Changes the vault PIN and closes.
 */
public class SettingsActivity extends PinActivity {

    @Override
    void onPinEntered(String pin) {
        if (savePin(pin)) {
            showMessage("PIN changed");
            finish();
        }
    }
}
