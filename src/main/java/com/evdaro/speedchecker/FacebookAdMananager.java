package com.evdaro.speedchecker;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Builds one interstitial ad for the app's placement and starts loading it; the stopwatch screens
 * show it on reset once it has loaded.
 */
public class FacebookAdMananager {
    // The app's own placement id is not part of this source; set it here.
    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    private final InterstitialAd interstitialAd;

    public FacebookAdMananager(Context context) {
        interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
        interstitialAd.loadAd();
    }

    public InterstitialAd showFacebookAd() {
        return interstitialAd;
    }
}
