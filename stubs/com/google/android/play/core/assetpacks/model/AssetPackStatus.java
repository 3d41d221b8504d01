// Stand-in for Play Asset Delivery (not served by the registries here): no Play Store; a fetch is accepted and each pack downloads in timed steps.
package com.google.android.play.core.assetpacks.model;

public @interface AssetPackStatus {
    int PENDING = 1;
    int DOWNLOADING = 2;
    int TRANSFERRING = 3;
    int COMPLETED = 4;
    int FAILED = 5;
}
