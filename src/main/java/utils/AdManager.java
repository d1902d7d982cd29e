/*
 * Static, process-wide ad state. init starts one interstitial load and one Unity ad load, and
 * their callbacks record the results in the public flags. The interstitial's full-screen callback
 * keeps adShowing in step with its display, while adShown is set and cleared by the screens. All
 * state is static, so it lasts as long as the process and every screen reads the same values.
 */
package utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/**
 * Starts the ad SDKs and holds the full-screen ad state that the screens share while the process
 * lives.
 */
public class AdManager {

    /**
     * Guards init. It is set before either load starts, so later calls return at once even if a
     * load never completes.
     */
    public static boolean adsInitialized;

    /**
     * Set once a full-screen ad has been shown; TorchLightActivity's back clears it.
     */
    public static boolean adShown;

    /**
     * Set only by the interstitial load callback; from then on interstitialAd holds the loaded ad.
     */
    public static boolean interstitialLoaded;

    /**
     * Set only when the Unity placement reports that it has loaded.
     */
    public static boolean unityAdLoaded;

    /**
     * True while the interstitial is on screen.
     */
    public static boolean adShowing;

    public static InterstitialAd interstitialAd;

    public static String unityPlacementId = "Interstitial_Android";

    static String interstitialAdUnitId = "vault_interstitial";

    static String unityGameId = "torch_vault";

    /**
     * Starts the ad SDKs once, then loads the interstitial and the Unity ad.
     */
    public static void init(Context context) {
        if (adsInitialized) {
            return;
        }
        adsInitialized = true;

        InterstitialAd.load(context, interstitialAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialLoaded = true;
                // The callback is attached on load, before any show, so adShowing follows every
                // display of this ad.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        adShowing = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared on dismissal, so screens that were blocked while the ad showed
                        // can act again.
                        adShowing = false;
                    }
                });
            }
        });

        UnityAds.initialize(context, unityGameId, false);
        UnityAds.load(unityPlacementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                unityAdLoaded = true;
            }
        });
    }
}
