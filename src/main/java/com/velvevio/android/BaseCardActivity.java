package com.velvevio.android;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velvevio.android.cards.CardPagerController;
import com.velvevio.android.cards.PageSettledListener;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

/**
 * Base for the card-paging screens. Subclasses supply the deck filter, deck type and card type.
 * Deck and prompt changes arrive through the listener interfaces.
 */
abstract public class BaseCardActivity extends Activity implements PageSettledListener, DeckChangeListener, PromptChangeListener {
	
	/**
	 * Stays null when the deck loads empty, so every use checks for null first.
	 */
	private CardPagerController cardPagerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards);
		setupActionBar();
		
		CardManager cardMan = CardManager.getInstance(getApplicationContext());
		ArrayList<NemoCard> deck = cardMan.loadCards(getDeck(), SortOrder.BY_PRESENTATION_ORDER);
		// For an empty deck no pager controller is created. The empty label explains why, with
		// wording chosen by the filter type.
		if (deck.size() > 0) {
			ViewPager pager = (ViewPager) findViewById(R.id.card_pager);
			// Only a favorites deck is handed to the controller as its initial deck; every other
			// type passes null.
			CardFilter initialDeck = null;
			if (getDeck().getType() == CardFilterType.FAVORITES) {
				initialDeck = getDeck();
			}
			cardPagerController = new CardPagerController(getApplicationContext(), getDeckType(), getFragmentManager(), pager, deck, initialDeck);
			cardPagerController.setPageSettledListener(this);
		} else {
			TextView emptyLabel = (TextView)findViewById(R.id.card_pager_empty_label);
			if (getDeck().getType() == CardFilterType.FAVORITES) {
				emptyLabel.setText(R.string.empty_deck_there_are_no_favorite_cards_tap_a_cards_star_to_make_it_a_favorite_br_br_please_choose_another_deck);
			} else if (getDeck().getType() == CardFilterType.ALL_CARDS_SEEN_TODAY) {
				emptyLabel.setText(R.string.empty_deck_no_cards_have_yet_been_shown_today_br_br_please_choose_another_deck);
			} else {
				emptyLabel.setText(R.string.empty_deck_there_are_no_cards_in_the_selected_deck);
			} 
		}

		//get the correct audio stream for sounds to play through (has to do with volume settings/settings on devices, etc).
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Unpaid users get a banner. The emulator and the listed device id are registered to
		// receive test ads.
		if (!BillingManager.getInstance(this).isPurchased()) {
			AdView adView = (AdView)this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("F9B872E22B9A4D2C97A13C834971F571")
			.build();
			adView.loadAd(adRequest);
		} else {
			// No ad for paid users. Remove the ad zone completely
			View adZone = findViewById(R.id.under_card_pager_ad_zone);
			// For paid users the ad zone is removed from its parent rather than hidden, so it
			// takes no layout space.
			ViewGroup parentView = (ViewGroup)adZone.getParent();
			parentView.removeView(adZone);
		}
	}
	
	private void setupActionBar() {
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActionBar().setDisplayShowTitleEnabled(true);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	

	/**
	 * Initialize the contents of the Activity's standard options menu.
	 * 
	 * @param menu the menu to inflate
	 * @return True for the menu to be displayed 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; 
		// adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_card_scroller, menu);
	    return true;
	}
	
	/** 
	 * Handle shuffle menu item selection.
	 */
	private void shuffleCards() {
		// Shuffle does nothing when the deck was empty.
		if (this.cardPagerController != null) {
			this.cardPagerController.toggleShuffle();
		}
	}
	
	private void openSearch() {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), ActivitySearch.class);
        startActivity(i);
	}
	
	private void openSettings() {
		Intent intent= new Intent();
		intent.setClass(getApplicationContext(), ActivityPreferences.class);
	    startActivity(intent);
	}
	
	// When "choose deck" menu item is selected, open up the dialog so the user can pick all cards,
	// their favorites, etc.
	private void showDeckDialog() {

		// Any fragment still tagged "dialog" is removed first, so only one chooser shows at a
		// time. The back-stack entry lets Back dismiss the new one.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
	    if (prev != null) {
	        ft.remove(prev);
	    }
	    ft.addToBackStack(null);
		DialogFragment newFragment = new DeckChooserDialog();
		Bundle args = new Bundle();
		// The chooser receives the card type through its arguments.
		args.putInt("com.velvevio.android.extrakey.CardType", getCardType());
		newFragment.setArguments(args);
		newFragment.show(ft, "dialog");
	}

	private void showPromptDialog() {

		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
	    if (prev != null) {
	        ft.remove(prev);
	    }
	    ft.addToBackStack(null);
		DialogFragment newFragment = new PromptChooserDialog();
		Bundle args = new Bundle();
		args.putInt("com.velvevio.android.extrakey.CardType", getCardType());
		newFragment.setArguments(args);
		newFragment.show(ft, "dialog");
	}

	
	/**
	 * Handle action bar item clicks here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item returns true; only unhandled items take the superclass's answer.
		boolean returnValue = true; // changed to false if the pass-through to the superclass happens
	    switch (item.getItemId()) {
	    
	        case android.R.id.home:
	        	// app icon in action bar clicked; goto parent activity.
	        	Intent intent = new Intent(this, ActivityMain.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	this.startActivity(intent);
	            returnValue = true;
	            break;
				        
	        case R.id.menu_item_choose_deck:
	        	showDeckDialog();
            	break;
	        
	        case R.id.menu_item_choose_prompt:
	        	showPromptDialog();
            	break;
        
	        case R.id.menu_item_shuffle_on_off:
	        	shuffleCards();
	        	break;
            
            case R.id.menu_item_search:
            	openSearch();
	        	break;
	        	
            case R.id.menu_item_settings:
            	openSettings();
	        	break;
	        		        	
	        default:
	        	returnValue = super.onOptionsItemSelected(item);
	            break;
	    }
	    return returnValue;
	}
	
	@Override
	public boolean onSearchRequested() {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), ActivitySearch.class);
        startActivity(i);
        return true;
 	}
	
	// restart this activity (used when the user chooses a different
	// deck to focus on).
	private void restartActivity() {
		// The same intent is reused, so the new instance gets the same extras and reloads the deck
		// in onCreate.
		Intent intent = getIntent();
		// overridePendingTransition(0, 0) around finish, together with the NO_ANIMATION flag,
		// keeps the restart from showing a transition.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);		
	}
    
	@Override
	public void onResume() {
		super.onResume();
		// Cached card entries are invalidated each time the screen resumes, so pages are rebuilt
		// from current data.
		if (cardPagerController != null) {
			// invalidate all the cached card entries
			cardPagerController.refreshAdapters();
		}
		AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
	}
    
	abstract int getCardType();
	
	/**
	 * Return the deck type handed to the card pager controller.
	 * @return The deck type of this activity
	 */
	protected abstract CardType getDeckType();
	
	protected abstract CardFilter getDeck();
	
	/**
	 * A prompt change only needs the pages redrawn. A deck change needs a full restart because the
	 * deck is loaded in onCreate.
	 */
	@Override
	public void onPromptChanged(PromptType prompt) {
		if (cardPagerController != null) {
			cardPagerController.refreshAdapters();
		}
	}
	
	@Override
	public void onDeckChanged(CardFilter deck) {
		restartActivity();
	}
	
	public CardPagerController getCardPagerController() {
		return cardPagerController;
	}
}
