package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/**
 * Stand-in for the Appnext banner callbacks.
 */
public class BannerListener {

    public void onAdLoaded(String bannerId, AppnextAdCreativeType bannerType) {
    }

    public void onError(AppnextError appnextError) {
    }
}
