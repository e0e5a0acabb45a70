/*
 * Runs the home screen. If the application is not yet flagged as in foreground, it starts or
 * reuses a LoadingFragment registered under the tag dataLoader and lays a SplashFragment over the
 * window. When loading ends, onDone flags the application and inflates the menu, and
 * checkDataLoaded also removes the splash when it finds the load done. Otherwise the menu is shown
 * at once, with three bubble buttons and their labels sized from the screen size. All buttons
 * route through one click listener that opens an activity by view id and one touch listener that
 * swaps pressed images. onStop detaches the loader's listener, and onStart rechecks or restarts
 * the load.
 */
package com.velvevio.android;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;
import com.velvevio.android.utils.FontManager;
import com.velvevio.android.utils.HomeBubbleButton;
import com.velvevio.android.utils.Logger;

public class ActivityMain extends Activity implements LoadingListener {
	
    /**
     * Non-null only from startDataLoad until onDone nulls it; onStart and onStop use it to rebind
     * or detach the loader's callbacks.
     */
    private LoadingFragment dataLoader;
    /**
     * Splash overlay added under the tag splashScreen while data loads; checkDataLoaded removes it
     * once loading is done.
     */
    private SplashFragment splashScreen;
    
    /**
     * Shared by every menu button: the view id decides which activity opens, and any id not listed
     * is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	int btnId = v.getId();         	
            if (btnId == R.id.id_btnPhraseBook)
            	openPhraseBook();
            else if (btnId == R.id.id_btnNemoCards)
            	openNemoCards();
            else if (btnId == R.id.id_btnSpeechStudio)
            	openSpeechStudio();
            else if (btnId == R.id.id_btnUpSell){
            	openUpSell();
            } else if (btnId == R.id.mainmenu_btn_search){
            	openSearch();
            } else if (btnId == R.id.mainmenu_btn_index){
            	openIndex();
            } else if (btnId == R.id.mainmenu_btn_info){
            	openInformation();
            } else if (btnId == R.id.mainmenu_btn_settings){
            	openPreferences();
            } 
        }
    };
   
    /**
     * Set in layoutMainMenu and null before it runs, which is why onResume checks them before use.
     */
    HomeBubbleButton phraseBookButton;
    HomeBubbleButton nemoCardsButton;
    HomeBubbleButton speechStudioButton;
    Button upSellButton;
    ImageView searchIcon;
    ImageView indexIcon;
    ImageView infoIcon;
    ImageView settingsIcon;
    
