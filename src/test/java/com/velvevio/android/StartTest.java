/*
 * Drives the app's startup with the loading task held back: startSplash sends every AsyncTask's
 * background part into a static queue, so the splash fragment can be checked before runLoading
 * drains the queue and idles the main looper to reach the main menu. The first test checks
 * first-run preferences, the switch from splash to menu and which activity each menu button
 * starts. The second moves the run count and last-nag time until the rate-us dialog is due, then
 * presses its three buttons.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts ActivityMain; LoadTask's background part waits until runLoading(). */
	static ActivityMain startSplash() {
		// pending is static and outlives a single start, so leftovers are dropped before this
		// start queues its own tasks.
		pending.clear();
		// Every AsyncTask now hands its background runnable to loading, which only queues it;
		// nothing runs until runLoading.
		ShadowPausedAsyncTask.overrideExecutor(loading);
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	static final ArrayList<Runnable> pending = new ArrayList<Runnable>();
	static final Executor loading = new Executor() {
		@Override
		public void execute(Runnable command) {
			pending.add(command);
		}
	};

	/**
	 * Runs queued tasks oldest first on the test thread. The loop checks isEmpty each time, so a
	 * task queued by another task also runs. Idling the main looper afterwards runs what the tasks
	 * posted back to the UI thread.
	 */
	static void runLoading() {
		while (!pending.isEmpty()) pending.remove(0).run();
		ShadowLooper.idleMainLooper();
	}

	/** Starts ActivityMain through to the main menu. */
	static ActivityMain startMain() {
		ActivityMain main = startSplash();
		runLoading();
		return main;
	}

	@Test
	public void startShowsSplashThenMainMenu() {
		AppPreferences prefs = AppPreferences.getInstance(NemoApplication.getInstance());
		// The count is already 1 here, before any activity has started.
		assertEquals(1, prefs.getRunCount());
		assertTrue(prefs.isSoundEffectsOn());
		assertNotNull(NemoApplication.tracker);

		ActivityMain main = startSplash();
		assertNotNull(main.getFragmentManager().findFragmentByTag("splashScreen"));
		// The menu is not inflated while the loading task is held, so this lookup gives null.
		assertNull(main.findViewById(R.id.id_btnPhraseBook));
		runLoading();
		assertEquals("ภาษาไทย", ((TextView) main.findViewById(R.id.id_txtLogo_title)).getText().toString());
		assertEquals(main.getString(R.string.phrasebook), ((TextView) main.findViewById(R.id.id_btnPhraseBookLabel)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.id_btnUpSell).getVisibility());
		assertFalse(BillingManager.getInstance(main).isPurchased());

		// buttons and screens are parallel: clicking buttons[i] must start screens[i], so a new
		// button needs its activity at the same index.
		int[] buttons = { R.id.id_btnPhraseBook, R.id.id_btnNemoCards, R.id.id_btnSpeechStudio, R.id.id_btnUpSell,
				R.id.mainmenu_btn_search, R.id.mainmenu_btn_index, R.id.mainmenu_btn_info, R.id.mainmenu_btn_settings };
		Class<?>[] screens = { ActivityPhrasebook.class, ActivityNemoCards.class, ActivitySpeechStudio.class, ActivityUpSell.class,
				ActivitySearch.class, ActivityIndex.class, ActivityInformation.class, ActivityPreferences.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void rateUsShowsOnALaterRunAndRecordsTheChoice() {
		AppPreferences prefs = AppPreferences.getInstance(NemoApplication.getInstance());
		// Run count 1 is too early for the prompt, and two more runs (count 3) are still not
		// enough while no last-nag time is set.
		assertFalse(RateUsDialog.shouldShowRateUs(NemoApplication.getInstance()));
		prefs.incrementRunCount();
		prefs.incrementRunCount();
		assertFalse(RateUsDialog.shouldShowRateUs(NemoApplication.getInstance()));
		// Two days back is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms before now; the 2L keeps this
		// in long arithmetic. With that last nag the prompt becomes due.
		setLastNag(prefs, System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
		assertTrue(RateUsDialog.shouldShowRateUs(NemoApplication.getInstance()));

		// With the prompt due, finishing startup adds the dialog under the tag "dialog".
		ActivityMain main = startMain();
		RateUsDialog dialog = (RateUsDialog) main.getFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		// Remind me later makes the prompt not due again but leaves the don't-nag flag off.
		dialog.getView().findViewById(R.id.rate_us_button_remind_me_later).performClick();
		assertFalse(RateUsDialog.shouldShowRateUs(NemoApplication.getInstance()));
		assertFalse(prefs.isDontNagMe());

		// Rate us sets the flag and starts a store intent for this app's package.
		dialog.getView().findViewById(R.id.rate_us_button_rate_us).performClick();
		assertTrue(prefs.isDontNagMe());
		Intent store = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals("market://details?id=com.velvevio.android.thai", store.getDataString());

		// The flag is cleared again so that the no-thanks button is seen to set it by itself.
		prefs.setDontNagMe(false);
		dialog.getView().findViewById(R.id.rate_us_button_no_thanks).performClick();
		assertTrue(prefs.isDontNagMe());
	}

	/**
	 * Writes the last-nag time straight into the default shared preferences under the key the
	 * prompt reads; commit is synchronous, so the next check sees it.
	 */
	static void setLastNag(AppPreferences prefs, long time) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(NemoApplication.getInstance())
				.edit().putLong("KEY_APPIRATER_LAST_NAG", time).commit();
	}
}
