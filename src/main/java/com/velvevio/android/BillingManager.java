/*
 * Tracks whether the "foundation_pack" in-app item is owned and runs its purchase through
 * IabHelper. startSetup builds a helper on the context, and once setup succeeds it queries
 * inventory. That result sets purchased, stores it in AppPreferences, refreshes or clears
 * CardManager's cards and records the price. startPurchase instead builds a helper on the activity
 * and launches the purchase flow by reflection. purchaseListener then checks the SKU, the state
 * and the payload before marking the item bought on the UI thread and reporting to the optional
 * PurchaseCallback.
 */
package com.velvevio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.velvevio.android.language.AppSettings;
import com.velvevio.android.billing.util.IabHelper;
import com.velvevio.android.billing.util.IabResult;
import com.velvevio.android.billing.util.Inventory;
import com.velvevio.android.billing.util.Purchase;
import com.velvevio.android.billing.util.SkuDetails;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BillingManager {
	
	Context context;
	String price;
	/**
	 * True until startPurchase clears it, and never set back. While true, the setup and inventory
	 * listeners dispose the helper when they finish, so helpers made by startSetup after a
	 * purchase attempt stay open.
	 */
	boolean firstSetup;
	IabHelper helper;
	/**
	 * Seeded from the stored preference so isPurchased answers before any query returns. It is
	 * later overwritten by an inventory result or a successful purchase.
	 */
	boolean purchased;
	PurchaseCallback callback;
	Activity activity;
	
	private static BillingManager instance;
	
	IabHelper.QueryInventoryFinishedListener inventoryAfterPurchaseListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				Logger.log("Error in _getInventoryAfterPurchase: " + result.getMessage());
			}
		}
	};
	
	/**
	 * Lazily creates one shared instance; the context passed on later calls is ignored.
	 */
	public static BillingManager getInstance(Context context) {
		if (instance == null) {
			instance = new BillingManager(context);
		}
		return instance;
	}

	public BillingManager(Context ctx) {
		context = ctx;
		firstSetup = true;
		callback = null;
		purchased = AppPreferences.getInstance(ctx).isFndDeckDefault();
	}
	
	/**
	 * setupListener continues asynchronously and queries inventory only if setup succeeds.
	 */
	public void startSetup() {
		String base64PublicKey = AppSettings.getInstance(context).getBase64PublicKey();
		helper = new IabHelper(context, base64PublicKey);
		helper.enableDebugLogging(false);
		helper.startSetup(setupListener);
	}
	
	/**
	 * Nulling the field makes handleActivityResult return false and stops setupListener from
	 * querying on a disposed helper.
	 */
	public void dispose() {
		if (helper != null) {
			helper.dispose();
		}
		helper = null;
	}
	
	IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {
		        if (result.isSuccess()) {
		        	List<String> additionalSkuList = new ArrayList<String>();
		        	additionalSkuList.add("foundation_pack");
		        	if (helper != null)
		        		helper.queryInventoryAsync(true, additionalSkuList, inventoryListener);
		        } else {
		        	// Failures with response code 6 are not logged, but on first setup they still
		        	// dispose the helper.
		        	if (result.getResponse() != 6) {
		        		Logger.log("Error in _helperSetupFinishedListener1: " + result.getMessage());
		        	}
		        	if (firstSetup) {
		        		dispose();
		        	}
		        }
		    }
	    };
	    
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	if (result.isSuccess()) {
        		Purchase purchase = inventory.getPurchase("foundation_pack");
        		// purchase states 1 and 2 are the cancelled ones
        		purchased = purchase != null && verifyPayload(purchase, false)
        				&& purchase.getPurchaseState() != 1 && purchase.getPurchaseState() != 2;
        		// The stored flag is rewritten on every successful query, so a lost or unverified
        		// purchase clears it.
        		AppPreferences.getInstance(context).setFndDeckDefault(purchased);
        		if (purchased) {
        			// The toast appears only when refreshCards reports true. The language name
        			// fills the "%s" in the title, and the title then fills the "%s" in the
        			// message.
        			if (CardManager.getInstance(context).refreshCards()) {
        				String title = context.getString(R.string.xxx_complete)
        						.replace("%s", TargetLanguage.getCurrentName(context.getApplicationContext()));
        				String msg = context.getString(R.string.xxx_is_now_installed_and_ready_for_you).replace("%s", title);
        				// 1 is Toast.LENGTH_LONG.
        				Toast.makeText(context, msg, 1).show();
        			}
        		} else {
        			CardManager.getInstance(context).clearCache();
        		}
        		// price keeps its previous value, null before the first success, when no details
        		// come back.
        		SkuDetails foundationPack = inventory.getSkuDetails("foundation_pack");
        		if (foundationPack != null) {
        			price = foundationPack.getPrice();
        		}
        	} else {
        		Logger.log("Error in _getInventoryOnAppInitListener: " + result.getMessage());
        	}
        	if (firstSetup) {
        		dispose();
        	}
        }
    };
	
	/**
	 * When already owned, this re-queries inventory and reports failure without starting a flow.
	 * Otherwise any old helper is disposed and a new one is bound to the activity the purchase
	 * flow runs in.
	 */
	public void startPurchase(Activity activity) {
		this.activity = activity;
		if (purchased) {
			Toast.makeText(context, context.getString(R.string.you_have_already_purchased_this_item), 1).show();
			startSetup();
			if (callback != null)
				callback.onPurchaseResult(false);
		} else {
			if (helper != null) {
				dispose();
			}
			String base64PublicKey = AppSettings.getInstance(context).getBase64PublicKey();
			firstSetup = false;
			helper = new IabHelper(activity, base64PublicKey);
			helper.enableDebugLogging(false);
			helper.startSetup(purchaseSetupListener);
		}
	}
	
	IabHelper.OnIabSetupFinishedListener purchaseSetupListener = new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {
	        if (result.isSuccess()) {
	        	String payload = generatePayload();
	        	// The boxed Integer must match the method's declared parameter exactly for
	        	// getDeclaredMethod to find it. Any exception is only logged, and the callback is
	        	// not called.
	        	Class[] param_types = new Class[]{Activity.class, String.class, Integer.class, IabHelper.OnIabPurchaseFinishedListener.class, String.class};
	        	try {
					Method launchPurchaseFlow = IabHelper.class.getDeclaredMethod("launchPurchaseFlow", param_types);
					launchPurchaseFlow.invoke(helper, activity, "foundation_pack", 131313, purchaseListener, payload);
				} catch (Exception e) {
					Logger.error("Exception in call to launchPurchaseFlow in _helperSetupFinishedListener2", e);
				}
	        } else {
	        	// 1 and -1005 mean the user cancelled
	        	if (result.getResponse() != 1 && result.getResponse() != -1005) {
	        		reportSetupError(result, "_helperSetupFinishedListener2");
	        	}
	        	// Every setup failure ends here, disposing the helper and reporting false.
	        	dispose();
	        	if (callback != null)
	        		callback.onPurchaseResult(false);
	        }
	    }
    };
    
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        	// Response 7 shows a toast and rebuilds the helper so the inventory query updates
        	// purchased. Responses 1 and -1005 leave the helper in place, and any other code is
        	// reported and disposes it.
        	if (result.isFailure()) {
        		// 7: item already owned
        		if (result.getResponse() == 7) {
        			Toast.makeText(context, context.getString(R.string.you_have_already_purchased_this_item), 1).show();
        			dispose();
        			startSetup();
        		} else {
            		if (result.getResponse() != 1 && result.getResponse() != -1005) {
            			reportSetupError(result, "_purchaseFinishedListener");
            			dispose();
            		}
        		}
        		if (callback != null)
    				callback.onPurchaseResult(false);
                return;
            }
        	
        	// Only the one known SKU is accepted; anything else is logged and reported as a
        	// failure.
        	if (!purchase.getSku().equals("foundation_pack")) {
        		Logger.log("Unrecognized SKU = " + purchase.getSku());
        		dispose();
        		if (callback != null)
    				callback.onPurchaseResult(false);
        		return;
        	}
        	
        	if (purchase.getPurchaseState() == 1 || purchase.getPurchaseState() == 2) {
        		Logger.log("PurchaseState = 1 or 2 (cancelled) right after the purchase");
        		dispose();
        		if (callback != null)
    				callback.onPurchaseResult(false);
        		return;
        	}
        	
        	// Strict check: the payload must equal generatePayload exactly.
        	if (!verifyPayload(purchase, true)) {
        		String msg = context.getString(R.string.sorry_there_was_a_problem_during_the_download_please_restart_the_app_or_try_again_later);
        		Logger.showMessage(context, msg);
        		Logger.log("Could not verify developer payload after purchase. Reported to user that there was a problem with the download");
        		dispose();
        		if (callback != null)
    				callback.onPurchaseResult(false);
        		return;
        	}
        		
        	if (callback != null)
				callback.onPurchaseStarted();
        	
			// A background thread waits 100 ms and then posts the state change to the activity's
			// UI thread; an interruption only shortens the wait.
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {};
					activity.runOnUiThread(new Runnable() {
			            public void run() {
			            	purchased = true;
			            	// A failure to log the analytics event is caught, so the helper
			            	// restart and the success callback still run.
			            	AppPreferences.getInstance(context).setFndDeckDefault(purchased);
			            	CardManager.getInstance(context).refreshCards();
			            	
			            	try {
			            		com.facebook.appevents.AppEventsLogger.newLogger(activity).logEvent("fb_mobile_purchase", 1.0);
			            	} catch (Exception e) {
			            		Logger.error("Error when logging purchase to facebook", e);
			            	}
			            	
			            	dispose();
			            	// Re-queries inventory with a new helper. firstSetup is already false
			            	// here, so the listeners leave that helper open.
			            	startSetup();
			    			
			    			if (callback != null)
			    				callback.onPurchaseResult(true);
			            }
					});
				}
			}.start();
        }
	};
    
    /**
     * Shows the message on activity, which only startPurchase sets. replaceFirst swaps the first
     * "%d" for the response code, for example -1008 gives "-1008".
     */
    public void reportSetupError(IabResult result, String location) {
    	
    	String msg = context.getString(R.string.cannot_connect_to_the_google_play_store_please_check_if_your_device_has_the_latest_version_of_google_play_services_installed)
    			+ "\n\n" + context.getString(R.string.error_code_eq_xxx).replaceFirst("%d", "" + result.getResponse());
    	
    	Logger.showMessage(activity, msg);
    	Logger.log("Error in " + location + ". Error result code = " + result.getResponse());
    }
	
	public boolean isPurchased() {
    	return purchased;
    }
    
    public String getPrice() {
    	return price;
    }
    
    /**
     * Returns false when no helper exists, so the caller can handle the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	return helper == null ? false : helper.handleActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * "^" followed by the app code and the device's android_id setting; code "ABC" with id "f00d"
     * gives "^ABCf00d".
     */
    protected String generatePayload() {
    	return "^" + AppSettings.getInstance(context).getCode()
    			+ Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
    
    // A fresh purchase must match the full payload; an owned one only the app code after the "^".
    protected boolean verifyPayload(Purchase purchase, boolean afterPurchase) {
    	String developerPayload = purchase.getDeveloperPayload();
    	// substring(1, 14) takes the 13 characters after the "^", so the relaxed check compares a
    	// 13-character code. A payload shorter than 14 characters throws
    	// StringIndexOutOfBoundsException.
    	return afterPurchase ? developerPayload.equals(generatePayload())
    			: AppSettings.getInstance(context).getCode().equals(developerPayload.substring(1, 14));
    }
    
    /**
     * Holds one callback; passing null turns off notifications.
     */
    public void setCallback(PurchaseCallback callback) {
    	this.callback = callback;
    }
}
