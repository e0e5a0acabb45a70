package com.velvevio.android;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.language.AppSettings;

import io.fabric.sdk.android.Fabric;

/**
 * Application singleton. It sets up settings, preferences, analytics and crash reporting once per
 * process.
 */
public class NemoApplication extends Application {

	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	
	/**
	 * A flag indicating whether any of the activities in the app is in
	 * the foreground (i.e. visible to the user).
	 */
	private boolean inForeground;

	private static NemoApplication instance;

    @Override
    public void onCreate() {
		super.onCreate();
        // Set first so getInstance works for the rest of onCreate; before this point it returns
        // null.
        instance = this;

		// Initialize the AppSettings with the default values for this app.
		AppSettings.setInstance(new ThaiAppConfig(this));
		
		// check runcount to see if this is first run; if so, reset preferences to defaults
		AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
		// A run count of 0 means first launch. Defaults are reset once and then the count is
		// incremented, so later launches skip the reset.
		if (prefs.getRunCount() == 0L) {
			prefs.resetDefaults();
		}
		AppPreferences.getInstance(getApplicationContext()).incrementRunCount();
		
		// grab analytics ids from AppSettings, then fire up analytics
		String googleAnalyticsId = AppSettings.getInstance(getApplicationContext()).getGoogleAnalyticsId();
		analytics = GoogleAnalytics.getInstance(this);
		// Opt-out follows the user's analytics preference at each launch.
		analytics.setAppOptOut(!prefs.isAnalyticsOn());
		// Hits are dispatched every 1800 seconds, which is every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker(googleAnalyticsId);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		tracker.enableAdvertisingIdCollection(true);

        // initialize flurry
		FlurryAgent.init(this, AppSettings.getInstance(getApplicationContext()).getFlurryApiKey());
        
        // initialize facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        
        // Starts false; activities set it true in onStart.
        this.inForeground = false;
        
        // initialize crashlytics
        Fabric.with(this, new Crashlytics());
    }

	/**
	 * Obtain the only instance of this singleton application.
	 * @return the application object
	 */
	public static NemoApplication getInstance() {
		return instance;
	}
	
	/**
	 * Check whether our app is in the foreground
	 * @return true when at least one of the app's activities is visible to the user
	 */
	public boolean isInForeground() {
		return inForeground;
	}

	/**
	 * Specifies whether any of this app's activities is visible to the user.
	 * @param inForeground true if one of the activities is in the foreground
	 */
	public void setInForeground(boolean inForeground) {
		this.inForeground = inForeground;
	}
}
