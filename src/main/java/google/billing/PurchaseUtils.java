/*
 * Static helper for Billing Library purchases; productIdOf expects each purchase to list at least
 * one product.
 */
package google.billing;

import com.android.billingclient.api.Purchase;

final class PurchaseUtils {
    private PurchaseUtils() {
    }

    /** The product a purchase is for: its first product. */
    static String productIdOf(Purchase purchase) {
        return purchase.getProducts().get(0);
    }
}
