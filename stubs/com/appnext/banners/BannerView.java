package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.appnext.core.AppnextAdCreativeType;

/**
 * Stand-in for the Appnext banner: a plain view whose load reports loaded, posted to the main
 * thread as a real load is.
 */
public class BannerView extends TextView {

    BannerListener bannerListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and reports a loaded banner without fetching any ad, unlike the Appnext
     * SDK.
     */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) {
                bannerListener.onAdLoaded("banner", AppnextAdCreativeType.STATIC);
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
