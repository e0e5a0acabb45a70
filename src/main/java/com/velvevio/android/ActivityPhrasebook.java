/*
 * Shows a list of card tags from CardManager and sends each tap to one of two places. A visible
 * tag opens ActivityIndex for that tag, and any other tag opens an upsell dialog. onCreate loads
 * the tags into entries before setupList builds the adapter, so the list view and the click
 * handler read the same list, and a click position indexes straight into it. The lifecycle methods
 * mark the app as in the foreground and open and close analytics sessions. The options menu leads
 * home, to search or to settings.
 */
package com.velvevio.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class ActivityPhrasebook extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Filled once in onCreate by CardManager.loadTags and shared by the adapter and onItemClick,
	 * so a row position in the list view is an index into this list.
	 */
	ArrayList<CardTag> entries;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setTitle(R.string.phrasebook);


		setContentView(R.layout.activity_phrasebook);
		
		CardManager manager = CardManager.getInstance(getApplicationContext());		
		// Must come before setupList, which hands this list to the adapter; a null list at that
		// point would leave the adapter without data.
		entries = manager.loadTags();		
		configureWindow();
		
		setupList();
	}
	


	private void configureWindow()
	{
        ActionBar actionBar = getActionBar();
        // Shows the Up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
		
	    // Stretch app into notification area
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}



	private void setupList()
	{
		ListView listView = (ListView) findViewById(R.id.id_list_phrasebook);
		listView.setOnItemClickListener(this);
		PhrasebookTagAdapter adapter = new PhrasebookTagAdapter(this, this, entries);
		listView.setAdapter(adapter);
	}
	

	@Override
	public void onStart()
	{
		super.onStart();
		// Sets the foreground flag each time this screen starts; onStop here does not clear it.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Assumes the adapter shows one row per entry in the same order, so the row index maps
		// straight onto the list.
		CardTag tag = entries.get(position);
		if (tag != null)
		{
			// A visible tag opens its card index by tag ID; any other tag shows the upsell dialog
			// for that tag instead.
			if (tag.isVisible() == true)
			{
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ActivityIndex.class);
				intent.putExtra("com.velvevio.android.extrakey.TagID", tag.getTagId());
				startActivity(intent);				
			}
			else
			{
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        
				// Any dialog already shown under the "dialog" tag is removed in this same
				// transaction, so repeated taps replace the dialog rather than stack several.
				Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		        
		        if (prev != null)            
		            fragmentTransaction.remove(prev);   
		        
		        
		        // Putting the transaction on the back stack lets Back dismiss the dialog by
		        // popping this entry.
		        fragmentTransaction.addToBackStack(null);
		        
		        
		        // Create and show the dialog.
		        UpsellDialogFragment newFragment = new UpsellDialogFragment();
		        newFragment.setTag(tag);
		     
		        // show commits the transaction, which also carries the removal above, and
		        // registers the new dialog under the same "dialog" tag that the lookup uses.
		        newFragment.show(fragmentTransaction, "dialog");
			}
			

		}
	}	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    int itemId = item.getItemId();
	    if (itemId == android.R.id.home)
	    {
	    	// Intent to go to main activity - clear existing backstack, to prevent multiple instances of ActivityMain being stacked    	
	    	Intent intent = new Intent(this, ActivityMain.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	    	return true;
	    }
	    else if (itemId == R.id.menu_item_search)
	    {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ActivitySearch.class);			
			startActivity(intent);
		    return true;
	    }
	    else if (itemId == R.id.menu_item_settings)
	    {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ActivityPreferences.class);			
			startActivity(intent);
		    return true;	    	
	    }
	    else
	    {
	        // Items not handled above fall back to the default handling and its result.
	        return super.onOptionsItemSelected(item);	    	
	    }	    
	}

	
	
    @Override
    public boolean onSearchRequested()
    {
		// The search key opens ActivitySearch with no query extra, so that screen starts empty and
		// shows nothing until the user types.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);			
		startActivity(intent);
    	return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Uses the same menu resource as ActivitySimpleCards, which supplies the search and
        // settings items handled above.
        inflater.inflate(R.menu.menu_simple_cards, menu);
        return true;
    }
}
