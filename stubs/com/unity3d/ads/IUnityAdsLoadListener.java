package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads load callback.
 */
public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);
}
