package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener, an ad service that can't be had here: the callbacks
 * that an ad reports, each doing nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
