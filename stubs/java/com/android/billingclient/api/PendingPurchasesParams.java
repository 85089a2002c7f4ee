/*
 * Stand-in for Google Play Billing (the served library only answers BILLING_UNAVAILABLE without
 * the Play Store). Products come from the catalog file beside it, standing for the store listing;
 * a purchase is unpaid (user cancelled) unless a test asks StandInStore to pay it.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Records nothing, and build never checks it, unlike the library, whose build throws
         * without it.
         */
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
