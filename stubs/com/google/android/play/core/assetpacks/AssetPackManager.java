// Stand-in for Play Asset Delivery (not served by the registries here): no Play Store; a fetch is accepted and each pack downloads in timed steps.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each fetched pack reports DOWNLOADING at 25, 50, 75 and 100 %, then COMPLETED, one step every
 * 3 s, to every registered listener on the main thread. Fetched with no connection, it reports
 * FAILED with -6, the network error, after the first step; after a test's failFetchesForTest, with
 * the code that it gives.
 */
public class AssetPackManager {

    static final int STEP_MILLIS = 3000;
    static final long PACK_BYTES = 4_000_000;
    static final int NETWORK_ERROR = -6;
    private static int testErrorCode;

    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    AssetPackManager(Context context) {
        this.context = context;
    }

    /** Only tests call this: later fetches fail with errorCode (0: they don't). */
    public static void failFetchesForTest(int errorCode) {
        testErrorCode = errorCode;
    }

    public Task<Void> fetch(List<String> packNames) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        int errorCode = network == null || !network.isConnected() ? NETWORK_ERROR : testErrorCode;
        for (String packName : packNames) {
            if (errorCode != 0) {
                report(STEP_MILLIS, new AssetPackState(packName, AssetPackStatus.FAILED, errorCode, 0, PACK_BYTES));
                continue;
            }
            for (int step = 1; step <= 4; step++) {
                report(step * STEP_MILLIS, new AssetPackState(packName, AssetPackStatus.DOWNLOADING, 0, step * PACK_BYTES / 4, PACK_BYTES));
            }
            report(5 * STEP_MILLIS, new AssetPackState(packName, AssetPackStatus.COMPLETED, 0, PACK_BYTES, PACK_BYTES));
        }
        return Tasks.forResult(null);
    }

    private void report(long delayMillis, AssetPackState state) {
        handler.postDelayed(() -> {
            for (AssetPackStateUpdateListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(state);
            }
        }, delayMillis);
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
