/*
 * Robolectric tests for the torch screen. setUp clears the static ad flags and registers camera 0
 * with a flash, so the torch state can be read back from the CameraManager shadow and the torch
 * image from the background drawable's resource id. The tests cover the hint bubble, the first-run
 * consent progress dialog, tapping with and without camera permission, the settings prompt after a
 * permanent denial, long press into signup or login, back, and when ads start.
 */
package com.belrazo.torchvault;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import utils.AdManager;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class TorchLightActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    PreferenceStore preferences = PreferenceStore.getInstance(app);
    /**
     * The same system CameraManager that LedController fetches, so torch changes it makes show up
     * in this shadow.
     */
    CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    /**
     * Permission array reused for the simulated onRequestPermissionsResult calls.
     */
    String[] camera = {CAMERA};

    @Before
    public void setUp() {
        // AdManager's flags are static and survive between tests, so they are reset before each
        // one.
        VaultActivityTest.resetAds();
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without this flag LedController skips camera 0 and never switches the torch.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", flash);
    }

    TorchLightActivity start() {
        return Robolectric.setupActivity(TorchLightActivity.class);
    }

    boolean flashOn() throws Exception {
        // Reads the torch mode the shadow recorded for camera 0.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    int torchImage(TorchLightActivity activity) {
        // The resource id the torch view's background was created from, compared with torch_on and
        // torch_off.
        return shadowOf(activity.torchView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsTorchOffAndBubbleUntilRegistered() {
        TorchLightActivity activity = start();
        assertEquals(R.drawable.torch_off, torchImage(activity));
        assertEquals(View.VISIBLE, activity.bubbleLayout.getVisibility());

        // The bubble shows before registration; once REGISTERED is saved, a new start hides it.
        preferences.putBoolean(PreferenceStore.REGISTERED, true);
        assertEquals(View.GONE, start().bubbleLayout.getVisibility());
    }

    @Test
    public void firstStartShowsProgressWhileConsentFormIsShown() {
        TorchLightActivity activity = start();
        // The loading dialog must have been shown but already closed by the end of setup, with the
        // consent result saved in the app's preferences and in the ump_consent preferences.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.loadingDialog));
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(preferences.getBoolean(PreferenceStore.CONSENT_CHECKED, false));
        assertTrue(app.getSharedPreferences("ump_consent", 0).getBoolean("obtained", false));

        // A second start finds CONSENT_CHECKED set and creates no loading dialog.
        assertNull(start().loadingDialog);
    }

    @Test
    public void tapTogglesFlashAndImageWithCameraPermission() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        TorchLightActivity activity = start();
        // Each tap toggles both the camera torch and the image: on, then off.
        activity.torchButton.performClick();
        assertTrue(flashOn());
        assertEquals(R.drawable.torch_on, torchImage(activity));

        activity.torchButton.performClick();
        assertFalse(flashOn());
        assertEquals(R.drawable.torch_off, torchImage(activity));
    }

    @Test
    public void tapWithoutPermissionRequestsItAndGrantSwitchesLightOn() throws Exception {
        TorchLightActivity activity = start();
        activity.torchButton.performClick();
        // Without permission a tap creates no LedController and requests CAMERA instead.
        assertNull(activity.ledController);
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(CAMERA);
        // Simulates the grant arriving; the light is expected to come on at once, without another
        // tap.
        activity.onRequestPermissionsResult(111, camera, new int[]{0});
        assertTrue(flashOn());
        assertEquals(R.drawable.torch_on, torchImage(activity));
    }

    @Test
    public void permanentDenialPointsToAppSettings() {
        TorchLightActivity activity = start();
        // A false rationale after a denial is how Android reports a permanent denial, which should
        // lead to the app settings prompt.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        activity.onRequestPermissionsResult(111, camera, new int[]{-1});

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("package:com.belrazo.torchvault", intent.getDataString());
    }

    @Test
    public void longPressSwitchesFlashOffAndOpensSignupThenLogin() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        TorchLightActivity activity = start();
        // The torch is turned on first so the long press can be seen turning it off.
        activity.torchButton.performClick();
        activity.torchButton.performLongClick();
        assertFalse(flashOn());
        // started pops the next launched intent, so each long press is checked against its own
        // launch.
        assertEquals(SignupActivity.class.getName(), VaultActivityTest.started(activity));

        // Once registered, the same long press leads to login instead of signup.
        preferences.putBoolean(PreferenceStore.REGISTERED, true);
        activity.torchButton.performLongClick();
        assertEquals(LoginActivity.class.getName(), VaultActivityTest.started(activity));
    }

    @Test
    public void backSwitchesFlashOffClearsAdFlagsAndFinishes() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        TorchLightActivity activity = start();
        activity.torchButton.performClick();
        AdManager.init(app);
        // init sets adsInitialized and adShown is set by hand, so back has flags to clear.
        AdManager.adShown = true;

        activity.onBackPressed();
        assertFalse(flashOn());
        // Back must leave every ad flag false; with adsInitialized false, a later init runs again.
        assertFalse(AdManager.adsInitialized || AdManager.adShown || AdManager.interstitialLoaded || AdManager.unityAdLoaded);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsStartOnlyWhenRegisteredAndVaultCreated() {
        preferences.putBoolean(PreferenceStore.REGISTERED, true);
        start();
        // Registered alone is not enough: ads stay uninitialized.
        assertFalse(AdManager.adsInitialized);

        preferences.putBoolean(PreferenceStore.VAULT_CREATED, true);
        start();
        // With VAULT_CREATED also set, a start runs init, and both loads are expected to have
        // reported by the time it returns.
        assertTrue(AdManager.interstitialLoaded && AdManager.unityAdLoaded);
    }
}
