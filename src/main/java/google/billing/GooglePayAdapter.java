/*
 * Connects the app's "Pay" config to the Google Play Billing Library. It loads product entries,
 * connects a BillingClient, queries product details and existing purchases, starts purchases, and
 * consumes or acknowledges the ones that complete. initActivity loads the config and creates the
 * client, and a successful setup runs queryAllProducts, whose callbacks fill productDetailsById
 * and report prices and restored purchases to the PayListener. A purchase saves its pay id, posts
 * launchBillingFlow to the scheduler, and gets its result back through handlePurchasesUpdated.
 * Disconnects discard the client and schedule reconnect messages, which myHandleMessage handles.
 */
package google.billing;

import android.os.Bundle;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryPurchasesParams;
import com.wd.pay.WDPayData;
import com.wd.pay.WDPayList;
import com.wd.util.debug.WDDebug;

import analytics.AttributionTracker;
import analytics.DataTowerTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util.BundlePool;
import app.util.Prefs;
import app.util.StringUtil;

import adcall.AdCallType;
import constants.AdKeys;

import manager.AppManager;

/**
 * There is one shared instance, created by getInstance. Its fields are read and written both from
 * Play Billing callbacks and from work posted to the scheduler.
 */
public class GooglePayAdapter extends PayAdapterBase {
    private static GooglePayAdapter instance;
    /**
     * Tags passed to notifyError to name the step that failed. The log uses name(), which here
     * always equals label.
     */
    public enum BillingOperation {
        Query("Query"), Purchase("Purchase"), Setup("Setup"), Consume("Consume"), AcKnowledgePurchase("AcKnowledgePurchase"), History("History");

        public String label;

        BillingOperation(String text){
            label = text;
        }
    }

    /**
     * Stops startBillingConnection from opening a second connection while one is still pending. It
     * is cleared by both connection callbacks and by loadPayConfig.
     */
    boolean connecting;
    /**
     * Applies only to purchased items that are not consumed: in-app items with a Type other than
     * 1, and all subscriptions. Those are acknowledged when isAcknowledged() is false.
     */
    boolean autoAcknowledge = true; // 是否自动确认
    /**
     * Cleared whenever a subscription purchase query returns, whatever its response code.
     */
    boolean subsQueryInFlight; // 正在查询订阅状态
    /**
     * Each key is a numeric pay id. Each value is an object with Type, Description and Value,
     * where Value is the store product id.
     */
    protected com.alibaba.fastjson2.JSONObject config;
    protected PayListener listener;

    /**
     * Several pay ids may share one product id, so each value is a list of WDPayData rather than a
     * single entry.
     */
    protected Map payDataBySku = new HashMap();  // 此项目里的商品内购设置列表
    /**
     * Filled only by onProductDetailsQueried. launchBillingFlow fails a purchase whose product id
     * has no entry here yet, so a details query must finish before buying.
     */
    protected Map productDetailsById = new HashMap();  // 已查询到的商品详情
    // 正在购买的商品ID
    String currentProductId = "";
    /**
     * Zero means no pay id is known yet. loadCurrentPayId then falls back to the value stored
     * under "NF_pay_id".
     */
    int currentPayId = 0;
    String currentAccountId = null;
    /**
     * True from launching the billing flow until the purchase result arrives. While it is set,
     * splash display stays disabled.
     */
    boolean interstitialDelayPending = false;
    String versionName = "7.1.1";

    /**
     * Counts reconnect attempts after service disconnects. It goes back to 0 whenever a setup
     * finishes, whether or not it succeeded.
     */
    int retryCount = 0;
    int maxRetryCount = 6;
    /**
     * Holds the last successful subscription query's full list, including purchases that are not
     * in the PURCHASED state.
     */
    List cachedSubscriptions = null; // query subscription result stored in memory cache
    /**
     * Null until createBillingClient finds an activity. It is set back to null on disconnect and
     * in endConnection, so every user checks for null first.
     */
    BillingClient billingClient;

    // Init
    public GooglePayAdapter() {
        logVersionName("wd_google_pay", "com.wd.pay.BuildConfig");
    }

    /**
     * On first use this also registers the instance with the adapter manager under
     * "wd_google_pay", so later calls return that same registered object.
     */
    public static GooglePayAdapter getInstance(){
        if (instance == null){
            instance = new GooglePayAdapter();
            AppManager.getAdapterManager().addAdapters("wd_google_pay", instance);
        }
        return instance;
    }

    public static void Init() {
        getInstance().initActivity();
    }

    /**
     * The listener is set before Init so that callbacks from the first queries already reach it.
     */
    public static void initWithListener(PayListener listener) {
        setListener(listener);
        Init();
    }

    /**
     * Lets a purchase result that arrives after the in-memory id was lost still be matched to the
     * pay id saved by savePayId.
     */
    private int loadCurrentPayId() {
        if (this.currentPayId == 0){
            // 读取上次保存的currentPayId
            this.currentPayId = Prefs.getInt("NF_pay_id");
        }
        return this.currentPayId;
    }

