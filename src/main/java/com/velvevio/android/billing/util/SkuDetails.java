package com.velvevio.android.billing.util;

/**
 * The store's listing of an in-app item: its sku and formatted price.
 */
public class SkuDetails {
    String mSku;
    String mPrice;

    public SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getPrice() { return mPrice; }
}
