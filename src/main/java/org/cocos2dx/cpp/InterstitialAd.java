/*
 * Requests one interstitial per call and keeps the latest answer in mInterstitialAd for the game
 * to show; the answer comes through a callback, so the field changes only later.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial and holds it for the game to show.
 */
public class InterstitialAd {

    private static final String TAG = "MokshInterstitial";

    /**
     * Fully qualified because this class has the same simple name as the library's InterstitialAd.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    public static void loadInterstitialAd(String adUnitId, Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                Log.d(TAG, "Interstitial loaded: " + adUnitId);
                mInterstitialAd = interstitialAd;
            }

            // A failure sets the field to null and drops any ad an earlier call loaded, so when
            // calls overlap the last answer wins.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Interstitial failed: " + adUnitId);
                mInterstitialAd = null;
            }
        });
    }
}
