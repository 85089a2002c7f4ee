/*
 * Stand-in for Google Play Billing (the served library only answers BILLING_UNAVAILABLE without
 * the Play Store). Products come from the catalog file beside it, standing for the store listing;
 * a purchase is unpaid (user cancelled) unless a test asks StandInStore to pay it.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Has no name, title or description, which the library's product details carry; every subscription
 * here gets exactly one offer built from the catalog price.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final PricingPhase price;
    private final String offerToken;

    ProductDetails(String productId, String productType, PricingPhase price, String offerToken) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
        this.offerToken = offerToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Subscriptions only: one offer with one pricing phase. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType) ? Collections.singletonList(new SubscriptionOfferDetails(this)) : null;
    }

    /** One-time products only. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails(price) : null;
    }

    /**
     * Only price getters here; the library's pricing phase also gives billing period, billing
     * cycle count and recurrence mode.
     */
    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class PricingPhases {
        private final PricingPhase phase;

        PricingPhases(PricingPhase phase) {
            this.phase = phase;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(phase);
        }
    }

    public static final class SubscriptionOfferDetails {
        private final ProductDetails details;

        SubscriptionOfferDetails(ProductDetails details) {
            this.details = details;
        }

        public String getOfferToken() {
            return details.offerToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(details.price);
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(PricingPhase price) {
            this.price = price;
        }

        public String getFormattedPrice() {
            return price.getFormattedPrice();
        }

        public long getPriceAmountMicros() {
            return price.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return price.getPriceCurrencyCode();
        }
    }
}