    /**
     * Handles the list from queryPurchasesAsync. Each purchase goes to handleQueriedPurchase
     * first. Purchased in-app items are then consumed if consumable, or acknowledged otherwise.
     * Purchased subscriptions are only ever acknowledged. Entries that are not purchased are only
     * logged.
     */
    private void onPurchasesQueried(String skuType, BillingResult billingResult, List purchasesList) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            Iterator it = purchasesList.iterator();

            while (it.hasNext()) {  // 遍历查询返回的订单列表
                Purchase purchase = (Purchase) it.next();
                // Called for every entry. It returns true only for PURCHASED entries whose config
                // Type is 1, and only those entries notify onPayRestored.
                boolean consumeNow = this.handleQueriedPurchase(skuType, purchase, billingResult);
                if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                    if (skuType.equals(ProductType.INAPP)) {
                        if (consumeNow) {
                            this.consumePurchase(purchase.getPurchaseToken());
                        } else if (this.autoAcknowledge && !purchase.isAcknowledged()) {
                            this.acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    } else if (skuType.equals(ProductType.SUBS) && this.autoAcknowledge && !purchase.isAcknowledged()) {
                        this.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                } else {
                    WDDebug.LogD("wd_google_pay", "Unpaid order:", PurchaseUtils.productIdOf(purchase));
                }
            }

            if (skuType.equals(ProductType.SUBS)) {
                // The list is cached only when the response code is OK. After a failed query the
                // previous cache stays.
                this.cachedSubscriptions = purchasesList;
                // 本地缓存订阅列表
                WDDebug.LogD("wd_google_pay", "Cache subscription order information.");
            }
        }

