package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the ad-consent SDK's entry point: no consent service here, every answer comes at
 * once from the state kept on this device.
 */
public class UserMessagingPlatform {

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Succeeds at once with a new form, unlike UMP, which loads it asynchronously.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        onLoaded.onConsentFormLoadSuccess(new ConsentForm());
    }
}
