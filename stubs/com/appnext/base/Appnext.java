package com.appnext.base;

import android.content.Context;

/**
 * Stand-in for the Appnext SDK start: there is no ad service to start here.
 */
public class Appnext {

    public static void init(Context context) {
    }
}
