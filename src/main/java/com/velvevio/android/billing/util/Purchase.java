package com.velvevio.android.billing.util;

/**
 * An in-app purchase: the item bought, its state (0 purchased, 1 cancelled, 2 refunded)
 * and the developer payload given when the purchase was made.
 */
public class Purchase {
    String mSku;
    int mPurchaseState;
    String mDeveloperPayload;

    public Purchase(String sku, int purchaseState, String developerPayload) {
        mSku = sku;
        mPurchaseState = purchaseState;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() { return mSku; }
    public int getPurchaseState() { return mPurchaseState; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
}
