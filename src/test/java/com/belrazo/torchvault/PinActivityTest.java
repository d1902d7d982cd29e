/*
 * Robolectric tests that drive the three PIN screens through their real button. enter types a PIN
 * and clicks, and the assertions read the saved preferences, the latest toast and whether the
 * screen finished into the vault. Each test starts from empty preferences, which the first test
 * relies on when it expects no saved PIN.
 */
package com.belrazo.torchvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    /**
     * A store over the same file the screens use, so the test sees their writes.
     */
    PreferenceStore preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Clicking the real button goes through onClick, the same path a user takes.
     */
    static <T extends PinActivity> T enter(T activity, String pin) {
        activity.pinInput.setText(pin);
        activity.findViewById(R.id.pinButton).performClick();
        return activity;
    }

    static boolean openedVault(PinActivity activity) {
        // Opening the vault is checked both ways: the screen is finishing, and the next started
        // activity is VaultActivity.
        return activity.isFinishing() && VaultActivityTest.started(activity).equals(VaultActivity.class.getName());
    }

    @Test
    public void signupRefusesEmptyPinThenSavesItAndOpensVault() {
        SignupActivity activity = enter(Robolectric.setupActivity(SignupActivity.class), "");
        assertEquals("Enter a PIN", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString(PreferenceStore.PIN, null));
        // One assertion covers both: after the refused PIN the user is neither registered nor
        // leaving the screen.
        assertFalse(preferences.getBoolean(PreferenceStore.REGISTERED, false) || activity.isFinishing());

        // The same activity retries, since a refused PIN leaves it open.
        enter(activity, "1234");
        assertEquals("1234", preferences.getString(PreferenceStore.PIN, null));
        assertTrue(preferences.getBoolean(PreferenceStore.REGISTERED, false));
        assertTrue(openedVault(activity));
    }

    @Test
    public void loginOpensVaultOnlyForSavedPin() {
        preferences.putString(PreferenceStore.PIN, "1234");
        // With 1234 saved, 9999 must show the message and keep the screen.
        LoginActivity activity = enter(Robolectric.setupActivity(LoginActivity.class), "9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        assertTrue(openedVault(enter(activity, "1234")));
    }

    @Test
    public void settingsChangesPinThatLoginThenAccepts() {
        preferences.putString(PreferenceStore.PIN, "1234");
        // Settings finishes after saving 5678, and a fresh login then accepts that PIN instead of
        // 1234.
        assertTrue(enter(Robolectric.setupActivity(SettingsActivity.class), "5678").isFinishing());

        assertTrue(openedVault(enter(Robolectric.setupActivity(LoginActivity.class), "5678")));
    }
}
