/*
 * Keeps two statics for the language screen: isParched, a purchase flag that other code sets, and
 * nativeAd, the ad that countrySelectionnativeadload stores once its request answers.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The language screen that the splash opens. The splash preloads its native ad and hands on the
 * purchase state.
 */
public class CountrySelectionActivity extends Activity {

    private static final String TAG = "MokshCountry";

    public static boolean isParched = false;
    public static NativeAd nativeAd;

    /**
     * Returns at once, and nativeAd stays null or keeps an older ad until a load succeeds; no
     * failure listener is set, so a failed load leaves it unchanged.
     */
    public static void countrySelectionnativeadload(Context context, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Log.d(TAG, "Language native ad loaded: " + adUnitId);
                        nativeAd = ad;
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
