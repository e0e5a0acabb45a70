package com.velvevio.android.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store reports: the purchases owned and the details of the items queried, by sku.
 */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** Returns the purchase of the given sku, or null if it is not owned. */
    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

    /** Returns the details of the given sku, or null if they were not queried. */
    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }

    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
    void addSkuDetails(SkuDetails d) { mSkuMap.put(d.mSku, d); }
}
