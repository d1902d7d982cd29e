package com.google.android.gms.ads;

/**
 * Stand-in for the full-screen ad callbacks.
 */
public class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
