/*
 * Shows the screen that sells the full version and runs its purchase. initViews fills the product
 * name, description, price, hero image, buy and contents buttons and six category labels, and
 * initTitle sets up-navigation and a title built from the current target language. Tapping buy
 * disables the button, registers this activity as BillingManager's callback and starts the
 * purchase. BillingManager then reports back through onPurchaseStarted and onPurchaseResult, which
 * either opens ActivityIndex with a message or enables the button again. onActivityResult offers
 * results to BillingManager first, and onDestroy disposes of it.
 */
package com.velvevio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;
import com.velvevio.android.utils.FontManager;
import com.velvevio.android.utils.Logger;

public class ActivityUpSell extends Activity implements PurchaseCallback {

	boolean purchasing = false;
	
	// Button controls
	Button buyButton;
	private Button contentsButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The layout must be set before initViews runs, because every findViewById there
	        // depends on it.
	        setContentView(R.layout.activity_upsell);    
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	        initViews();
	        initTitle();
	}
	
    /**
     * The title comes from String.format, with the current target language name filling the format
     * argument of upgrade_your_xxx.
     */
    private void initTitle() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(String.format(getString(R.string.upgrade_your_xxx), TargetLanguage.getCurrentName(getApplicationContext())));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposes of the BillingManager instance obtained for this activity when the screen goes
		// away.
		BillingManager.getInstance(this).dispose();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sets the application-wide foreground flag that NemoApplication keeps.
		NemoApplication.getInstance().setInForeground(true);
		// Analytics sessions start here and end in onStop, so each visible period is reported
		// once.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		FlurryAgent.onStartSession(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports an app activation on every resume, using the app ID held by AppSettings.
		AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true; // changed to false if the pass-through to the superclass happens
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// app icon in action bar clicked; goto parent activity.
	        	Intent intent = new Intent(ActivityUpSell.this, ActivityMain.class);
	            // With CLEAR_TOP, an ActivityMain already in the task is brought forward and the
	            // activities above it, this one included, are finished, rather than a second copy
	            // being stacked.
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	            returnValue = true;
	            break;
	        default:
	        	returnValue = super.onOptionsItemSelected(item);
	            break;
	    }
	    return returnValue;
	}
	
	@Override
	public boolean onSearchRequested() {
		// Opens ActivitySearch instead of the system search UI; returning true tells the framework
		// the request was handled.
		Intent intent= new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);
		startActivity(intent);
		return true;
 	}
	
	/**
	 * BillingManager sees each result first; the default handling runs only when it returns false.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Pass on the activity result to the helper for handling
	    if (!BillingManager.getInstance(getApplicationContext()).handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
	    }

	}	
	
	/**
	 * Created when the activity is constructed and attached to buyButton in initViews.
	 */
	private View.OnClickListener buyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Disabling blocks repeated taps while a purchase is pending; only
			// onPurchaseResult(false) enables the button again.
			buyButton.setEnabled(false);
			BillingManager bMan = BillingManager.getInstance(ActivityUpSell.this);
			// The callback is set before startPurchase so that onPurchaseStarted and
			// onPurchaseResult reach this activity.
			bMan.setCallback(ActivityUpSell.this);

			bMan.startPurchase(ActivityUpSell.this);
		}
	};
	
	/**
	 * Initialize views and controls. 
	 */
	private void initViews() { 
		AutoResizeTextView txtUpsellProductName = (AutoResizeTextView)findViewById(R.id.id_txtUpsellProductName);
		// The product name uses the app's font in bold, sized within the textsize_var_max
		// dimension.
		txtUpsellProductName.setup(AppSettings.getInstance(this).getCompleteMessage(), R.dimen.textsize_var_max, FontManager.getInstance(getApplicationContext()).getTypeface(), Typeface.BOLD);
		
		AutoResizeTextView txtUpsellDescription = (AutoResizeTextView)findViewById(R.id.upsell_hero_description);
		txtUpsellDescription.setup(this.getString(R.string.a1200_nemo_cards_focusing_on_the_essentials_youll_use_every_day), R.dimen.textsize_upsell_screen, null, Typeface.NORMAL);
		
		TextView txtUpsellPrice = (TextView)findViewById(R.id.id_txtUpsellPrice);

		BillingManager bMan = BillingManager.getInstance(getApplicationContext());
		// When getPrice returns null, the price view keeps whatever text the layout gives it.
		String price = bMan.getPrice();
		if (price != null) {
			txtUpsellPrice.setText(price);
		}
		
		// The hero drawable is resolved by name within this package at runtime, not through a
		// generated R constant.
		int imageId = getResources().getIdentifier("drawable/img_upsell_hero", null, getPackageName());
		Drawable targetImage = ResourcesCompat.getDrawable(getResources(), imageId, null);
		ImageView heroImage = (ImageView)findViewById(R.id.upsell_img_hero_description);
		heroImage.setImageDrawable(targetImage);
		
		buyButton = (Button)findViewById(R.id.id_btnBuyFullVersion);
		buyButton.setOnClickListener(buyClickListener);
		if (Logger.getScreenWidthDp(this) >= 600) {
			// wide screens have room for the button text on a single line
			String buyText = getString(R.string.buy_full_version_now).replace("\n", " ");
			buyButton.setText(buyText);
		}
		
		contentsButton = (Button) findViewById(R.id.id_btnUpsellContents);
		// Opens the full list of categories in ActivityUpsellContents, leaving this screen on the
		// back stack.
		contentsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//set up listener for intent to view full list of items
				Intent intent = new Intent(ActivityUpSell.this, ActivityUpsellContents.class);
				startActivity(intent);
				
			}
		});
		
		// The six category labels are a fixed set, all italic, at the upsell text size, with no
		// custom font.
		AutoResizeTextView categoryLabel1 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label1);
		categoryLabel1.setup(getString(R.string.tag_food), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
		AutoResizeTextView categoryLabel2 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label2);
		categoryLabel2.setup(getString(R.string.tag_compliments), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
		AutoResizeTextView categoryLabel3 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label3);
		categoryLabel3.setup(getString(R.string.tag_travel), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
		AutoResizeTextView categoryLabel4 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label4);
		categoryLabel4.setup(getString(R.string.tag_conversation_starters), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
		AutoResizeTextView categoryLabel5 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label5);
		categoryLabel5.setup(getString(R.string.tag_shopping), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
		AutoResizeTextView categoryLabel6 = (AutoResizeTextView)findViewById(R.id.upsell_topic_label6);
		categoryLabel6.setup(getString(R.string.tag_sentence_building_blocks), R.dimen.textsize_upsell_screen, null, Typeface.ITALIC);
	}
	
	@Override
	public void onPurchaseStarted() {
        // Builds the message in two steps: the language name replaces each %s in xxx_complete, and
        // that result replaces each %s in the downloading string. Using replace instead of format
        // substitutes every %s literally.
        final String inXXX = getString(R.string.xxx_complete).replace("%s", TargetLanguage.getCurrentName(getApplicationContext()));
        final String _msg = getString(R.string.xxx_is_now_downloading).replace("%s", inXXX);
        Toast.makeText(ActivityUpSell.this, _msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * the callback from BillingManager. If success is true then start the index activity and finish this one;
	 * false means the purchase failed so go ahead and re enable the onclick for the purchase button.
	 */
	@Override
	public void onPurchaseResult(boolean success) {
		// Builds the message with the same two-step substitution as onPurchaseStarted, but from
		// the installed-and-ready string.
		if (success == true) {
	        final String inXXX = getString(R.string.xxx_complete).replace("%s", TargetLanguage.getCurrentName(getApplicationContext()));
	        final String _msg = getString(R.string.xxx_is_now_installed_and_ready_for_you).replace("%s", inXXX);
	        Intent intent= new Intent();
	        intent.setClass(ActivityUpSell.this.getApplicationContext(), ActivityIndex.class);
			// ActivityIndex receives the finished message under the InitToast extra key.
			intent.putExtra("com.velvevio.android.extrakey.InitToast", _msg);
			startActivity(intent);
			// Finishing here means Back from ActivityIndex does not return to the sales screen.
			ActivityUpSell.this.finish();
		}
		else {
            // purchase failed; let the user try again
            buyButton.setEnabled(true);
		}
	}
}
