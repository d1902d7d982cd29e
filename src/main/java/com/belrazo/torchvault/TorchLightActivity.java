/*
 * Runs the visible torch screen. It binds its views and attaches a listener to the light helper,
 * so each reported toggle swaps the torch image and drives the flash through a LedController
 * created on first use. A long click on the torch button opens sign-up or login, depending on the
 * stored registration flag. Ads are initialized only when both the registered and vault-created
 * flags are set. Consent information is requested on every create, with a progress dialog shown
 * only until the first consent outcome is recorded in preferences. The flash needs camera
 * permission: when it is missing, the permission callback turns the light on once it is granted,
 * or offers the app settings page.
 */
package com.belrazo.torchvault;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.base.Appnext;
import com.belrazo.torchvault.Utility.BubbleLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import sensor.LightListener;
import sensor.LightSensorHelper;

import utils.AdManager;
import utils.LedController;
import utils.PreferenceStore;

public class TorchLightActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * Persisted app preferences.
     */
    PreferenceStore preferences;

    ViewGroup container;

    /**
     * Torch button; a long click on it opens the vault sign-up or login screen.
     */
    LinearLayout torchButton;

    /**
     * Holds the last successfully loaded form; it is shown only while the consent status is
     * REQUIRED.
     */
    private ConsentForm consentForm;

    /**
     * Set in requestConsent before the update request is sent; the success callback and
     * loadConsent read its availability and status, so loadConsent must not run before it is
     * assigned.
     */
    private ConsentInformation consentInformation;

    /**
     * Switches the camera flash on and off.
     */
    LedController ledController;

    /**
     * Reports torch on/off toggles.
     */
    private LightSensorHelper lightSensor;

    RelativeLayout rootLayout;

    /**
     * Progress dialog shown while consent information is requested.
     */
    AlertDialog loadingDialog;

    /**
     * Dialog dismissed in onResume once all-files access has been granted.
     */
    AlertDialog storageDialog;

    /**
     * Kept as a field because requestConsent builds the loading dialog from it.
     */
    AlertDialog.Builder dialogBuilder;

    /**
     * Shows the torch on/off image.
     */
    View torchView;

    /**
     * Sent with the camera request and matched in onRequestPermissionsResult to pick out this
     * request's result.
     */
    int cameraPermissionRequestCode = 111;

    /**
     * Whether all-files access is awaited when the screen resumes.
     */
    boolean storageAccessPending;

    /**
     * Made visible in onCreate only while the user is not registered.
     */
    BubbleLayout bubbleLayout;

    /**
     * Initializes the ad SDKs once the user is registered and the vault is created.
     */
    private void initAds() {
        // Both flags must be true; with their false defaults, no ad SDK is initialized until
        // sign-up and vault setup have both happened.
        if (preferences.getBoolean(PreferenceStore.REGISTERED, false)
                && preferences.getBoolean(PreferenceStore.VAULT_CREATED, false)) {

            // Both SDKs are initialized together here and nowhere else on this screen.
            AdManager.init(TorchLightActivity.this);

            Appnext.init(TorchLightActivity.this);
        }
    }

    /**
     * Requests user consent information needed before eligible ads can be loaded.
     */
    private void requestConsent() {
        // The progress dialog appears only until the consent check has been recorded once; later
        // launches still refresh consent information but never block the screen.
        if (!preferences.getBoolean(PreferenceStore.CONSENT_CHECKED, false)) {
            dialogBuilder = new AlertDialog.Builder(TorchLightActivity.this, R.style.ProgressDialogTheme);
            View dialogView = getLayoutInflater().inflate(R.layout.progress_dialog, null);
            dialogBuilder.setView(dialogView);
            loadingDialog = dialogBuilder.create();
            // Not cancelable, so only dismissLoading can close it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        // Declares the user as not under the age of consent for this request.
        ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Every branch of both listeners ends in dismissLoading, directly or through loadConsent,
        // so the dialog shown above is always released by one of the callbacks.
        consentInformation.requestConsentInfoUpdate(this, consentRequest, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // With no form available there is nothing to show, so the flow ends here.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadConsent();
                        } else {
                            dismissLoading();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError consentError) {
                        // A failed update counts as a finished check: the flag is still set, so
                        // the dialog is not shown again on the next launch.
                        dismissLoading();
                    }
                });
    }

    /**
     * Creates the helper that reports torch toggles.
     */
    private void initLightSensor() {
        lightSensor = new LightSensorHelper(this);
    }

    /**
     * Turns the device light on or off when the helper reports a toggle.
     */
    private void setupTorchToggle() {
        lightSensor.setLightListener(new LightListener() {
            @Override
            public void onToggle(boolean isOn) {
                // Each toggle first checks camera permission; when it is missing, the toggle is
                // dropped, a permission request starts, and a grant later switches the light on in
                // onRequestPermissionsResult.
                if (checkCameraPermission()) {
                    // Created on the first permitted toggle and then reused; turnOffTorch relies
                    // on it staying null until then.
                    if (ledController == null)
                        ledController = new LedController(TorchLightActivity.this);

                    // Image and flash change together, so the drawable matches the last state sent
                    // to the flash.
                    if (isOn) {
                        torchView.setBackground(ContextCompat.getDrawable(TorchLightActivity.this, R.drawable.torch_on));
                        ledController.setFlashlight(true);
                    } else {
                        torchView.setBackground(ContextCompat.getDrawable(TorchLightActivity.this, R.drawable.torch_off));
                        ledController.setFlashlight(false);
                    }
                }
            }
        });

        // The activity itself handles the long click; onLongClick filters by view id.
        torchButton.setOnLongClickListener(this);
    }

    /**
     * Checks whether camera permission is granted and requests it when it is missing.
     */
    private boolean checkCameraPermission() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(TorchLightActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            // The request is asynchronous, so this call still returns false; the answer arrives
            // later in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        }

        return granted;
    }

    /**
     * Turns off the camera flash if the LED controller was created.
     */
    private void turnOffTorch() {
        // A null controller means the flash was never switched on by this screen, so nothing is
        // changed.
        if (ledController != null) {
            torchView.setBackground(ContextCompat.getDrawable(TorchLightActivity.this, R.drawable.torch_off));
            ledController.setFlashlight(false);
        }
    }

    /**
     * Initializes view references used by later UI callbacks.
     */
    private void bindViews() {
        // These views must be bound before setupTorchToggle and the registration check in onCreate
        // use them.
        bubbleLayout = findViewById(R.id.bubble_layout);
        torchButton = findViewById(R.id.torchButton);
        rootLayout = findViewById(R.id.rootLayout);
        container = findViewById(R.id.container);
        torchView = findViewById(R.id.torch_view);
    }

    /**
     * Marks consent as checked and dismisses the loading dialog the first time.
     */
    private void dismissLoading() {
        // The stored flag makes this run only once: the first consent outcome sets it and closes
        // the dialog, and later callbacks, in this or later sessions, do nothing.
        if (!preferences.getBoolean(PreferenceStore.CONSENT_CHECKED, false)) {
            preferences.putBoolean(PreferenceStore.CONSENT_CHECKED, true);

            try {
                // The dialog is null when the flag was already set before requestConsent ran,
                // because no dialog was created then.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Loads the consent form and shows it when consent is required.
     */
    public void loadConsent() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm loadedForm) {
                        consentForm = loadedForm;

                        // The form is shown only while consent is still required; any other status
                        // ends the flow at once.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(TorchLightActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Runs after the user closes the form, whatever the
                                            // error, so the loading dialog never outlasts the
                                            // form.
                                            dismissLoading();
                                        }
                                    });
                        } else {
                            dismissLoading();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError consentError) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Resets the ad flags, turns the torch off and closes the task.
     */
    @Override
    public void onBackPressed() {
        // Clears the shared static ad flags so that the next launch starts with nothing marked as
        // initialized, loaded or shown; VaultActivity reads these flags to decide whether to show
        // an ad.
        AdManager.adsInitialized = false;
        AdManager.adShown = false;
        AdManager.interstitialLoaded = false;
        AdManager.unityAdLoaded = false;
        // The flash is switched off before the task is removed so it does not stay lit after the
        // screen closes.
        turnOffTorch();
        finishAndRemoveTask();
    }

    /**
     * Initializes the screen, the torch toggle, ads and consent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        // Must be loaded before the steps below, since each of them reads flags from it.
        preferences = PreferenceStore.getInstance(this);

        bindViews();

        // The helper must exist before setupTorchToggle attaches its listener.
        initLightSensor();

        setupTorchToggle();

        initAds();

        requestConsent();

        // Registered users keep the layout's own visibility for the bubble.
        if (!preferences.getBoolean(PreferenceStore.REGISTERED, false)) {
            bubbleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens sign-up or login when the torch button is long clicked.
     */
    @Override
    public boolean onLongClick(View view) {
        // Always returns true, so the long click is consumed for any view, not only the torch
        // button.
        if (view.getId() == R.id.torchButton) {
            // Turns the flash off before leaving, so it does not stay on behind the sign-up or
            // login screen.
            turnOffTorch();
            if (!preferences.getBoolean(PreferenceStore.REGISTERED, false)) {
                startActivity(new Intent(this, SignupActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        return true;
    }

    /**
     * Updates permission-dependent state after the system permission dialog returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraPermissionRequestCode) {
            // Reads the current permission state again instead of using grantResults.
            if (ContextCompat.checkSelfPermission(TorchLightActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // A grant completes the toggle that triggered the request, so the light is turned
                // on at once and the controller is created if needed.
                torchView.setBackground(ContextCompat.getDrawable(TorchLightActivity.this, R.drawable.torch_on));
                if (ledController == null)
                    ledController = new LedController(TorchLightActivity.this);
                ledController.setFlashlight(true);
            } else {
                // False after a denial means the system will no longer show its own prompt, so the
                // settings page offered below is the remaining way to grant access.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TorchLightActivity.this);
                    builder.setTitle("Camera Permission");
                    builder.setMessage("Without Camera permission can't use LED light, Allow from your phone settings.");
                    builder.setPositiveButton("SETTING", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's details page in system settings, where camera
                            // access can be granted by hand.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    });

                    builder.show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dismiss the storage dialog once all-files access has been granted.
        if (storageAccessPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Environment.isExternalStorageManager exists only from API R, which the version check
            // guarantees; if the user returns without access, the dialog stays open.
            if (Environment.isExternalStorageManager()) {
                if (storageDialog != null && storageDialog.isShowing()) {
                    storageDialog.dismiss();
                }
            }
        }
    }
}
