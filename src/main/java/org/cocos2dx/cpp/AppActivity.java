/*
 * Holds process-wide statics: a Firebase Analytics handle for named events, a Play Billing client,
 * the result of a purchase restore, and the per-level asset pack names. BillingInt must run first,
 * because inappRestoreStart and PreferencesInappGet use the billingClient and appContext it sets.
 * A restore clears IsAllPURCHASEDDone and asks billing for owned in-app purchases. When the answer
 * arrives it sets isPurchased, stores a true result in SharedPreferences and then sets
 * IsAllPURCHASEDDone, so a caller can poll that flag and then read IsParchased.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * The game's shared statics that the splash uses: analytics, billing and the level asset packs.
 */
public class AppActivity {

    private static final String TAG = "MokshApp";
    /**
     * PreferencesInappGet reads the same file and key that a restore writes, so the two must
     * change together.
     */
    private static final String PREF_NAME = "MyPrefs";
    private static final String INAPP_KEY = "isInappPurchased";

    public static FirebaseAnalytics mFirebaseAnalytics;
    public static BillingClient billingClient;
    /**
     * Stays false from the start of a restore until its answer is handled, then turns true
     * whatever the answer was.
     */
    public static boolean IsAllPURCHASEDDone = false;
    private static boolean isPurchased = false;
    private static Context appContext;
    public static boolean isSplashCall = true;

    // The on-demand asset packs, one per level; initOnDemand(levelid) fetches assetPackName[levelid].
    public static String[] assetPackName = {
            "level1", "level2", "level3", "level4", "level5", "level6", "level7",
            "level8", "level9", "level10", "level11", "level12", "level13"};

    /**
     * Sends an empty parameter bundle, and throws NullPointerException if mFirebaseAnalytics has
     * not been set.
     */
    public static void firebaseEvent(String eventName) {
        mFirebaseAnalytics.logEvent(eventName, new Bundle());
    }

    public static void firebaseEventForUninstall(String eventName) {
        firebaseEvent(eventName);
    }

    public static void BillingInt(Context context) {
        appContext = context.getApplicationContext();
        // Purchase updates are only logged, so a purchase made in this session changes neither
        // isPurchased nor the stored flag; only inappRestoreStart sets them.
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> Log.d(TAG, "Purchases updated"))
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Billing setup finished: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Billing disconnected");
            }
        });
    }

    public static void inappRestoreStart(int restoreid) {
        IsAllPURCHASEDDone = false;
        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // Cleared on each answer, so a failed query or an empty list reports not
                // purchased; a PENDING purchase also leaves it false.
                isPurchased = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            isPurchased = true;
                        }
                    }
                }
                // The stored flag is only ever set to true here, so it keeps a past purchase even
                // when a later restore finds none.
                if (isPurchased) {
                    SharedPreferences.Editor editor = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
                    editor.putBoolean(INAPP_KEY, true);
                    editor.apply();
                }
                Log.d(TAG, "Restore " + restoreid + " done, purchased: " + isPurchased);
                IsAllPURCHASEDDone = true;
            }
        });
    }

    public static boolean IsParchased() {
        return isPurchased;
    }

    public static boolean PreferencesInappGet() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(INAPP_KEY, false);
    }
}
