package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request, an ad service that can't be had here: a request with
 * no targeting.
 */
public class AdRequest {

    /** The ad network gave no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
