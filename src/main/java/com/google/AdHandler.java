/*
 * Keeps one interstitial and one rewarded video loading from construction on, and after each show
 * asks for the next right away, so every show uses an ad fetched earlier. A show request that
 * finds nothing loaded does nothing and is not queued.
 */
package com.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RewardedVideoAd;

import java.util.Random;

/**
 * Full-screen (interstitial) ads shown with a given chance, and a video ad on request. Screens
 * call it from the game thread, so the ad calls run on the UI thread.
 */
public class AdHandler {
    /**
     * The interstitial gets its unit id once through setAdUnitId; the video passes its id on every
     * load.
     */
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String VIDEO_ID = "ca-app-pub-3940256099942544/5224354917";

    private final Activity activity;
    private final InterstitialAd interstitial;
    private final RewardedVideoAd video;
    /**
     * Only used inside posted runnables, so every draw happens on the UI thread.
     */
    private final Random random = new Random();

    public AdHandler(Activity activity) {
        this.activity = activity;
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(INTERSTITIAL_ID);
        interstitial.loadAd(new AdRequest.Builder().build());
        video = MobileAds.getRewardedVideoAdInstance(activity);
        video.loadAd(VIDEO_ID, new AdRequest.Builder().build());
    }

    public void displayFullScreen(final float chance) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // nextFloat is uniform in [0, 1), so chance 0.3 shows about three times in ten
                // when an ad is ready, 0 never shows and 1 or more always does.
                if (random.nextFloat() < chance && interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    public void startVideo() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (video.isLoaded()) {
                    video.show();
                    video.loadAd(VIDEO_ID, new AdRequest.Builder().build());
                }
            }
        });
    }
}
