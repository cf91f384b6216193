package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's Purchase (see BillingClient). */
public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    final String productType;
    private final List<String> products;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productType, List<String> products, String purchaseToken) {
        this.productType = productType;
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED here; Play Billing also reports PENDING and UNSPECIFIED_STATE.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
