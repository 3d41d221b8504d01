// Stand-in for Play Billing (not served by the registries here): no Play Store; the connection succeeds and the owned purchases are only those that a test adds.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
