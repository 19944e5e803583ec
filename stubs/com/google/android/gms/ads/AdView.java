package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view, an ad service that can't be had here: a plain view.
 * There is no ad network, so a request brings no ad and the banner stays empty.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, unlike AdMob's, which fetches a banner and reports to its AdListener.
     */
    public void loadAd(AdRequest request) {
    }
}
