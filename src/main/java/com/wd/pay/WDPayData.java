package com.wd.pay;

import json.JsonField;

/**
 * One purchase or product record.
 */
public class WDPayData {
    @JsonField(name = "mPayId")
    public int mPayId;
    @JsonField(name = "mPayType")
    public int mPayType;
    @JsonField(name = "mProductId")
    public String mProductId;
    /**
     * Price in millionths of the currency unit, e.g. 1990000 is 1.99.
     */
    @JsonField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JsonField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JsonField(name = "mPrice")
    public String mPrice;
    @JsonField(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    public String mDescription;
    @JsonField(name = "mStatus")
    public int mStatus;
    @JsonField(name = "mQuantity")
    public int mQuantity;
    @JsonField(name = "mToken")
    public String mToken;
    @JsonField(name = "mOrderId")
    public String mOrderId;
    @JsonField(name = "mIsSandbox")
    public boolean mIsSandbox;
    @JsonField(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;

    @JsonField(name = "planId")
    public int planId;

    @JsonField(name = "planExternalId")
    public String planExternalId;
    @JsonField(name = "mType")
    public int mType;

    /**
     * Copies only the id, type, product and price fields. Purchase state, token, order id, plan
     * and mType stay at their defaults. A null input gives an object with every field at its
     * default.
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
