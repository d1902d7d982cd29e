package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the interstitial load callback.
 */
public class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }
}
