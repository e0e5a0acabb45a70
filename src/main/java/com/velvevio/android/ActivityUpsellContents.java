/*
 * Lists what the full version contains. onCreate sets the layout and action bar, then starts a
 * ContentsLoaderTask, which builds an UpsellTagView for each upgrade deck tag into the categories
 * list and later adds them to the screen. That list is the state this activity shares with the
 * task. Up-navigation returns to ActivityUpSell, search opens ActivitySearch, and the lifecycle
 * hooks report foreground state and analytics sessions.
 */
package com.velvevio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class ActivityUpsellContents extends Activity {
	
	/**
	 * Filled by ContentsLoaderTask and then read by it to add each view to id_listCategory.
	 */
	ArrayList<UpsellTagView> categories = new ArrayList<UpsellTagView>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upsell_contents);
        this.initActionBar();
        ContentsLoaderTask contentsLoader = new ContentsLoaderTask(this);
        // Passes an empty argument array; the loader does not read its parameters.
        contentsLoader.execute(new String[0]);
	}
	
	private void initActionBar() {
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitle(R.string.in_the_full_version);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		NemoApplication.getInstance().setInForeground(true);
        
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
		AppEventsLogger.activateApp(this, AppSettings.getInstance(getApplicationContext()).getFacebookAppId());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true; // changed to false if the pass-through to the superclass happens
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// app icon in action bar clicked; goto parent activity.
	        	Intent intent = new Intent(ActivityUpsellContents.this, ActivityUpSell.class);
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
		Intent intent= new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);
		startActivity(intent);
		return true;
 	}
	
}