        // Cleared outside the OK branch so that a failed query does not leave the flag set.
        if (skuType.equals(ProductType.SUBS)) {
            this.subsQueryInFlight = false;
        }

    }

    private String describePurchaseState(int purchaseState) {  // 获取订单交易状态描述
        if (PurchaseState.PURCHASED == purchaseState) {
            return "PURCHASED";
        } else if (PurchaseState.PENDING == purchaseState) {
            return "PENDING";
        } else if (purchaseState == PurchaseState.UNSPECIFIED_STATE) {
            return "UNSPECIFIED_STATE";
        } else {
            return "Unknown status.";
        }
    }


    private void purchase(String productId) {  // 普通购买
        this.launchBillingFlow(productId, null);
    }

    private void purchaseWithAccount(String productId, PayRequest request) {  // 带账号id的购买
        this.launchBillingFlow(productId, request.accountId);
    }

    /**
     * Builds the product list for one store type from payDataBySku and sends it as a single
     * asynchronous details query. For example, skuType SUBS picks entries whose mPayType is 2. A
     * null client is reported as a Query error with no BillingResult.
     */
    private void querySkuDetails(String skuType) {
        if (this.billingClient == null) {
            this.notifyError(BillingOperation.Query, null);
        } else {
            int payType;
            if (skuType.equals(ProductType.SUBS)) {
                payType = 2;
            } else {
                payType = 1;
            }
            WDDebug.LogD("wd_google_pay", "Querying product type: ", skuType);
            if (!this.payDataById.isEmpty()) {
                List payList = new ArrayList();
                Iterator it = this.payDataBySku.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    List dataList = (List) entry.getValue();
                    // All entries in one list share a product id, so the first entry is used to
                    // decide whether that product belongs to this query.
                    WDPayData data = (WDPayData) dataList.get(0);
                    if (data.mPayType == payType) {
                        payList.add(Product.newBuilder().setProductId(data.mProductId).setProductType(skuType).build());  // 添加查询的商品ID
                        WDDebug.LogD("wd_google_pay", "Product ID being queried:", data.mProductId);
                    }
                }

                if (!payList.isEmpty()) {
                    // 构建需要查询的商品参数
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(payList).build();
                    // The listener remembers skuType. It forwards only OK results to
                    // onProductDetailsQueried and reports every other result as a Query error.
                    this.billingClient.queryProductDetailsAsync(params, new ProductDetailsQueryListener(this, skuType));  // 查询设置的内购产品详细信息， 异步回调
                } else if (payType == 1) {
                    WDDebug.LogD("wd_google_pay", "Unable to find consumption product configuration information.");
                } else {
                    WDDebug.LogD("wd_google_pay", "Subscription product configuration information not found.");
                }
            } else {
                WDDebug.LogD("wd_google_pay", "Product configuration information not found.");
            }
        }

    }

    /**
     * Starts the Play purchase screen for a configured product. The product id and account are
     * stored first so that failure reporting can include them. A missing client is only logged. A
     * client that is not ready, or a product with no queried details, goes to
     * notifyPurchaseFailed.
     */
    private void launchBillingFlow(String productId, String accountId) {
        if (this.billingClient == null) {
            WDDebug.LogD("wd_google_pay", "Error occurred: Not initialized properly.");
        } else if (this.billingClient.isReady()) {
            // 设置延迟播放插页广告
            WDDebug.LogD("wd_google_pay", "You cannot play interstitial ads after switching to the background.");
            // Splash display is turned off while the purchase screen may send the app to the
            // background. handlePurchasesUpdated turns it back on one second after the result
            // arrives, by posting message 6603.
            this.interstitialDelayPending = true;
            AppManager.getActivityCore().setSplashEnabled(false);
            this.currentProductId = productId;
            this.currentAccountId = accountId;

            ProductDetails productDetails = (ProductDetails) this.productDetailsById.get(productId);
            if (productDetails != null) {
                List paramList = new ArrayList();
                // A subscription purchase needs an offer token, so the first offer's token is
                // always used. Any other offers are ignored.
                if (ProductType.SUBS.equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                    List subscriptionList = productDetails.getSubscriptionOfferDetails();
                    String offerToken = ((SubscriptionOfferDetails) subscriptionList.get(0)).getOfferToken();
                    // 使用第一个订阅优惠
                    paramList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build());
                } else {
                    paramList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
                }

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(paramList)
                        .setObfuscatedAccountId(accountId != null ? accountId : "") // 账号id
                        .setObfuscatedProfileId(accountId != null ? accountId : "")
                        .build();
                this.billingClient.launchBillingFlow(this.getActivity(), flowParams);
            } else {
                this.notifyPurchaseFailed(BillingOperation.Purchase, null);
            }
        } else {
            this.notifyPurchaseFailed(BillingOperation.Purchase, null);
        }

    }

    /**
     * The details query is posted to the scheduler instead of run directly. Without an activity it
     * is skipped and an error is logged.
     */
    private void queryProductDetailsAsync(String productType) {
        // 查询结果在回调中返回
        if (this.getActivity() == null) {
            WDDebug.LogE("wd_google_pay", "mActivity is null");
        } else {
            AppManager.getScheduler().post(() -> {
                querySkuDetails(productType);
            });
        }
    }

    /**
     * If the client is not ready, this starts a connection instead of queuing the query. The query
     * is not retried here, but a successful setup runs queryAllProducts, which asks again.
     */
    private void queryPurchasesAsync(final String skuType) {
        BillingClient client = this.billingClient;
        if (client == null) {
            return;
        } else if (!client.isReady()) {
            this.startBillingConnection();
        } else {
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), (billingResult, list) -> {
                    onPurchasesQueried(skuType, billingResult, list);
            });
        }

    }


    public static void setListener(PayListener listener) {  // 设置支付回调
        getInstance().listener = listener;
    }

    private void savePayId(int payid) {
        Prefs.putInt("NF_pay_id", payid);
    }

    /**
     * On success the saved pay id is reset to 0, so a later loadCurrentPayId no longer points at
     * this purchase. A failure is reported through notifyError.
     */
    private void acknowledgePurchase(final String purchaseToken) {
        if (this.billingClient == null) {
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    GooglePayAdapter.this.savePayId(0);
                    WDDebug.LogD("wd_google_pay", "Confirmation of successful purchase of the item.");
                } else {
                    GooglePayAdapter.this.notifyError(BillingOperation.AcKnowledgePurchase, billingResult);
                }

            }
        });
    }

    /**
     * Rejects empty ids and ids already in the order records, so a purchase delivered twice passes
     * only once. It then checks the id format.
     */
    private boolean isOrderIdValid(String orderId) {
        if (StringUtil.isEmpty(orderId)) {
            return false;
        } else if (AppManager.getOrderRecords().hasOrder(orderId)) {
            WDDebug.LogD("wd_google_pay", "check has order");
            return false;
        } else {
            // Accepts "GPA." followed by three groups of four digits with hyphens and then five
            // digits. For example, "GPA.1234-5678-9012-34567" matches, and so does
            // "GPA.1234-5678-9012-34567..5". The optional ".." suffix takes 0 or a one- or
            // two-digit number with no leading zero.
            Pattern pattern = Pattern.compile("^GPA\\.(\\d{4}-){3}\\d{5}(\\.\\.(0|[1-9]\\d?|3[0-6]))?$");
            return pattern.matcher(orderId).matches();
        }
    }

    private void queryActiveSubscriptions() {
        this.queryPurchasesAsync("subs");
    }

    /**
     * Handles the purchases from a billing-flow result. The type comes from the config, not from
     * Play. A product missing from the config gets a null type, so it is neither consumed nor
     * acknowledged.
     */
    private void handlePurchases(List purchases) {
        for (int i = 0; i < purchases.size(); ++i) {
            Purchase purchase = (Purchase) purchases.get(i);
            boolean isConsumable = handlePurchase(purchase);
            if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                String purchaseType = this.getPayTypeName(PurchaseUtils.productIdOf(purchase));
                if ("inapp".equals(purchaseType)) {
                    if (isConsumable) {
                        this.consumePurchase(purchase.getPurchaseToken());
                    } else if (this.autoAcknowledge && !purchase.isAcknowledged()) {
                        this.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                } else if ("subs".equals(purchaseType) && this.autoAcknowledge && !purchase.isAcknowledged()) {
                    this.acknowledgePurchase(purchase.getPurchaseToken());
                }
            } else if (purchase.getPurchaseState() == PurchaseState.PENDING) {
                WDDebug.LogD("wd_google_pay", "Pending orders:", PurchaseUtils.productIdOf(purchase));
            }
        }
    }

    /**
     * notifyError runs first, while currentProductId and currentAccountId are still set, so the
     * failure event includes them. For a Purchase failure, the entry for currentPayId then gets
     * either the already-owned status or the failed status. That entry is delivered through
     * onPaySuccess, and the listener must tell the two apart by mStatus.
     */
    void notifyPurchaseFailed(BillingOperation tag, BillingResult billingResult) {  // 商品购买失败
        this.notifyError(tag, billingResult);
        if (tag == BillingOperation.Purchase) {
            WDPayData data = this.getPayData(currentPayId);
            currentProductId = "";
            currentAccountId = null;
            if (billingResult != null && billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
                data.mStatus = AdCallType.CALL_BILLING_ALREADY_OWNED.getValue();  // 已经购买过此商品
            } else {
                data.mStatus = AdCallType.CALL_FAILED.getValue();
            }

            if (getListener() != null) {
                getListener().onPaySuccess(data);
            }

        }

    }

    /**
     * Receives every billing-flow result from the client's PurchasesUpdatedListener. It first
     * schedules splash display to come back on if a purchase turned it off. Only an OK result with
     * a non-null purchase list goes on to handlePurchases; everything else ends in
     * notifyPurchaseFailed.
     */
    void handlePurchasesUpdated(BillingResult billingResult, List purchases) {
        if (this.interstitialDelayPending) {
            WDDebug.LogD("wd_google_pay", "Delay setting can play and switch background interstitial screen");
            this.interstitialDelayPending = false;
            // myHandleMessage receives this message after 1000 ms and turns splash display back
            // on.
            AppManager.getScheduler().sendEmptyMessageDelayed(6603, 1000L);
        }
        if (billingResult == null) {
            WDDebug.LogE("wd_google_pay", "doPurchasesUpdated: null BillingResult");
        } else {
            int responseCode = billingResult.getResponseCode();
            if (WDDebug.IsDebug()) {
                String debugMessage = billingResult.getDebugMessage();
                WDDebug.LogD("wd_google_pay", "doPurchasesUpdated responseCode:", responseCode + ", debugMessage:", debugMessage);
            }

            switch (responseCode) {
                // Code 0 is OK. A null list here still counts as a failed purchase, because
                // nothing can be delivered.
                case 0:
                    if (purchases == null) {
                        WDDebug.LogD("wd_google_pay", "doPurchasesUpdated: null purchase list");
                        this.notifyPurchaseFailed(BillingOperation.Purchase, billingResult);
                    } else {
                        this.handlePurchases(purchases);
                    }
                    break;
                // Codes 1, 5 and 7 are user canceled, developer error and item already owned. They
                // differ only in their log lines. Code 7 is mapped to the already-owned status
                // inside notifyPurchaseFailed.
                case 1:
                    WDDebug.LogD("wd_google_pay", "doPurchasesUpdated: User canceled the purchase/User canceled");
                    this.notifyPurchaseFailed(BillingOperation.Purchase, billingResult);
                    break;
                case 5:
                    WDDebug.LogW("wd_google_pay", "doPurchasesUpdated: Developer error Configuration not recognized. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with the release key.");
                    this.notifyPurchaseFailed(BillingOperation.Purchase, billingResult);
                    break;
                case 7:
                    WDDebug.LogW("wd_google_pay", "doPurchasesUpdated: The user already owns this item/User already owns this product");
                    this.notifyPurchaseFailed(BillingOperation.Purchase, billingResult);
                    break;
                default:
                    this.notifyPurchaseFailed(BillingOperation.Purchase, billingResult);
            }
        }
    }


    /**
     * Used only for purchases found by a query, which can come from earlier sessions. A PURCHASED
     * entry with a config match is marked successful and sent to onPayRestored. It does not go
     * through the order-id checks or revenue reporting in handlePurchase.
     */
    public boolean handleQueriedPurchase(String skuType, Purchase purchase, BillingResult billingResult) {
        WDDebug.LogD("wd_google_pay", "Checking order (", skuType, "): Product ID:", PurchaseUtils.productIdOf(purchase), "(Order status:", this.describePurchaseState(purchase.getPurchaseState()), ")");
        boolean isConsumable = false;
        if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
            String productId = PurchaseUtils.productIdOf(purchase);
            WDPayData data = this.findPayData(productId);
            if (data != null) {
                // 已购买，更新商品状态
                data.mStatus = AdCallType.CALL_SUCCESS.getValue();
                data.mPurchaseTime = purchase.getPurchaseTime();
                // Only Type 1 counts as consumable. Type 3 is also in-app, but it gets
                // acknowledged instead of consumed.
                if (data.mType == 1) {
                    isConsumable = true;
                }

                data.mOrderId = purchase.getOrderId();
                if (WDDebug.IsDebug()) {
                    WDDebug.LogD("wd_google_pay", "Checking order details:", purchase.toString(), "Is it a consumable item:", isConsumable ? "Yes" : "No");
                } else {
                    WDDebug.LogD("wd_google_pay", "Purchased item:", productId, "Is it a consumable item:", isConsumable ? "Yes" : "No");
                }
                // 回调检查结果
                if (this.getListener() != null) {
                    this.getListener().onPayRestored(data);
                }
            } else {
                WDDebug.LogD("wd_google_pay", "Not found:", productId);
            }
        } else {
            WDDebug.LogD("wd_google_pay", "Not yet paid.");
        }
        return isConsumable;
    }

    /**
     * The ended client cannot be reused, so the field is cleared and createBillingClient will
     * build a new one.
     */
    public void endConnection() {
        if (this.billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }

    }

    public WDPayData getPayData(int payId) {
        WDPayData data = null;
        if (this.payDataById.containsKey(payId)) {
            data = (WDPayData) this.payDataById.get(payId);
        }
        return data;
    }

    protected List getPayDataList(String productId) {
        List payDataList = null;
        if (this.payDataBySku.containsKey(productId)) {
            payDataList = (List) this.payDataBySku.get(productId);
        }
        return payDataList;
    }

    /**
     * If only one entry uses this product id, that entry is returned no matter what pay id it has.
     * Otherwise the entry matching the current pay id wins. For example, if product "gems" is
     * configured under pay ids 3 and 7 and the current id is 7, entry 7 is returned. It returns
     * null when no entry matches or the product is not configured.
     */
    protected WDPayData findPayData(String productId) {
        WDPayData payData = null;
        List payDataList = this.getPayDataList(productId);
        if (payDataList != null) {
            if (payDataList.size() == 1) {
                payData = (WDPayData) payDataList.get(0);
            } else {
                for(int i = 0; i < payDataList.size(); ++i) {
                    WDPayData candidate = (WDPayData) payDataList.get(i);
                    if (candidate.mPayId == this.loadCurrentPayId()) {
                        payData = candidate;
                        break;
                    }
                }
            }
        }
        return payData;
    }

    public String getProductId(int payId) {
        String productId = "";
        WDPayData payData = this.getPayData(payId);
        if (payData != null) {
            productId = payData.mProductId;
        }
        return productId;
    }

    /**
     * Returns the Play type string ("inapp" or "subs"), or null when the product has no config
     * entry.
     */
    protected String getPayTypeName(String productId) {
        String typeName = null;
        WDPayData data = this.findPayData(productId);
        if (data != null && data.mProductId.equals(productId)) {
            if (data.mPayType == 1) {
                typeName = ProductType.INAPP;
            } else {
                typeName = ProductType.SUBS;
            }
        }
        return typeName;
    }

    /**
     * Rebuilds both lookup maps from the "Pay" config and then connects billing. A non-numeric key
     * makes Integer.parseInt throw, and that exception leaves this method. productDetailsById is
     * not cleared, so prices queried earlier stay in it.
     */
    void loadPayConfig() {
        if (AppManager.getConfigManager().getConfig() != null) {
            this.config = AppManager.getConfigManager().getConfig().getJSONObject("Pay");
        } else {
            WDDebug.LogE("wd_google_pay", "pay config is null");
        }

        if (this.payDataById == null) {
            this.payDataById = new HashMap();
        }

        this.payDataById.clear();
        this.payDataBySku.clear();
        if (this.config != null) {
            Iterator it = this.config.keySet().iterator();

            while (it.hasNext()) {
                String keyId = (String) it.next();
                com.alibaba.fastjson2.JSONObject object2 = this.config.getJSONObject(keyId);
                if (WDDebug.IsDebug()) {
                    WDDebug.LogD("wd_google_pay", "SKU configuration：", object2.toJSONString());
                }

                WDPayData data = new WDPayData();
                data.mPayId = Integer.parseInt(keyId);
                data.mType = object2.getIntValue("Type");
                data.mDescription = object2.getString("Description");
                // Types 1 and 3 map to pay type 1 (in-app). Every other value maps to 2
                // (subscription). For example, Type 2 becomes 2 and Type 3 becomes 1.
                data.mPayType = data.mType != 1 && data.mType != 3 ? 2 : 1;
                data.mProductId = object2.getString("Value");
                this.payDataById.put(data.mPayId, data);
                if (this.payDataBySku.containsKey(data.mProductId)) {
                    List payList = (List) this.payDataBySku.get(data.mProductId);
                    if (payList != null) {
                        payList.add(data);
                    }
                } else {
                    List payList = new ArrayList();
                    payList.add(data);
                    this.payDataBySku.put(data.mProductId, payList);
                }
            }
        } else {
            WDDebug.LogE("wd_google_pay", "Pay config Parse error!");
        }

        // Reset so that the client created next can start a connection even if an earlier attempt
        // never finished.
        this.connecting = false;
        this.createBillingClient();
    }

    /**
     * The two details queries are posted to the scheduler, while the two purchase queries are sent
     * right away. Purchase results can therefore arrive before prices are filled in.
     */
    public void queryAllProducts() {
        WDDebug.LogD("wd_google_pay", "Begin querying consumed product information.");
        this.queryProductDetailsAsync("inapp");
        WDDebug.LogD("wd_google_pay", "Begin querying subscription product information.");
        this.queryProductDetailsAsync("subs");
        WDDebug.LogD("wd_google_pay", "Begin querying valid subscription information.");
        WDDebug.LogD("wd_google_pay", "Begin querying the consumption product order status.");
        this.queryPurchasesAsync(ProductType.INAPP);
        this.queryActiveSubscriptions();
    }

    // 已购买成功，handlePurchase
    boolean handlePurchase(Purchase purchase) {
        // Without a config entry a fresh WDPayData is used, so the listener still receives a
        // result for an unknown product.
        String productId = PurchaseUtils.productIdOf(purchase);
        WDPayData data = this.findPayData(productId);
        if (data == null) {
            data = new WDPayData();
        }

        data.mQuantity = purchase.getQuantity();
        data.mOrderId = purchase.getOrderId();
        data.mToken = purchase.getPurchaseToken();
        boolean isConsumable = false;
        if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
            data.mStatus = AdCallType.CALL_SUCCESS.getValue();
            data.mPurchaseTime = purchase.getPurchaseTime();
            // Both order-id checks run one after another, and either one alone marks the purchase
            // failed. The purchase still reaches reportPayResult and the listener, carrying the
            // failed status.
            if (data.mOrderId != null && !data.mOrderId.startsWith("GPA.")) {
                data.mStatus = AdCallType.CALL_FAILED.getValue();
                Exception error = new Exception("Pay failed, OrderId is error, mOrderId=" + data.mOrderId);
                WDDebug.LogE("wd_google_pay", error);
            }

            if (!this.isOrderIdValid(data.mOrderId)) {
                data.mStatus = AdCallType.CALL_FAILED.getValue();
                Exception error = new Exception("Pay failed, Check orderId is error , mOrderId=" + data.mOrderId);
                WDDebug.LogE("wd_google_pay", error);
            }

            this.reportPayResult(data, purchase);
            if (this.getListener() != null) {
                this.getListener().onPaySuccess(data);
            }

            if (data.mStatus == AdCallType.CALL_SUCCESS.getValue()) {
                // The order is recorded only after success. A second delivery of the same order id
                // therefore fails isOrderIdValid and is not counted again.
                AppManager.getOrderRecords().saveOrder(data.mOrderId, data.mPayId + "", data.mProductId);  // 本地保存订单
                AttributionTracker singular = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_singular");
                // Prices are stored in micros, so 990000 becomes 0.99 in the currency from
                // mPriceCurrencyCode. Each attribution adapter is called only if it is registered.
                double priceValue = data.mPriceAmountMicros / 1000000.0;
                if (singular != null) {
                    singular.logRevenue(data.mPriceCurrencyCode, priceValue, purchase);
                }

                AttributionTracker appFlyer = (AttributionTracker) AppManager.getAdapterManager().getAdapter("wd_appsflyer");
                if (appFlyer != null) {
                    appFlyer.logRevenue(data.mPriceCurrencyCode, priceValue, data);
                }
                AppManager.getPurchaseStore().markPaid(productId);
            }

            WDDebug.LogD("wd_google_pay", "Pay Success:", productId);
            if (data.mType == 1) {
                isConsumable = true;
            }
        } else {
            // Non-purchased results, such as PENDING, are reported as failed through onPaySuccess.
            // They return false, so they are never consumed.
            WDDebug.LogD("wd_google_pay", "Pay Failed2");
            data.mStatus = AdCallType.CALL_FAILED.getValue();
            if (this.getListener() != null) {
                this.getListener().onPaySuccess(data);
            }
        }
        return isConsumable;
    }

    /**
     * Each returned product is matched to every config entry that shares its product id. Prices
     * are copied into those entries and the details are stored for launchBillingFlow. All matched
     * entries go to onPayList in one list, and only when that list is not empty.
     */
    public void onProductDetailsQueried(String productType, List productDetailsList) {  // 商品详细信息查询接口回调
        if (productDetailsList.isEmpty()) {
            WDDebug.LogD("wd_google_pay", "onQuerySuccess list is null ");
        }

        WDPayList list = new WDPayList();
        list.mType = 1;
        if (WDDebug.IsDebug()) {
            WDDebug.LogD("wd_google_pay", "skuType:", productType, "Number of products list.size:" + WDDebug.LogStr(productDetailsList.size()));
        }

        for (int i = 0; i < productDetailsList.size(); ++i) {
            ProductDetails details = (ProductDetails) productDetailsList.get(i);
            List payList = this.getPayDataList(details.getProductId());
            for (int k = 0; k < payList.size(); ++k) {
                WDPayData data = (WDPayData) payList.get(k);
                if (data != null) {
                    if (!data.mProductId.equals(details.getProductId())) {
                        Exception error = new Exception("ProductId=" + data.mProductId + ",details.getSku()=" + details.getProductId());  // 商品ID
                        WDDebug.LogE("wd_google_pay", error);
                    }
                    applyProductDetails(data, productType, details);
                    list.addData(data);
                    this.productDetailsById.put(details.getProductId(), details);
                    WDDebug.LogD("wd_google_pay", WDDebug.LogStr(data));
                }
            }
        }

        if (list.size() >= 1 && this.getListener() != null) {
            this.getListener().onPayList(list);  // 更新结果
        }
    }

    /**
     * Sends a purchase-failure event only when the "wd_cyrelio" adapter is registered. When there
     * is no BillingResult, -1000 is sent as the value. JSON errors are logged, not thrown.
     */
    protected void reportPurchaseFailure(BillingResult billingResult) {
        DataTowerTracker cyreLio = (DataTowerTracker) AppManager.getAdapterManager().getAdapter("wd_cyrelio");
        if (cyreLio != null) {
            try {
                JSONObject props = new JSONObject();
                props.put(AdKeys.PRODUCT_ID, this.currentProductId);
                if (this.currentAccountId != null) {
                    props.put(AdKeys.ACCOUNT_ID, this.currentAccountId);
                }

                if (billingResult != null) {
                    props.put("value", billingResult.getResponseCode());
                } else {
                    props.put("value", -1000);
                }

                cyreLio.trackEvent("iap_purchase_fail", props);
            } catch (Exception e) {
                WDDebug.LogE("wd_google_pay", e);
            }
        }

    }

    protected void reportPayResult(WDPayData data, Purchase purchase) {
        double priceValue = data.mPriceAmountMicros / 1000000.0;
        DataTowerTracker cyreLio = (DataTowerTracker) AppManager.getAdapterManager().getAdapter("wd_cyrelio");
        if (cyreLio != null) {
            Map eventProps = new HashMap();
            // num_value is 1 for a failed payment and 0 otherwise. The price is converted from
            // micros exactly as in handlePurchase.
            eventProps.put("num_value", data.mStatus == AdCallType.CALL_FAILED.getValue() ? 1 : 0);
            eventProps.put("str_desc", data.mDescription);
            cyreLio.trackPayment(data.mOrderId, data.mProductId, priceValue, data.mPriceCurrencyCode, eventProps);
        }
    }

    @Override
    public void refreshSubscriptions() {
        this.queryActiveSubscriptions();
    }

    @Override
    public void startPurchase(int payId) {
        this.purchaseByPayId(payId);
    }

    /**
     * The pay id is saved before the flow starts, so that a result handled later can still be
     * matched through loadCurrentPayId. An unknown pay id is only logged and gives the listener no
     * callback.
     */
    @Override
    public void purchaseByPayId(int payId) {
        this.currentPayId = payId;
        String productId = getProductId(payId);
        if (!StringUtil.isEmpty(productId)) {
            this.savePayId(this.currentPayId);
            final String play_id = productId;
            AppManager.getScheduler().post(() -> {
                this.purchase(play_id);
            });
        } else {
            WDDebug.LogE("wd_google_pay", productId + "productId is null, payId:" + this.currentPayId);
        }

    }

    /**
     * Same steps as purchaseByPayId, except that the request's accountId is passed on to the
     * billing flow.
     */
    @Override
    public void purchaseWithRequest(PayRequest request) {
        this.currentPayId = request.payId;
        String productId = getProductId(this.currentPayId);
        if (!StringUtil.isEmpty(productId)) {
            this.savePayId(this.currentPayId);
            final String play_id = productId;
            AppManager.getScheduler().post(() -> {
                this.purchaseWithAccount(play_id, request);
            });
        } else {
            WDDebug.LogE("wd_google_pay", productId + "productId is null, payId:" + this.currentPayId);
        }

    }

    @Override
    public void retryPurchase(int payId) {
        purchaseByPayId(payId);
    }

    @Override
    protected void initActivity() {
        this.loadPayConfig();
    }

    public PayListener getListener(){
        return listener;
    }

    public void reconnectBilling() {
        createBillingClient();
    }

    /**
     * Message.getData creates an empty Bundle when none was set, so the empty messages 6602 and
     * 6603 pass the null check. Bundles that pass are returned to BundlePool.
     */
    @Override
    public void myHandleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            if (msg.what == 6603) {
                WDDebug.LogD("wd_google_pay", "After receiving the delay setting, you can play and switch to background interstitial screen.");
                AppManager.getActivityCore().setSplashEnabled(true);
            } else if (msg.what == 6602) {
                this.reconnectBilling();
            }

            BundlePool.recycleBundle(bundle);
        }

    }

    /**
     * A subscription takes its price from the first pricing phase of its first offer. An in-app
     * product takes its price from the one-time offer. In any other case, including a missing
     * offer, the existing price fields are left unchanged.
     */
    public void applyProductDetails(WDPayData data, String productType, ProductDetails productDetails) {  // 必须要设置进商品项信息
        if (ProductType.SUBS.equals(productType)) {
            if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                data.mPrice = ((SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                data.mPriceAmountMicros = ((SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                data.mPriceCurrencyCode = ((SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
            }
        } else if (ProductType.INAPP.equals(productType) && productDetails.getOneTimePurchaseOfferDetails() != null) {
            data.mPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            data.mPriceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            data.mPriceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        }

    }

    /**
     * Does nothing while a connection is pending or the client is ready. If billingClient is null,
     * isReady throws, the catch logs the exception, and no connection is started.
     */
    void startBillingConnection() {
        try {
            if (!this.billingClient.isReady() && !this.connecting) {
                WDDebug.LogD("wd_google_pay", "BillingClient: Start connection...");
                this.connecting = true;
                this.billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        WDDebug.LogW("wd_google_pay", "Initialization failed:onBillingServiceDisconnected");
                        connecting = false;
                        if (billingClient != null) {
                            try {
                                billingClient.endConnection();
                            } catch (Exception e) {
                                WDDebug.LogW("endConnection " + e.getMessage());
                            }
                            // An ended client cannot connect again, so the reconnect builds a new one.
                            billingClient = null;
                        }

                        // Reconnects are attempted while retryCount is between 0 and 6, so at most
                        // seven are scheduled. Each one comes 2 seconds later as message 6602. Any
                        // finished setup resets the count.
                        if (retryCount <= maxRetryCount) {
                            ++retryCount;
                            AppManager.getScheduler().sendEmptyMessageDelayed(6602, 2000L);
                        }

                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        WDDebug.LogD("wd_google_pay", "onBillingSetupFinished ");
                        // Only a successful setup loads product details and existing purchases.
                        // Any other result is reported as a Setup error.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            queryAllProducts();
                        } else {
                            notifyError(BillingOperation.Setup, billingResult);
                        }

                        retryCount = 0;
                        connecting = false;
                    }
                });
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_google_pay", e);
        }

    }

    @Override
    public void onDestroy() {
        this.endConnection();
        super.onDestroy();
    }

    /**
     * A successful consume resets the saved pay id to 0. Failures are reported with the Consume
     * tag.
     */
    protected void consumePurchase(final String purchaseToken) {
        // 查询到交易数据后，对交易数据进行相应操作
        if (this.billingClient == null) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        this.billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String outToken) {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    WDDebug.LogD("wd_google_pay", "Consumption of item successful:", purchaseToken);
                    savePayId(0);
                } else {
                    notifyError(BillingOperation.Consume, result);
                }

            }
        });
    }

    /**
     * Keeps an existing client and builds a new one only when the field is null and an activity
     * exists. Pending purchases are enabled for one-time products, so PENDING states can arrive in
     * handlePurchases. The connection attempt always follows.
     */
    void createBillingClient() {
        WDDebug.LogD("wd_google_pay", "Create connection");
        if (this.billingClient == null) {
            if (this.getActivity() != null) {
                this.billingClient = BillingClient.newBuilder(this.getActivity()).setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
                        handlePurchasesUpdated(billingResult, purchases);
                    }
                }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            }
        }
        this.startBillingConnection();
    }

    /**
     * A missing BillingResult is logged with responseCode 0, but reportPurchaseFailure records it
     * as -1000.
     */
    public void notifyError(BillingOperation tag, BillingResult billingResult) {
        if (billingResult != null) {
            int responseCode = billingResult.getResponseCode();
            WDDebug.LogD("wd_google_pay", "Pay operation failed: tag=", tag.name(), ",responseCode=", WDDebug.LogStr(responseCode), "msg:", billingResult.getDebugMessage());
        } else {
            WDDebug.LogD("wd_google_pay", "Pay operation failed: tag=", tag.name(), ",responseCode=", WDDebug.LogStr(0), "msg:null");
        }
        this.reportPurchaseFailure(billingResult);
    }

}
