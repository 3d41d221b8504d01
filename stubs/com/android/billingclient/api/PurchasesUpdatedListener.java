// Stand-in for Play Billing (not served by the registries here): no Play Store; the connection succeeds and the owned purchases are only those that a test adds.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