    /**
     * Swaps to the highlighted image on press and back on release; the bubble buttons are only
     * invalidated so they redraw themselves. Returning false leaves the event to the view, so the
     * click listener still fires.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {		
 		@Override
 		public boolean onTouch(View v, MotionEvent event) {
 			int viewId = v.getId();
 			switch (event.getAction()){
 				case MotionEvent.ACTION_DOWN:
 					if (viewId == R.id.id_btnPhraseBook){
 						phraseBookButton.invalidate();
 					} else if (viewId == R.id.id_btnNemoCards){
 						nemoCardsButton.invalidate();
 					} else if (viewId == R.id.id_btnSpeechStudio){
 						speechStudioButton.invalidate();
 					} else if (viewId == R.id.id_btnUpSell){
 						upSellButton.setBackgroundResource(R.drawable.img_mainmenu_upsell_hilite);
 					} else if (viewId == R.id.mainmenu_btn_search){
 						searchIcon.setImageResource(R.drawable.img_mainmenu_search_hilite);
 					} else if (viewId == R.id.mainmenu_btn_index){
 						indexIcon.setImageResource(R.drawable.img_mainmenu_index_hilite);
 					} else if (viewId == R.id.mainmenu_btn_info){
 						infoIcon.setImageResource(R.drawable.img_mainmenu_info_hilite);
 					} else if (viewId == R.id.mainmenu_btn_settings){
 						settingsIcon.setImageResource(R.drawable.img_mainmenu_settings_hilite);
 					}
 					break;
 				case MotionEvent.ACTION_UP:
 					if (viewId == R.id.id_btnPhraseBook){
 						phraseBookButton.invalidate();
 					} else if (viewId == R.id.id_btnNemoCards){
 						nemoCardsButton.invalidate();
 					} else if (viewId == R.id.id_btnSpeechStudio){
 						speechStudioButton.invalidate();
 					} else if (viewId == R.id.id_btnUpSell){
 						upSellButton.setBackgroundResource(R.drawable.img_mainmenu_upsell);
 					} else if (viewId == R.id.mainmenu_btn_search){
 						searchIcon.setImageResource(R.drawable.img_mainmenu_search);
 					} else if (viewId == R.id.mainmenu_btn_index){
 						indexIcon.setImageResource(R.drawable.img_mainmenu_index);
 					} else if (viewId == R.id.mainmenu_btn_info){
 						infoIcon.setImageResource(R.drawable.img_mainmenu_info);
 					} else if (viewId == R.id.mainmenu_btn_settings){
 						settingsIcon.setImageResource(R.drawable.img_mainmenu_settings);
 					}
 					break;
 			}
 			return false;
 		}
 	};
 	
 	/**
 	 * Any earlier fragment tagged dialog is removed in the same transaction, so at most one
 	 * rate-us dialog shows. The back-stack entry lets Back pop the transaction and dismiss it.
 	 */
 	protected void showDialogIfNeeded() {
		if (RateUsDialog.shouldShowRateUs(getApplicationContext())) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			RateUsDialog rateUsDialog = new RateUsDialog();
			rateUsDialog.show(ft, "dialog");
		}
	}
 	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView. Both branches below reach setContentView only
        // through showMainMenu, directly or via onDone.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is set by onDone and by the onStart of other activities, so returning here
        // after the first load skips the splash.
        if(!NemoApplication.getInstance().isInForeground())
        	startDataLoad();
        else
        	showMainMenu();
    }
    
    /**
     * The layout must be inflated before layoutMainMenu looks up its views, and the dialog is
     * offered only once the menu is in place.
     */
    public void showMainMenu(){
    	setContentView(R.layout.activity_main);
    	layoutMainMenu();
    	showDialogIfNeeded();
    }
    
    @SuppressWarnings("deprecation")
	private void layoutMainMenu(){
    	// The flag is resolved by name at runtime rather than through R, so whatever drawable
    	// named img_mainflag this package holds is used.
    	int resID = getResources().getIdentifier("drawable/img_mainflag" , null, getPackageName());
    	Drawable flag = ResourcesCompat.getDrawable(getResources(), resID, null);
    	ImageView image = (ImageView)findViewById(R.id.mainmenu_mainflag);
    	image.setImageDrawable(flag);
    	
    	AutoResizeTextView logoTitle = (AutoResizeTextView) findViewById(R.id.id_txtLogo_title);
    	logoTitle.setup(TargetLanguage.getDisplayName(getApplicationContext()), R.dimen.textsize_var_max, FontManager.getInstance(getApplicationContext()).getTypeface(), Typeface.NORMAL);
    	
        phraseBookButton = (HomeBubbleButton) findViewById(R.id.id_btnPhraseBook);
        phraseBookButton.setIcon(R.drawable.img_mainmenu_phrasebook, 0.12500f, 0.10000f, 0.75000f, 0.52500f);
    	phraseBookButton.setOnClickListener(clickListener);
    	phraseBookButton.setOnTouchListener(touchListener);
    	
    	nemoCardsButton = (HomeBubbleButton) findViewById(R.id.id_btnNemoCards);
    	nemoCardsButton.setIcon(R.drawable.img_mainmenu_nemocards, 0.17750f, 0.11750f, 0.60000f, 0.47000f);
    	nemoCardsButton.setOnClickListener(clickListener);
    	nemoCardsButton.setOnTouchListener(touchListener);
    	
    	speechStudioButton = (HomeBubbleButton) findViewById(R.id.id_btnSpeechStudio);
    	speechStudioButton.setIcon(R.drawable.img_mainmenu_speechstudio, 0.32000f, 0.07500f, 0.35000f, 0.57500f);
    	speechStudioButton.setOnClickListener(clickListener);
    	speechStudioButton.setOnTouchListener(touchListener);
    	
    	upSellButton = (Button) findViewById(R.id.id_btnUpSell);
    	// True when the app is not purchased. INVISIBLE rather than GONE keeps the button's space
    	// in the layout, and listeners are attached only when it shows.
    	boolean buyThisApp = !BillingManager.getInstance(this).isPurchased();
    	upSellButton.setVisibility(buyThisApp?View.VISIBLE:View.INVISIBLE);
    	if(buyThisApp) {
    		upSellButton.setOnClickListener(clickListener);
        	upSellButton.setOnTouchListener(touchListener);
    	}
    	
    	AutoResizeTextView upSellLabel = (AutoResizeTextView) findViewById(R.id.id_btnUpSellLabel);
    	upSellLabel.setVisibility(buyThisApp?View.VISIBLE:View.INVISIBLE);
    	upSellLabel.setup(getString(R.string.whats_in_the_br_full_version), R.dimen.textsize_mainmenu_bottom_buttons, null, Typeface.ITALIC);
    	
    	AutoResizeTextView phraseBookLabel = (AutoResizeTextView) findViewById(R.id.id_btnPhraseBookLabel);
    	AutoResizeTextView nemoCardsLabel = (AutoResizeTextView) findViewById(R.id.id_btnNemoCardsLabel);
    	AutoResizeTextView speechStudioLabel = (AutoResizeTextView) findViewById(R.id.id_btnSpeechStudioLabel);
    	
    	ImageButton searchButton = (ImageButton)findViewById(R.id.mainmenu_btn_search);
    	searchButton.setOnClickListener(clickListener);
    	searchButton.setOnTouchListener(touchListener);
    	
    	ImageButton indexButton = (ImageButton)findViewById(R.id.mainmenu_btn_index);
    	indexButton.setOnClickListener(clickListener);
    	indexButton.setOnTouchListener(touchListener);
    	
    	ImageButton infoButton = (ImageButton)findViewById(R.id.mainmenu_btn_info);
    	infoButton.setOnClickListener(clickListener);
    	infoButton.setOnTouchListener(touchListener);
    	
    	ImageButton settingsButton = (ImageButton)findViewById(R.id.mainmenu_btn_settings);
    	settingsButton.setOnClickListener(clickListener);
    	settingsButton.setOnTouchListener(touchListener);
    	
    	// These are assigned after the touch listener is attached above, but within the same call,
    	// so they are set before any touch event can arrive.
    	searchIcon = (ImageView) findViewById(R.id.mainmenu_img_search);
    	indexIcon = (ImageView) findViewById(R.id.mainmenu_img_index);
    	infoIcon = (ImageView) findViewById(R.id.mainmenu_img_info);
    	settingsIcon = (ImageView) findViewById(R.id.mainmenu_img_settings);
    	
    	// Button and label sizes and margins are fractions of the circle area's size
    	int size = (int) (Logger.getScreenSize(this) * 0.94f);
		// Example: if getScreenSize gives 1000, then size is 940 and smallButtonSize is
		// (int)457.48 = 457. labelWidth is (int)283.34 = 283, labelHeight is (int)127.96 = 127,
		// and textSize is 54.84 px.
		int smallButtonSize = (int) (size * 0.48668280871670705);
		int labelWidth = (int) (smallButtonSize * 0.62);
		int labelHeight = (int) (smallButtonSize * 0.28);
		
		float textSize = 0.12f * smallButtonSize;
		
		ViewGroup buttonLayer = (ViewGroup) findViewById(R.id.mainmenu_circle_buttons_layout);
		FrameLayout.LayoutParams layoutParams = (LayoutParams) buttonLayer.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsPhraseBook = (LayoutParams) phraseBookButton.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsPhraseBookLabel = (LayoutParams) phraseBookLabel.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsNemoCards = (LayoutParams) nemoCardsButton.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsNemoCardsLabel = (LayoutParams) nemoCardsLabel.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsSpeechStudio = (LayoutParams) speechStudioButton.getLayoutParams();
		FrameLayout.LayoutParams layoutParamsSpeechStudioLabel = (LayoutParams) speechStudioLabel.getLayoutParams();

		// The button container becomes a square whose side is size.
		layoutParams.width = size;
		layoutParams.height = size;
		
		float top = 0.00726392252f;
		float left = 0.118644067f;
		float topRight = 0.3535109f;
		float right = 0.014527845f;
		float bottom = 0.00726392252f;
		float bottomLeft = 0.00968523f;

		layoutParamsPhraseBook.width = smallButtonSize;
		layoutParamsPhraseBook.height = smallButtonSize;
		// With size 940, the phrase book button gets topMargin (int)6.83 = 6 and leftMargin
		// (int)111.52 = 111.
		layoutParamsPhraseBook.topMargin = (int) (size * top);
		layoutParamsPhraseBook.leftMargin = (int) (size * left);
		
		layoutParamsPhraseBookLabel.width = labelWidth;
		layoutParamsPhraseBookLabel.height = labelHeight;
		// The label's top sits 0.60 of a button height below the button's top, and the label is
		// centred horizontally on the button. With size 940, top is (int)(6.83 + 274.2) = 281 and
		// left is (int)(111.52 + 228.5 - 141.5) = 198. Both use the unrounded margins, not the
		// truncated ints above.
		layoutParamsPhraseBookLabel.topMargin = (int) (size * top + 0.60 * smallButtonSize);
		layoutParamsPhraseBookLabel.leftMargin = (int) (size * left + smallButtonSize / 2.0 - layoutParamsPhraseBookLabel.width / 2.0);
		
		// The unit is raw pixels because textSize is derived from pixel dimensions, not scaled
		// units.
		phraseBookLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		phraseBookLabel.resizeText();
		
		layoutParamsNemoCards.width = smallButtonSize;
		layoutParamsNemoCards.height = smallButtonSize;
		// This button is placed by top and right margins, so its label mirrors the phrase book
		// centring, with rightMargin in place of leftMargin.
		layoutParamsNemoCards.topMargin  = (int) (topRight * size);
		layoutParamsNemoCards.rightMargin = (int) (right * size);

		layoutParamsNemoCardsLabel.width = labelWidth;
		layoutParamsNemoCardsLabel.height = labelHeight;
		layoutParamsNemoCardsLabel.topMargin = (int) (topRight * size + 0.60 * smallButtonSize);
		layoutParamsNemoCardsLabel.rightMargin = (int) (right * size + smallButtonSize / 2.0 - layoutParamsNemoCardsLabel.width / 2.0);
		
		nemoCardsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		nemoCardsLabel.resizeText();

		layoutParamsSpeechStudio.width = smallButtonSize;
		layoutParamsSpeechStudio.height = smallButtonSize;
		layoutParamsSpeechStudio.bottomMargin = (int) (bottom * size);
		layoutParamsSpeechStudio.leftMargin = (int) (bottomLeft * size);

		layoutParamsSpeechStudioLabel.width = labelWidth;
		layoutParamsSpeechStudioLabel.height = labelHeight;		
		// This button is anchored from the bottom. The label's bottomMargin puts its top 0.60 of a
		// button height below the button's top, as for the other two. With size 940 this is
		// (int)(457 + 6.83 - 274.2 - 127) = 62.
		layoutParamsSpeechStudioLabel.bottomMargin = (int) (smallButtonSize + bottom * size - 0.60 * smallButtonSize - labelHeight);
		layoutParamsSpeechStudioLabel.leftMargin = (int) (bottomLeft * size + smallButtonSize / 2.0 - layoutParamsSpeechStudioLabel.width / 2.0);
		
		speechStudioLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		speechStudioLabel.resizeText();
    }

    /**
     * Each open method starts its screen with an explicit intent built on the application context;
     * the click listener picks which one runs.
     */
    final void openPhraseBook() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityPhrasebook.class);
		startActivity(intent);

	}

	final void openNemoCards() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityNemoCards.class);
		startActivity(intent);
	}

	final void openSpeechStudio() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySpeechStudio.class);
		startActivity(intent);
	}
	
	final void openUpSell() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityUpSell.class);
		startActivity(intent);
	}
	
	final void openSearch() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);
		startActivity(intent);
	}
	
	final void openIndex() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityIndex.class);
		startActivity(intent);
	}
	
	final void openInformation() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityInformation.class);
		startActivity(intent);
	}
	
	final void openPreferences() 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityPreferences.class);
		startActivity(intent);
	}
	
	@Override
	public boolean onSearchRequested() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);
		startActivity(intent);
		return true;
	}
	
    @Override
	public void onDone() {
        NemoApplication.getInstance().setInForeground(true);
        showMainMenu();
    	dataLoader = null;
	}
    
    @Override
	public void onProgress(int progress) {
	}
    
    @SuppressWarnings("deprecation")
	protected void startDataLoad() {
    	FragmentManager fm = getFragmentManager();
    	dataLoader = (LoadingFragment) fm.findFragmentByTag("dataLoader");
    	if(dataLoader == null) {
    		dataLoader = new LoadingFragment();
    		dataLoader.setContext(getApplicationContext());
    		dataLoader.setListener(this);
    		dataLoader.startLoading();
    		FragmentTransaction ft = fm.beginTransaction();
    		ft.add(dataLoader, "dataLoader");
    		ft.commit();
    	}
    	else {
    		if(checkDataLoaded()) {
    			return;
    		}
    	}
    	splashScreen = (SplashFragment) fm.findFragmentByTag("splashScreen");
    	if(splashScreen == null) {
    		splashScreen = new SplashFragment();
    		FragmentTransaction ft = fm.beginTransaction();
    		// Added into android.R.id.content so it covers the whole window; no layout has been
    		// set on this path yet.
    		ft.add(android.R.id.content, splashScreen, "splashScreen");
    		ft.commit();
    	}
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onResume() {
    	super.onResume();
    	// On the loading path the menu is not laid out yet, so these fields can still be null
    	// here.
    	if (phraseBookButton != null)
    	 phraseBookButton.invalidate();
    	if (nemoCardsButton != null)
    	 nemoCardsButton.invalidate();
    	if (speechStudioButton != null)
    	 speechStudioButton.invalidate();

    	AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// The listener is cleared in onStop, so a load that finished in the meantime sent no
    	// callback. checkDataLoaded picks up that completion or restarts a stopped loader.
    	if(dataLoader != null) {
    		checkDataLoaded();
    	}
    	GoogleAnalytics.getInstance(this).reportActivityStart(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	if(dataLoader != null) {
    		// The listener is detached so the loader cannot call onDone, and with it
    		// setContentView and a fragment commit, while this activity is stopped.
    		dataLoader.clearListener();
    	}
    	GoogleAnalytics.getInstance(this).reportActivityStop(this);
        FlurryAgent.onEndSession(this);
    }
    
    @SuppressWarnings("deprecation")
	public boolean checkDataLoaded() {
		if(dataLoader == null || dataLoader.isDone())
		{
			onDone();
	    	FragmentManager fm = getFragmentManager();
	    	splashScreen = (SplashFragment) fm.findFragmentByTag("splashScreen");
	    	if(splashScreen != null) {
	    		FragmentTransaction ft = fm.beginTransaction();
	    		ft.remove(splashScreen);
	    		ft.commit();
	    	}
	    	return true;
		}
		else if(!dataLoader.isRunning()) {
			dataLoader.setContext(getApplicationContext());
    		dataLoader.setListener(this);
    		dataLoader.setDelaySeconds(0.0f);
    		dataLoader.startLoading();
		}
		return false;
	}
}
