package com.google.android.gms.ads;

import android.util.Log;

/**
 * Stand-in for the mobile ads SDK's rewarded video: a load succeeds at once, and showing only
 * logs that the video was shown.
 */
public class RewardedVideoAd {
    private String adUnitId;

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return adUnitId != null;
    }

    public void show() {
        // Never rewards, unlike the SDK.
        Log.i("Ads", "video shown: " + adUnitId);
        adUnitId = null;
    }
}
