// Stand-in for Play Asset Delivery (not served by the registries here): no Play Store; a fetch is accepted and each pack downloads in timed steps.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class AssetPackManagerFactory {

    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager(context.getApplicationContext());
    }
}
