/*
 * Stand-in for Google Play Billing (the served library only answers BILLING_UNAVAILABLE without
 * the Play Store). Products come from the catalog file beside it, standing for the store listing;
 * a purchase is unpaid (user cancelled) unless a test asks StandInStore to pay it.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The store behind the stand-in client: its listing (catalog.json), what the user owns, and what
 * the next purchase flow answers. Only a test's own call makes a purchase pay.
 */
public final class StandInStore {
    static final List<Purchase> owned = new ArrayList<>();
    private static String nextOrderId;
    private static int nextError = BillingClient.BillingResponseCode.USER_CANCELED;
    private static boolean disconnectNext;
    private static List<ProductDetails> catalog;

    private StandInStore() {
    }

    /** For a test: the next purchase flow pays and gets this order id. */
    public static synchronized void payNext(String orderId) {
        nextOrderId = orderId;
    }

    /** For a test: the next purchase flow ends with this response code. */
    public static synchronized void failNext(int responseCode) {
        nextError = responseCode;
    }

    /** For a test: the next connection is lost instead of set up. */
    public static synchronized void disconnectNext() {
        disconnectNext = true;
    }

    /** For a test: the user already owns this product (bought elsewhere). */
    public static synchronized Purchase own(String productId, String orderId) {
        ProductDetails details = find(productId);
        Purchase purchase = new Purchase(productId, details.getProductType(), orderId, "token-" + orderId,
                System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        return purchase;
    }

    /** For a test: the store forgets every purchase and answer. */
    public static synchronized void reset() {
        owned.clear();
        nextOrderId = null;
        nextError = BillingClient.BillingResponseCode.USER_CANCELED;
        disconnectNext = false;
    }

    static synchronized boolean takeDisconnect() {
        boolean d = disconnectNext;
        disconnectNext = false;
        return d;
    }

    /** The flow's answer: a purchase, or null with the error code in codeOut[0]. */
    static synchronized Purchase buy(ProductDetails details, int[] codeOut) {
        // Each answer is used once: an unpaid flow resets the error to USER_CANCELED, and both an
        // owned product and a paid flow clear the order id, so every paid flow needs its own
        // payNext call.
        if (nextOrderId == null) {
            codeOut[0] = nextError;
            nextError = BillingClient.BillingResponseCode.USER_CANCELED;
            return null;
        }
        // Ownership is matched by product id alone, so an item that consumeAsync removed from
        // owned can be bought again.
        for (Purchase p : owned) {
            if (p.productId.equals(details.getProductId())) {
                codeOut[0] = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
                nextOrderId = null;
                return null;
            }
        }
        Purchase purchase = new Purchase(details.getProductId(), details.getProductType(), nextOrderId,
                "token-" + nextOrderId, System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        nextOrderId = null;
        owned.add(purchase);
        codeOut[0] = BillingClient.BillingResponseCode.OK;
        return purchase;
    }

    static synchronized ProductDetails find(String productId) {
        for (ProductDetails d : catalog()) {
            if (d.getProductId().equals(productId)) {
                return d;
            }
        }
        return null;
    }

    static synchronized List<ProductDetails> catalog() {
        if (catalog == null) {
            catalog = new ArrayList<>();
            // Read once, on first use. A missing or malformed catalog.json fails with
            // IllegalStateException.
            try (InputStream in = StandInStore.class.getResourceAsStream("catalog.json")) {
                JSONArray items = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    catalog.add(new ProductDetails(item.getString("productId"), item.getString("type"),
                            new ProductDetails.PricingPhase(item.getString("price"), item.getLong("priceAmountMicros"), item.getString("currency")),
                            item.optString("offerToken", null)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in store catalog", e);
            }
        }
        return catalog;
    }
}
