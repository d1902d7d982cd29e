package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent information: consent is required until the form has been shown, then
 * obtained.
 */
public class ConsentInformation {

    public interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    SharedPreferences state;

    ConsentInformation(Context context) {
        state = ConsentForm.state(context);
    }

    /**
     * Ignores the parameters and succeeds at once, unlike UMP's asynchronous network update.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onUpdated, OnConsentInfoUpdateFailureListener onFailed) {
        onUpdated.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    /**
     * Never returns UNKNOWN or NOT_REQUIRED, which UMP can.
     */
    public int getConsentStatus() {
        return state.getBoolean("obtained", false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
