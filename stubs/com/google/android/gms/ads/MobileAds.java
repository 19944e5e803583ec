package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK, an ad service that can't be had here. There is no ad network to
 * set up, so initializing does nothing.
 */
public class MobileAds {

    /**
     * applicationId is ignored here, unlike AdMob.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
