/*
 * Describes one purchase or product offer for JSON exchange, with price, order, token, status and
 * plan details. creato makes a copy that keeps only the product and price fields.
 */
package com.wd.pay;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDPayData {
    @JSONField(name = "mPayId")
    public int mPayId;
    @JSONField(name = "mPayType")
    public int mPayType;
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JSONField(name = "mPrice")
    public String mPrice;
    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    public String mDescription;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mQuantity")
    public int mQuantity;
    @JSONField(name = "mToken")
    public String mToken;
    @JSONField(name = "mOrderId")
    public String mOrderId;
    @JSONField(name = "mIsSandbox")
    public boolean mIsSandbox;
    @JSONField(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;

    @JSONField(name = "planId")
    public int planId;

    @JSONField(name = "planExternalId")
    public String planExternalId;
    @JSONField(name = "mType")
    public int mType;

    /**
     * Returns a new instance with pay id, pay type, product id, price micros, currency code and
     * price copied. Purchase, order, token, status and plan fields stay at their defaults, and a
     * null argument yields an all-default object.
     */
    public static WDPayData creato(WDPayData data) {
        WDPayData data0 = new WDPayData();
        if (data != null) {
            data0.mPayId = data.mPayId;
            data0.mPayType = data.mPayType;
            data0.mProductId = data.mProductId;
            data0.mPriceAmountMicros = data.mPriceAmountMicros;
            data0.mPriceCurrencyCode = data.mPriceCurrencyCode;
            data0.mPrice = data.mPrice;
        }
        return data0;
    }

}
