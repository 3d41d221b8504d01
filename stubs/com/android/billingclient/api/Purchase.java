// Stand-in for Play Billing (not served by the registries here): no Play Store; the connection succeeds and the owned purchases are only those that a test adds.
package com.android.billingclient.api;

public class Purchase {

    private final int purchaseState;

    public Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
