/*
 * Carries the product type of one details query, so the asynchronous answer goes back to the
 * adapter that started it.
 */
package google.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.wd.util.debug.WDDebug;

import java.util.List;

class ProductDetailsQueryListener implements ProductDetailsResponseListener {   // 查询设置商品信息回调
    final GooglePayAdapter outer;
    final String skuType;

    ProductDetailsQueryListener(GooglePayAdapter outer, String skuType) {
        this.outer = outer;
        this.skuType = skuType;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        if (WDDebug.IsDebug()) {
            WDDebug.LogD("wd_google_pay", "New query results:", billingResult.toString());
        }
        // On failure no prices are updated and onPayList is not called for this product type.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            outer.onProductDetailsQueried(skuType, productDetailsList); // 查询成功，返回列表
        } else {
            outer.notifyError(GooglePayAdapter.BillingOperation.Query, billingResult);
        }
    }
}
