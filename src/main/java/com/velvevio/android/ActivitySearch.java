/*
 * Searches cards as the user types and lists the matches, and a tap opens ActivitySimpleCards at
 * the chosen match. An initial query may arrive in an intent extra and is run once from
 * setupResults. After that, the SearchView listener reruns runSearch on every change or submit.
 * runSearch clears and refills the shared results list in place, so the adapter built over it only
 * needs notifyDataSetChanged, and it switches between the list and a message view. The last query
 * is kept so a tapped card can reload the same results on the card screen.
 */
package com.velvevio.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class ActivitySearch extends Activity implements OnItemClickListener
{	
	/**
	 * Last non-null query that was run, null until one arrives by intent or from the search box;
	 * it also prefills the box when the menu is built.
	 */
	private String query;

	private CardIndexAdapter adapter;
	private ListView resultsList;
	private TextView messageView;
	
	/**
	 * Created once and changed only in place, because the adapter holds this same list; assigning
	 * a new list would leave the adapter showing the old one.
	 */
	private ArrayList<NemoCard> results = new ArrayList<NemoCard>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		Intent intent = getIntent();

	    // Null when the screen is opened from a menu or the search key; runSearch then does
	    // nothing, so the views keep their layout state until the user types.
	    query = intent.getStringExtra("com.velvevio.android.extrakey.Search");
		

		configureWindow();
		
		setupResults();
	}
	
	private void configureWindow()
	{
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is hidden because the action bar holds the search box.
        actionBar.setDisplayShowTitleEnabled(false);	        
	    
	    // Stretch app into notification area
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}	

	
	private void setupResults()
	{
		// BY_TRANSLATION is also sent in the SortBy extra when a card is tapped, so both screens
		// are given the same order.
		adapter = new CardIndexAdapter(this, results, SortOrder.BY_TRANSLATION);
		resultsList = (ListView) findViewById(R.id.search_results_listview);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
		
		messageView = (TextView) findViewById(R.id.search_list_message);
		
		// Must run after adapter, resultsList and messageView are assigned, since runSearch uses
		// all three.
		runSearch(query);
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

	@Override
	public void onResume()
	{
		super.onResume();
		AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
     
        // Make sure the search box defaults to open
        searchView.setIconifiedByDefault(false);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();

        
        // A known query is put into the box without submitting it; otherwise a hint is built from
        // the format with the Language display name first and the TargetLanguage display name
        // second.
        if (query != null)
        {
        	searchView.setQuery(query, false);
        }
        else
        {
        	String hintFormat = getString(R.string.search_xxx1_or_xxx2);
        	String hintText = String.format(hintFormat, Language.getDisplayName(getApplicationContext()), TargetLanguage.getDisplayName(getApplicationContext()));
	        searchView.setQueryHint(hintText);
	        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
	        // The colour is ARGB white with alpha 0x77, about 47% opaque; the null check covers a
	        // search view in which no view with that ID is found.
	        if (searchText != null) searchText.setHintTextColor(0x77FFFFFF);	        
        }
     
	    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
	    {
	       @Override
	       public boolean onQueryTextSubmit(String query)
	       {
	          runSearch(query);
	          // Returning false lets the SearchView go on with its default handling after the
	          // search has run.
	          return false;
	       }

	       @Override
	       public boolean onQueryTextChange(String newText)
	       {
	          // Every keystroke runs a full search, so the list follows the text as it is typed.
	          runSearch(newText);
	          return false;
	       }
	    });
	    
		return true;
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	        // Respond to the action bar's Up/Home button
	        case android.R.id.home:
	        	// Intent to go to main activity - clear existing backstack, to prevent multiple instances of ActivityMain being stacked
	        	Intent intent = new Intent(this, ActivityMain.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	  }	

	
	/**
	 * Null input is ignored, leaving the query, results and views as they were. An empty string
	 * clears the results and shows the prompt. A non-empty string with no matches shows the
	 * not-found message, and any other string shows the list.
	 */
	final void runSearch(String query)
	{
		if (query != null)
		{
			// Stored before searching so that onItemClick forwards the text that produced the list
			// on screen.
			this.query = query;
			
			results.clear();
			
			if (query.length() > 0)
			{
				CardManager manager = CardManager.getInstance(getApplicationContext());
		
				ArrayList<NemoCard> resultCards = manager.searchCards(query);				
				results.addAll(resultCards);
			}
			
			// The adapter is told after the list has been refilled and before the views are
			// switched.
			adapter.notifyDataSetChanged();
	
			if (query.length() == 0)
			{
				resultsList.setVisibility(View.INVISIBLE);
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(R.string.enter_your_search_above);
			}
			else
			{
				if (results.size() == 0)
				{
					resultsList.setVisibility(View.INVISIBLE);
					messageView.setVisibility(View.VISIBLE);

					String noResultsFormat = getString(R.string.no_results_found_for_xxx);
					// Plain replacement puts the query into each "%s" of the format, for example
					// "cat". Because this is not String.format, a "%" the user typed is inserted
					// as text and not read as a format code.
					String messageText = noResultsFormat.replace("%s", query);
					messageView.setText(messageText);
				}
				else
				{
					resultsList.setVisibility(View.VISIBLE);
					messageView.setVisibility(View.INVISIBLE);				
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySimpleCards.class);
		// The position is an index into results. ActivitySimpleCards reruns searchCards with the
		// same query and pages to that index, which assumes the same matches come back in the same
		// order.
		intent.putExtra("com.velvevio.android.extrakey.FirstShowPage", position);
		intent.putExtra("com.velvevio.android.extrakey.SortBy", SortOrder.BY_TRANSLATION.getValue());
		intent.putExtra("com.velvevio.android.extrakey.Search", query);
		startActivity(intent);
	}
}
