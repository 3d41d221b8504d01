// Stand-in for Play Asset Delivery (not served by the registries here): no Play Store; a fetch is accepted and each pack downloads in timed steps.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
