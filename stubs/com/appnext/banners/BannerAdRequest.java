package com.appnext.banners;

/**
 * Stand-in for an Appnext banner request.
 */
public class BannerAdRequest {
}
