/*
 * Stand-in for Google Play Billing (the served library only answers BILLING_UNAVAILABLE without
 * the Play Store). Products come from the catalog file beside it, standing for the store listing;
 * a purchase is unpaid (user cancelled) unless a test asks StandInStore to pay it.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Has no signature or original JSON, unlike the library's purchase, so nothing built from it can
 * be signature-checked.
 */
public final class Purchase {
    final String productId;
    final String productType;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    boolean acknowledged;

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    Purchase(String productId, String productType, String orderId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.productId = productId;
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Always 1 here, while the library reports the quantity actually bought.
     */
    public int getQuantity() {
        return 1;
    }

    @Override
    public String toString() {
        return "Purchase. Json: {\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseState\":"
                + purchaseState + ",\"acknowledged\":" + acknowledged + "}";
    }
}
