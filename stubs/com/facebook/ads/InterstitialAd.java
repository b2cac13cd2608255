package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's interstitial ad, with only the members this app calls. There is no
 * ad network here: it loads no ad, so isAdLoaded() answers false and nothing is ever shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
