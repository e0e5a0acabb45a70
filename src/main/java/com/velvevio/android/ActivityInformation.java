/*
 * Shows an information screen: a list of the other language apps that LanguageCatalog returns for
 * the current target language, the progress message from AppSettings, the installed version name,
 * and a feedback button. Tapping a row opens that app's store page. The button opens a mail
 * chooser with a prefilled subject and body. The up arrow returns to ActivityMain. Start and stop
 * are reported to analytics, and start also flags the application as in foreground.
 */
package com.velvevio.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.model.LanguageCatalog;
import com.velvevio.android.model.LanguageAppInfo;
import com.velvevio.android.language.AppSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;

public class ActivityInformation extends Activity implements OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_information);
		// setupViews builds the adapter that onItemClick reads, so it runs here before any row can
		// be tapped.
		setupViews();
		setupActionBar();
	}

	private void setupActionBar() {
		// Taps on the up arrow reach onOptionsItemSelected as android.R.id.home.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(R.string.information);
	}

	private LanguageAdapter adapter;
	
	private void setupViews() {
		ListView list = (ListView) findViewById(R.id.information_list_other_apps);
		list.setOnItemClickListener(this);
		TargetLanguage targetLanguage = AppSettings.getInstance(getApplicationContext()).getSettings().getLanguage();
		// The list is computed once, from the target language saved in settings when the activity
		// is created; a later language change shows only after the activity is recreated.
		LanguageAppInfo otherApps[] = LanguageCatalog.getOtherLanguages(getApplicationContext(), targetLanguage);
		adapter = new LanguageAdapter(this, this, otherApps);
		list.setAdapter(adapter);
		
		TextView txt = (TextView) findViewById(R.id.id_txt_nemo_language);;
		txt.setText(AppSettings.getInstance(this).getProgressMessage());
		
		// This fallback is what the label shows when the package lookup throws; any exception
		// leaves this value in place.
		String versionName = "1.3";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
		} catch (Exception e) {
		}
		txt = (TextView) findViewById(R.id.id_txt_version);
		txt.setText(getResources().getString(R.string.version) + " " +versionName);
		
		AutoResizeTextView arTxt = (AutoResizeTextView) findViewById(R.id.download_the_worlds_langauges_label);
		arTxt.setup(getString(R.string.download_the_worlds_languages_for_free), R.dimen.textsize_var_medium, null, Typeface.BOLD);
		
		Button btn = (Button) findViewById(R.id.id_btnsend);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedback();
			}
		});
	}

    @Override
    public void onStart() {
        super.onStart();
        // ActivityMain checks this flag in onCreate. Once it is set, ActivityMain goes straight to
        // its menu and skips data loading and the splash screen.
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
		boolean result = false;
		// With FLAG_ACTIVITY_CLEAR_TOP, the activities above an existing ActivityMain in the task
		// are finished, instead of a new copy being stacked on top.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, ActivityMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = true;
		} else {
			result =  super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public boolean onSearchRequested() {
		// The search key opens ActivitySearch rather than the system search dialog; returning true
		// reports the request as handled.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySearch.class);
		startActivity(intent);
		return true;
	}
	
	final void sendFeedback() 
	{
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "feedback@langapps.example" });

		String feedbackFormat = getString(R.string.feedback_on_xxx_for_android);
		
		
		// Subject and body each fill their string-resource format with the same progress message
		// shown on this screen. The chooser at the end also uses the subject as its title.
		String subject = String.format(feedbackFormat, AppSettings.getInstance(this).getProgressMessage()); 
		String message = String.format(getString(R.string.hi_id_like_to_give_you_some_feedback_on_xxx_for_android), AppSettings.getInstance(this).getProgressMessage());
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				message);
		startActivity(Intent.createChooser(emailIntent, subject));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to the list, so the click position indexes the adapter
		// directly.
		LanguageAppInfo appInfo = adapter.getItem(position);
		try {
			// The market scheme opens the store app. When no activity handles it,
			// ActivityNotFoundException switches to the web page for the same package.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appInfo.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appInfo.getPackageName())));
		}
	}
}
