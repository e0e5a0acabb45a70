/*
 * Lets BillingManager report a purchase's start and its final outcome.
 */
package com.velvevio.android;

public interface PurchaseCallback {
	public void onPurchaseResult(boolean succeeded);
	public void onPurchaseStarted();
}
