// Stand-in for Google Mobile Ads (not served by the registries here): no ad service; every load is served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
