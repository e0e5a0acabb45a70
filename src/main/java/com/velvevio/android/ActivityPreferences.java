/*
 * Builds the settings screen in code rather than from XML. It adds a sound-effects checkbox inside
 * an audio category and a reporting checkbox at the top level. It then adds any extra preferences
 * that the language settings supply, under a category titled with the target language. The
 * preference framework saves each checkbox under its key string. Up leads to ActivityMain, the
 * search key opens ActivitySearch, and the lifecycle hooks drive analytics sessions and the
 * foreground flag, as on the other screens.
 */
package com.velvevio.android;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;

public class ActivityPreferences extends PreferenceActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);       
        // Load the stored preferences before building the screen
        AppPreferences.getInstance(getApplicationContext());
        setPreferenceScreen(buildScreen());
        configureWindow();
    }
	
	
    /**
     * Returns a new screen on each call: an audio category, a reporting checkbox and, only when
     * the language supplies options, one more category.
     */
    public PreferenceScreen buildScreen()
    {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
    	PreferenceCategory cat;
    	CheckBoxPreference soundEffects;
    	
    	
    	cat = new PreferenceCategory(this);
    	cat.setTitle(R.string.settings_audio);
    	root.addPreference(cat);
    	

       	soundEffects = new CheckBoxPreference(this);
       	soundEffects.setTitle(R.string.settings_sound_effects);
       	soundEffects.setSummary(R.string.settings_play_extra_sound_effects_voice_recordings_are_always_played_even_if_sound_effects_are_turned_off);
       	// The framework saves the checked state under this key, so renaming it would leave any
       	// value already saved under the old key unread.
       	soundEffects.setKey("KEY_SOUND_EFFECTS_ON");
        cat.addPreference(soundEffects);
      
        

        CheckBoxPreference reportingOn;
       	reportingOn = new CheckBoxPreference(this);

       	reportingOn.setTitle(R.string.settings_use_reporting);
       	reportingOn.setSummary(R.string.settings_report_anonymous_information_about_use_of_the_app_to_help_us_improve_it);
       	reportingOn.setKey("KEY_ANALYTICS_ON");       	
        // Added to the root rather than to a category, so it shows after the audio group without a
        // header.
        root.addPreference(reportingOn);

        
        
        
        // Append any other settings that the current language needs
        Preference[] languageOptions = BaseLanguageSettings.getSharedSettings(getApplicationContext()).getPreferences(this);
    	// With an empty array no header is added, so the screen never shows an empty language
    	// category.
    	if (languageOptions.length > 0)
    	{
    		cat = new PreferenceCategory(this);
    		// The category is titled with the target language's display name.
    		cat.setTitle(TargetLanguage.getDisplayName(this));
    		root.addPreference(cat);
    		
    		for (int i = 0; i < languageOptions.length; i++)
    		{
    			// Preferences are added in array order, so the language settings decide the order
    			// on screen.
    			cat.addPreference(languageOptions[i]);
    		}
    	}

    	return root;
    }
    
    
    private void configureWindow()
    {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);	    
	    // Fullscreen flag, as on the other screens.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle(R.string.settings);    	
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
	    
	    else
	    {
	        // Anything other than Up goes to the default handling.
	        return super.onOptionsItemSelected(item);	    	
	    }
	}

	
    @Override
    public boolean onSearchRequested()
    {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);			
		startActivity(intent);
    	return true;
    }
    
    
	@Override
	public void onStart()
	{
		super.onStart();
		// Marks the app as in the foreground whenever this screen starts.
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

	
}
