// Stand-in for Google Play's in-app billing helper (IabHelper of the Play billing sample code).
// There is no Play store here, so it answers as for a user who has not paid: setup succeeds, the
// inventory holds no purchase, and a purchase flow fails with "billing unavailable" (response 3).
// Only a test's own call to acceptPurchases(true) lets a purchase through (nothing in src/main calls it).
package com.velvevio.android.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
    private static boolean sAccepting;
    private static Purchase sOwned;
    private static String sPrice;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDisposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** Test hook: true lets purchase flows succeed and the bought item stay owned; false restores the unpaid store. */
    public static void acceptPurchases(boolean accept) {
        sAccepting = accept;
        if (!accept) sOwned = null;
    }

    /** Test hook: the price the store lists for queried items (null: no item details). */
    public static void setPrice(String price) {
        sPrice = price;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inv = new Inventory();
        if (sOwned != null) inv.addPurchase(sOwned);
        if (querySkuDetails && sPrice != null) {
            for (String sku : moreSkus) inv.addSkuDetails(new SkuDetails(sku, sPrice));
        }
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, Integer requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!sAccepting) {
            listener.onIabPurchaseFinished(new IabResult(3, "Billing service unavailable on device."), null);
            return;
        }
        sOwned = new Purchase(sku, 0, extraData);
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), sOwned);
    }

    /** No purchase screen is ever started, so no activity result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mDisposed = true;
    }

    // Answers later on the main thread, as the real helper does; a disposed helper no longer answers.
    private void post(final Runnable r) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mDisposed) r.run();
            }
        });
    }
}
