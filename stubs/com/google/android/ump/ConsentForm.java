package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent form: showing it records consent as obtained and reports it dismissed.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    static SharedPreferences state(Context context) {
        return context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    /**
     * Shows no form, unlike UMP; consent is simply recorded as given.
     */
    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        state(activity).edit().putBoolean("obtained", true).apply();
        onDismissed.onConsentFormDismissed(null);
    }
}
