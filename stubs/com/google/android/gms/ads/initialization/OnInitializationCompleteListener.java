// Stand-in for Google Mobile Ads (not served by the registries here): no ad service; every load is served.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
