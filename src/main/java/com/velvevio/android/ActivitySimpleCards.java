/*
 * Pages through a deck of cards chosen by intent extras: the cards with one tag, the results of a
 * search, or all cards. The sort order defaults to presentation order. onCreate reads the extras
 * before configureWindow and loadCards, because both the title and the card set depend on tag and
 * searchQuery. loadCards then hands the list to a CardPagerController opened at the requested
 * page. Without a purchase an ad is loaded under the pager, and otherwise the ad area is removed.
 * Up returns to the search or index screen the cards came from, and a page that settles may play a
 * flip sound.
 */
package com.velvevio.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.cards.CardPagerController;
import com.velvevio.android.cards.PageSettledListener;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class ActivitySimpleCards extends Activity implements PageSettledListener
{
	/**
	 * Null until setupPager runs, which is why onResume checks it before refreshing.
	 */
	CardPagerController pagerController;


	/**
	 * Index of the card to show first, 0 when the extra is missing.
	 */
	private int firstPage;
	private SortOrder sortOrder;
	private CardTag tag;

	/**
	 * Non-null only when the screen was opened from a search; it then picks the deck, the title
	 * and where Up leads.
	 */
	private String searchQuery = null;
	
	private ArrayList<NemoCard> cards = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards);
		
	    Intent intent = getIntent();
		firstPage = intent.getIntExtra("com.velvevio.android.extrakey.FirstShowPage", 0);

		// -1000 marks a missing extra, which means presentation order; otherwise fromValue turns
		// the value back into an order, such as the BY_TRANSLATION value that ActivitySearch
		// sends.
		int sortByParam = intent.getIntExtra("com.velvevio.android.extrakey.SortBy", -1000);
		if (sortByParam == -1000)
		{
			sortOrder = SortOrder.BY_PRESENTATION_ORDER;
		}
		else
		{
			sortOrder = SortOrder.fromValue(sortByParam);
		}
		
		
		// -1000 marks a missing tag extra, in which case tag stays null and no tag lookup is made.
		int tagID = intent.getIntExtra("com.velvevio.android.extrakey.TagID", -1000);
		tag = null;
		if (tagID != -1000)
		{
			tag = CardManager.getInstance(getApplicationContext()).getTagById(tagID);
		}
		
		
		searchQuery = intent.getStringExtra("com.velvevio.android.extrakey.Search");		
		

		// Must follow reading the extras, because the title is chosen from tag and searchQuery.
		configureWindow();
		
		loadCards();		
		
		// While this screen is in front, the volume keys adjust the music stream.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// If not purchased, show ad
		BillingManager billingManager = BillingManager.getInstance((Context) this);
		// The ad is loaded only when the billing manager reports no purchase.
		if (billingManager.isPurchased() == false)
		{
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
			                "F97438E4B49474A6826F0735F48B30E4").build();
			
			mAdView.loadAd(adRequest);			
		}
		else
		{
			// Remove adZone
			View adZone = (View) findViewById(R.id.under_card_pager_ad_zone);
			// The ad area is removed from its parent rather than hidden, so it takes up no space
			// in the layout.
			ViewGroup parent = (ViewGroup) adZone.getParent();
			parent.removeView(adZone);
		}
	}


	private void configureWindow()
	{
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
	    // Stretch app into notification area
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	    // A tag title takes precedence, then the search string when a query is present, and the
	    // index string otherwise.
	    setTitle(tag != null ? getString(tag.getTitleResId()) : searchQuery != null ? getString(R.string.search):getString(R.string.index));
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_simple_cards, menu);
        return true;
    }
    
	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshes the pager's adapters each time the screen comes back to the front, skipping
		// this while no pager has been built yet.
		if (pagerController != null) pagerController.refreshAdapters();
		AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		NemoApplication.getInstance().setInForeground(true);
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);	    
	    FlurryAgent.onStartSession(this);
	}

	
	@Override
	public void onStop()
	{
		super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	    FlurryAgent.onEndSession(this);
	}
	
	
	private void loadCards()
	{
		// A tag wins over a search query, and with neither the deck is all cards. Search results
		// are taken in searchCards' order without sortOrder, matching the positions ActivitySearch
		// sent.
		if (tag != null)
		{
			CardFilter filter = new CardFilter(getApplicationContext(), CardFilterType.CARDS_WITH_TAG, tag.getTagId());
			cards = CardManager.getInstance(getApplicationContext()).loadCards(filter, sortOrder);
		}
		else if (searchQuery != null)
		{
			cards = CardManager.getInstance(getApplicationContext()).searchCards(searchQuery);
		}
		else
		{
			CardFilter filter = new CardFilter(getApplicationContext(), CardFilterType.ALL_CARDS, 0);
			cards = CardManager.getInstance(getApplicationContext()).loadCards(filter, sortOrder);
		}
		setupPager();
	}	
	
	
	private void setupPager()
	{
        ViewPager pager = (ViewPager) findViewById(R.id.card_pager);
        pagerController = new CardPagerController(getApplicationContext(), CardType.SIMPLE_CARD, getFragmentManager(), pager, cards, null);
        // Moves only when a non-zero page was requested; page 0 is left as it is.
        if (firstPage != 0) pagerController.goToCard(firstPage);
        pagerController.setPageSettledListener(this);
	}
	

	/**
	 * Returns the pager controller, which is null until loadCards has run in onCreate.
	 */
	public CardPagerController getPagerController()
	{
		return pagerController;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    int itemId = item.getItemId();
	    if (itemId == android.R.id.home)
	    {
	    	
	    	// With a query, Up goes back to the search screen, passing the query so it rebuilds
	    	// the same results. Otherwise it goes to the index screen, with the tag ID when there
	    	// is a tag.
	    	if (searchQuery != null)
	    	{
		    	// Intent to go to search activity - clear existing backstack, to prevent multiple instances of ActivitySearch being stacked    	
		    	Intent intent = new Intent(this, ActivitySearch.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("com.velvevio.android.extrakey.Search", searchQuery);
		        startActivity(intent);
	    	}
	    	else
	    	{
	    		
		    	// Intent to go to index activity - clear existing backstack, to prevent multiple instances of ActivityIndex being stacked    	
		    	Intent intent = new Intent(this, ActivityIndex.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (tag != null)
				{
					intent.putExtra("com.velvevio.android.extrakey.TagID", tag.getTagId());
				}	    		
		        startActivity(intent);
	    	}
	    	return true;
	    }
	    else if (itemId == R.id.menu_item_search)
	    {
	    	openSearch();
		    return true;
	    }
	    else if (itemId == R.id.menu_item_settings)
	    {
			openSettings();
		    return true;	    	
	    }
	    else
	    {
	        return super.onOptionsItemSelected(item);	    	
	    }	    
	}	
    
    
    @Override
    public boolean onSearchRequested() 
    {
		// The search key opens an empty search, the same as the menu item in openSearch.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);			
		startActivity(intent);
    	return true;
    }
    
    private void openSearch()
    {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);			
		startActivity(intent);
    }
    
    private void openSettings()
    {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityPreferences.class);			
		startActivity(intent);
    }


	@Override
	public void onSettled()
	{
		// Play "flip" sound
		if (AppPreferences.getInstance(this.getApplicationContext()).isSoundEffectsOn() == true)
		{
			// The flip sound plays only when the sound-effects preference is on.
			AudioPlayer.getInstance(this.getApplicationContext()).playRaw(R.raw.card_switch);			
		}		
	}	

}
