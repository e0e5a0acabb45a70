/*
 * Robolectric tests for the app's settings. Changes are made through ActivityPreferences' list and
 * dialogs or by writing SharedPreferences directly. Their effect is read back from AppPreferences,
 * freshly built index screens, the flashcard prompt labels, sound playback and the analytics
 * opt-out. row builds a new ActivityIndex for each read so it reflects the settings at that
 * moment, while click and choose idle the main looper after each tap so dialogs and their handlers
 * have run before the next assertion. The last test checks locale detection under a zh-rCN
 * configuration.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.filters.types.LanguageFilter;
import com.velvevio.android.filters.types.TransliterationStyle;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.PromptChoices;
import com.velvevio.android.thai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * One AppPreferences instance for the application, used by every test here to set and read the
	 * stored settings.
	 */
	private final AppPreferences prefs = AppPreferences.getInstance(NemoApplication.getInstance());

	/**
	 * Returns the three cell texts of one index row; the third is null when the row's layout has
	 * no third cell, as when only one script is shown.
	 */
	private static String[] row(int position) {
		ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();
		ListView list = (ListView) index.findViewById(R.id.list_index);
		View v = list.getAdapter().getView(position, null, list);
		TextView third = (TextView) v.findViewById(R.id.id_txtIndexCell3);
		return new String[] { ((TextView) v.findViewById(R.id.id_txtIndexCell1)).getText().toString(),
				((TextView) v.findViewById(R.id.id_txtIndexCell2)).getText().toString(),
				third == null ? null : third.getText().toString() };
	}

	private static String summary(ActivityPreferences screen, String key) {
		return screen.findPreference(key).getSummary().toString();
	}

	/**
	 * Clicks the first list entry whose text contains the title, which opens a dialog or toggles a
	 * checkbox preference.
	 */
	private static void click(ActivityPreferences screen, String title) {
		shadowOf(screen.getListView()).clickFirstItemContainingText(title);
		ShadowLooper.idleMainLooper();
	}

	private static void choose(ActivityPreferences screen, String title, int item) {
		click(screen, title);
		// item is a zero-based position in the latest dialog's list, so 1 picks the second choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void scriptChoiceOnTheScreenChangesTheIndexAndTheOtherSettingsTakeEffect() {
		ActivityPreferences screen = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
		// Lets work posted during setup finish before the summaries are read.
		ShadowLooper.idleMainLooper();
		assertEquals("ภาษาไทย", screen.findPreference("KEY_DUAL_SCRIPTS_CHOICE").getParent().getTitle());
		assertEquals("Show both Thai script and Roman script", summary(screen, "KEY_DUAL_SCRIPTS_CHOICE"));
		assertEquals("Roman letters with tone marks", summary(screen, "KEY_THAI_TRANSLITERATION_CHOICE"));
		assertEquals("Show spaces between the words of Thai phrases", summary(screen, "KEY_SPACES_IN_TARGET"));
		// both scripts: roman, Thai, translation, sorted by the roman script
		String[] both = row(0);
		assertEquals("châi", both[0]);
		assertEquals("ใช่", both[1]);
		assertEquals("Yes", both[2]);

		// This index is opened before the choice changes; pausing and resuming it below shows that
		// an open screen rebuilds its rows on resume.
		ActivityController<ActivityIndex> open = Robolectric.buildActivity(ActivityIndex.class).setup();
		choose(screen, "How to Display Thai", 1);
		assertEquals("Show Thai script only", summary(screen, "KEY_DUAL_SCRIPTS_CHOICE"));
		ListView list = (ListView) open.pause().resume().get().findViewById(R.id.list_index);
		assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_txtIndexCell1)).getText().toString().matches("[\u0E00-\u0E7F ]+"));
		assertEquals(LanguageFilter.NATIVE_ONLY, prefs.getDualScriptsChoice());
		String[] thai = row(0);
		assertTrue(thai[0].matches("[\u0E00-\u0E7F ]+"));
		assertNull(thai[2]);

		choose(screen, "How to Display Thai", 2);
		// After these two choices the first row shows "chai" without tone marks and "Yes" in the
		// second cell.
		choose(screen, "Roman Script", 1);
		assertEquals("Royal Thai General System of Transcription", summary(screen, "KEY_THAI_TRANSLITERATION_CHOICE"));
		String[] roman = row(0);
		assertEquals("chai", roman[0]);
		assertEquals("Yes", roman[1]);

		ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class).setup().get();
		shadowOf(cards).clickMenuItem(R.id.menu_item_settings);
		assertEquals(ActivityPreferences.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		// A one-element array lets the anonymous listener count MediaPlayer creations, each
		// created player counting as one sound.
		final int[] sounds = { 0 };
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				sounds[0]++;
			}
		});
		// With sound effects on, settling the cards creates exactly one player.
		cards.onSettled();
		assertEquals(1, sounds[0]);
		click(screen, "Sound Effects");
		click(screen, "Use Reporting");
		cards.onSettled();
		// After the Sound Effects toggle the count stays at 1, so no further player is created.
		assertEquals(1, sounds[0]);
		assertFalse(prefs.isSoundEffectsOn());
		assertFalse(prefs.isAnalyticsOn());
		assertTrue(GoogleAnalytics.getInstance(screen).getAppOptOut());
		// Re-running the application's onCreate keeps the opt-out, so it is applied from the
		// stored preference at start.
		NemoApplication.getInstance().onCreate(); // a new start
		assertTrue(GoogleAnalytics.getInstance(screen).getAppOptOut());
		click(screen, "Use Reporting");
		// Toggling reporting back on clears the opt-out at once.
		assertFalse(GoogleAnalytics.getInstance(screen).getAppOptOut());
	}

	/**
	 * Writes the choice's code as a string under the screen's key without going through the
	 * screen; the assertions after each call show that AppPreferences adjusts prompts and sort
	 * from the stored value alone.
	 */
	private void pickScripts(LanguageFilter choice) {
		// as the preference screen stores it
		PreferenceManager.getDefaultSharedPreferences(NemoApplication.getInstance()).edit()
				.putString("KEY_DUAL_SCRIPTS_CHOICE", "" + choice.getCode()).commit();
	}

	@Test
	public void scriptChoiceResetsPromptsAndNormalisesTheIndexSort() {
		prefs.setFlashcardPrompt(PromptType.PROMPT_WITH_NON_NATIVE_TARGET);
		prefs.setSpeechcardPrompt(PromptType.PROMPT_WITH_NATIVE_TARGET);
		// With both scripts shown, the index sort reads as BY_TARGET_NONNATIVE at the start.
		assertEquals(SortOrder.BY_TARGET_NONNATIVE, prefs.getIndexSort());
		// Roman only: both prompts fall back to PROMPT_WITH_TARGET, the sort to BY_TARGET, and the
		// flashcard options shrink to four labels.
		pickScripts(LanguageFilter.NON_NATIVE_ONLY);
		assertEquals(PromptType.PROMPT_WITH_TARGET, prefs.getFlashcardPrompt());
		assertEquals(PromptType.PROMPT_WITH_TARGET, prefs.getSpeechcardPrompt());
		assertEquals(SortOrder.BY_TARGET, prefs.getIndexSort());
		assertEquals("[Thai, English, Autoplay Audio, Autoplay Audio and Text]",
				PromptChoices.createFlashcardOptions(NemoApplication.getInstance()).labels.toString());

		prefs.setFlashcardPrompt(PromptType.PROMPT_WITH_AUDIO);
		prefs.setSpeechcardPrompt(PromptType.PROMPT_WITH_TRANSLATION);
		// Prompts not tied to a script, here audio and translation, survive the change.
		pickScripts(LanguageFilter.NATIVE_ONLY);
		assertEquals(PromptType.PROMPT_WITH_AUDIO, prefs.getFlashcardPrompt());
		assertEquals(PromptType.PROMPT_WITH_TRANSLATION, prefs.getSpeechcardPrompt());

		prefs.setIndexSort(SortOrder.BY_TRANSLATION);
		// Both scripts: prompts become PROMPT_WITH_NATIVE_TARGET, while a translation sort is
		// kept.
		pickScripts(LanguageFilter.BOTH);
		assertEquals(PromptType.PROMPT_WITH_NATIVE_TARGET, prefs.getFlashcardPrompt());
		assertEquals(PromptType.PROMPT_WITH_NATIVE_TARGET, prefs.getSpeechcardPrompt());
		assertEquals(SortOrder.BY_TRANSLATION, prefs.getIndexSort());
		prefs.setIndexSort(SortOrder.BY_TARGET);
		// Under both scripts a BY_TARGET sort reads back as BY_TARGET_NONNATIVE.
		assertEquals(SortOrder.BY_TARGET_NONNATIVE, prefs.getIndexSort());
		assertEquals("[Roman Script, Thai Script, English, Autoplay Audio, Autoplay Audio and Text]",
				PromptChoices.createFlashcardOptions(NemoApplication.getInstance()).labels.toString());
	}

	@Test
	public void shownTextFollowsTransliterationAndSpaces() {
		android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NemoApplication.getInstance());
		prefs.setIndexSort(SortOrder.BY_TRANSLATION);
		// Sorted by translation, row 7 is "Never mind", with English in the first cell.
		String[] never = row(7);
		assertEquals("Never mind", never[0]);
		assertEquals("mâi bpen rai", never[1]);
		assertEquals("ไม่ เป็น ไร", never[2]);
		// Code "2" with spaces off gives a roman form without tone marks and Thai without word
		// spaces.
		sp.edit().putString("KEY_THAI_TRANSLITERATION_CHOICE", "2").putBoolean("KEY_SPACES_IN_TARGET", false).commit();
		never = row(7);
		assertEquals("mai pen rai", never[1]);
		assertEquals("ไม่เป็นไร", never[2]);
		sp.edit().remove("KEY_THAI_TRANSLITERATION_CHOICE").commit(); // not stored yet
		// A missing key reads back as NONE_SPECIFIED rather than as one of the styles.
		assertEquals(TransliterationStyle.NONE_SPECIFIED, prefs.getThaiTransliteration());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void aSimplifiedChineseDeviceIsToldApartFromATraditionalOne() {
		assertEquals(Language.CHINESE_SIMPLIFIED, Language.getCurrent(NemoApplication.getInstance()));
	}
}
