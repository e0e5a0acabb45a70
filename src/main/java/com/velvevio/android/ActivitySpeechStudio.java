/*
 * Provides the speech-card deck to BaseCardActivity. It supplies the deck filter stored in
 * AppPreferences, the SPEECH_CARD deck type and a card type number, and sets the screen title. The
 * lifecycle hooks set the foreground flag and run analytics sessions. When a page settles, a flip
 * sound plays if sound effects are enabled.
 */
package com.velvevio.android;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.thai.R;

public class ActivitySpeechStudio extends BaseCardActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setTitle(R.string.title_speech_studio);
	}

	
	@Override
	public void onStart()
	{
		super.onStart();
		// Marks the app as in the foreground each time this screen starts.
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
	protected CardFilter getDeck()
	{
		// The deck comes from the stored preferences, so it can change between visits to this
		// screen.
		return AppPreferences.getInstance(getApplicationContext()).getSpeechcardsDeck();
	}
	

	@Override
	protected CardType getDeckType()
	{
		return CardType.SPEECH_CARD;
	}	
	


	@Override
	protected int getCardType()
	{
		return 2;
	}

	
	@Override
	public void onSettled()
	{
		// Play "flip" sound for speechcards
		if (AppPreferences.getInstance(this.getApplicationContext()).isSoundEffectsOn() == true)
		{
			// Plays only when sound effects are on, as on the simple card screen.
			AudioPlayer.getInstance(this.getApplicationContext()).playRaw(R.raw.card_switch);			
		}
	}
}
