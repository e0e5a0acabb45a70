/*
 * Runs the flashcard screen on top of BaseCardActivity. It supplies the flashcard deck from
 * AppPreferences, the FLASH_CARD deck type, card type 1 and the title. Start and stop are reported
 * to analytics, and start also flags the application as in foreground.
 */
package com.velvevio.android;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.thai.R;

public class ActivityNemoCards extends BaseCardActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_nemo_cards);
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
	protected CardFilter getDeck() {
		return AppPreferences.getInstance(getApplicationContext()).getFlashcardsDeck();
	}
	
	@Override
	protected CardType getDeckType() {
		return CardType.FLASH_CARD;
	}
	
	@Override
	protected int getCardType() {
		return 1;
	}
	
	@Override
	public void onSettled() {
		AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
		// The card-switch sound plays only when sound effects are on and the prompt is neither of
		// the two audio prompt types, so it is skipped whenever the prompt uses audio.
		if(prefs.isSoundEffectsOn() && prefs.getFlashcardPrompt() != PromptType.PROMPT_WITH_AUDIO && prefs.getFlashcardPrompt() != PromptType.PROMPT_WITH_AUDIO_AND_WORDS) {
			AudioPlayer.getInstance(getApplicationContext()).playRaw(R.raw.card_switch);
		}
	}
}
