/*
 * Robolectric tests of the flashcard screen and its helpers. They cover revealing a card's cover,
 * moving between cards, choosing the prompt and the deck, shuffling, autoplayed audio, and the
 * messages for empty decks. A create listener collects each MediaPlayer shadow so that played()
 * can count sound effects by raw resource id. page() and texts() reduce the current pager page to
 * its visible text. AppPreferences carries the chosen prompt, decks and shuffle setting between
 * activities.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevio.android.cards.CardPagerAdapter;
import com.velvevio.android.cards.ShuffleCardPagerAdapter;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.model.PromptChoices;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NemoCardsTest {
	/**
	 * These fields are built per test instance; players fills only after a test installs the
	 * create listener.
	 */
	private final NemoApplication app = NemoApplication.getInstance();
	private final AppPreferences prefs = AppPreferences.getInstance(app);
	private final ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Test
	public void nemoCardsShowDeckRevealCoversAndChangeDeckPromptAndShuffle() throws Exception {
		// Each MediaPlayer created from here on adds its shadow in creation order, so the last
		// entry is the newest player.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		// These entries give each source a duration: 100 ms for the four effects and 1000 ms for
		// the first card's audio, M0010.
		for (int raw : new int[] { R.raw.cover_reveal, R.raw.card_switch, R.raw.prompt_switch, R.raw.shuffle_cards })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.velvevio.android.thai/" + raw),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		DataSource hello = DataSource.toDataSource(AppUtils.getAudioFile(app, "M0010"));
		ShadowMediaPlayer.addMediaInfo(hello, new ShadowMediaPlayer.MediaInfo(1000, 0));

		ActivityMain main = StartTest.startMain();
		main.findViewById(R.id.id_btnNemoCards).performClick();
		// The main screen's card button starts this activity, and it is built from the intent that
		// button started.
		ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Nemo Cards", cards.getTitle().toString());
		ViewPager pager = (ViewPager) cards.findViewById(R.id.card_pager);
		// The default flashcard deck is topic 1, with six cards.
		assertEquals(6, pager.getAdapter().getCount());

		// first run: topic 1, Thai script prompt; the roman line and translation under the cover
		View page = page(pager);
		assertEquals("[สวัสดี ครับ][sà-wàt-dii khráp][Hello][1 of 6][Play]", texts(page));
		View cover = page.findViewById(R.id.card_cover);
		// The cover's parent holds the roman line and the translation, so only the Thai line shows
		// before the reveal; the favourite star stays hidden until then.
		assertEquals("[sà-wàt-dii khráp][Hello]", texts((View) cover.getParent()));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.button_favorite_star).getVisibility());
		cover.performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.button_favorite_star).getVisibility());
		assertEquals(1, played(R.raw.cover_reveal));
		// One second lets the reveal finish, after which the cover is removed from the page.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(page.findViewById(R.id.card_cover));

		page.findViewById(R.id.card_right_side).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[ขอบคุณ ครับ][khàawp-khun khráp][Thank you][2 of 6][Play]", texts(page(pager)));
		// Moving right plays the card switch sound once.
		assertEquals(1, played(R.raw.card_switch));

		// prompt: the two-script options, the current one checked; audio covers the whole card
		shadowOf(cards).clickMenuItem(R.id.menu_item_choose_prompt);
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) cards.getFragmentManager().findFragmentByTag("dialog");
		ListView list = (ListView) dialog.getView().findViewById(R.id.prompt_chooser_listview);
		assertEquals("[Roman Script][Thai Script][English][Autoplay Audio][Autoplay Audio and Text]", texts(list));
		// One character per visible row. "-+---" marks Thai Script, the second option, as the
		// current prompt.
		assertEquals("-+---", checks(list, R.id.list_item_prompt_chooser_check));
		shadowOf(list).performItemClick(3);
		ShadowLooper.idleMainLooper();
		// Choosing row 3 saves PROMPT_WITH_AUDIO, moves the check, and plays the prompt switch
		// sound.
		assertEquals(PromptType.PROMPT_WITH_AUDIO, prefs.getFlashcardPrompt());
		assertEquals("---+-", checks(list, R.id.list_item_prompt_chooser_check));
		assertEquals(1, played(R.raw.prompt_switch));
		dialog.getView().findViewById(R.id.fragment_prompt_chooser_close_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(cards.getFragmentManager().findFragmentByTag("dialog"));
		page = page(pager);
		// With an audio prompt, the cover sits directly on the page rather than under the text
		// block, so it hides the whole card.
		assertEquals(page, page.findViewById(R.id.card_cover).getParent());

		page.findViewById(R.id.card_left_side).performClick();
		ShadowLooper.idleMainLooper();
		page = page(pager);
		// Moving back to the first card starts its audio on the newest player, and no second
		// switch sound is heard.
		ShadowMediaPlayer audio = players.get(players.size() - 1);
		assertEquals(hello, audio.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, audio.getState());
		assertEquals(1, played(R.raw.card_switch));
		page.findViewById(R.id.play_button).performClick();
		ShadowLooper.idleMainLooper();
		// A tap while playing stops the player, leaving it in END. The next tap creates a new
		// player and starts it.
		assertEquals(ShadowMediaPlayer.State.END, audio.getState());
		page.findViewById(R.id.play_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		// stopped, then tapped twice before the player starts: the second tap stops it
		page.findViewById(R.id.play_button).performClick();
		ShadowLooper.idleMainLooper();
		int heard = players.size();
		page.findViewById(R.id.play_button).performClick();
		page.findViewById(R.id.play_button).performClick();
		ShadowLooper.idleMainLooper();
		// The unchanged count shows that the start queued by the first tap never created a player.
		assertEquals(heard, players.size());
		prefs.setSoundEffectsOn(false);
		page.findViewById(R.id.card_cover).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(page.findViewById(R.id.card_cover));
		// Still one cover reveal sound, since sound effects are now off.
		assertEquals(1, played(R.raw.cover_reveal));

		// shuffle keeps the card shown
		shadowOf(cards).clickMenuItem(R.id.menu_item_shuffle_on_off);
		// Turning shuffle on swaps in a ShuffleCardPagerAdapter and shows a toast. The page keeps
		// the same card but loses its "n of 6" label.
		assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.isShuffleOn());
		assertTrue(pager.getAdapter() instanceof ShuffleCardPagerAdapter);
		ShadowLooper.idleMainLooper();
		assertEquals("[สวัสดี ครับ][sà-wàt-dii khráp][Hello][Play]", texts(page(pager)));
		shadowOf(cards).clickMenuItem(R.id.menu_item_shuffle_on_off);
		assertEquals("Shuffle off", ShadowToast.getTextOfLatestToast());
		assertTrue(pager.getAdapter() instanceof CardPagerAdapter);
		// Turning shuffle off restores the ordered adapter at the shown card's position, index 0
		// for the first card.
		assertEquals(0, pager.getCurrentItem());

		// deck: fixed decks, then the visible topics under a header; another choice restarts on it
		shadowOf(cards).clickMenuItem(R.id.menu_item_choose_deck);
		ShadowLooper.idleMainLooper();
		dialog = (DialogFragment) cards.getFragmentManager().findFragmentByTag("dialog");
		list = (ListView) dialog.getView().findViewById(R.id.id_list_Deck);
		// 4 fixed decks, 1 header and 7 topics make 12 rows. texts and checks read only the rows
		// laid out as list children, which is seven here.
		assertEquals(4 + 1 + 7, list.getAdapter().getCount());
		assertEquals("[Favorites][Everything][Review What You've Seen Today][Review What You've Seen Before][By Topic]"
				+ "[If You Only Learn 10 Things][If You Only Learn 50 Things]", texts(list));
		// The sixth row, the first topic, is checked as the current deck.
		assertEquals("-----+-", checks(list, R.id.id_imgCheck));
		// Choosing Favorites saves it, then finishes this activity and starts a new instance.
		shadowOf(list).performItemClick(0);
		assertEquals(CardFilterType.FAVORITES, prefs.getFlashcardsDeck().getType());
		assertTrue(cards.isFinishing());
		Intent restart = shadowOf(cards).getNextStartedActivity();
		assertEquals(ActivityNemoCards.class.getName(), restart.getComponent().getClassName());
		cards = Robolectric.buildActivity(ActivityNemoCards.class, restart).setup().get();
		// There are no favourites yet, so the empty-deck label shows the favourites message.
		assertEquals(app.getString(R.string.empty_deck_there_are_no_favorite_cards_tap_a_cards_star_to_make_it_a_favorite_br_br_please_choose_another_deck),
				((TextView) cards.findViewById(R.id.card_pager_empty_label)).getText().toString());

		// two favourites, Autoplay Audio: the first card shown plays; Shuffle off keeps a reloaded card
		ArrayList<NemoCard> topic = CardManager.getInstance(app).loadCards(prefs.getSpeechcardsDeck(), SortOrder.BY_PRESENTATION_ORDER);
		// Favourites the first two cards of the speech card deck, which is topic 1.
		CardManager.getInstance(app).toggleFavorite(topic.get(0));
		CardManager.getInstance(app).toggleFavorite(topic.get(1));
		players.clear();
		// The activity is rebuilt from the restart intent with the audio prompt still saved, so
		// the first favourite, M0010, plays on open.
		cards = Robolectric.buildActivity(ActivityNemoCards.class, restart).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(hello, players.get(0).getDataSource());
		pager = (ViewPager) cards.findViewById(R.id.card_pager);
		shadowOf(cards).clickMenuItem(R.id.menu_item_shuffle_on_off);
		ShuffleCardPagerAdapter shuffle = (ShuffleCardPagerAdapter) pager.getAdapter();
		// Taps right up to four times until the shuffle shows the second favourite; with two cards
		// consecutive picks differ, so this ends early.
		for (int i = 0; i < 4 && !topic.get(1).equals(shuffle.getShownCardAt(pager.getCurrentItem())); i++)
			page(pager).findViewById(R.id.card_right_side).performClick();
		assertEquals(topic.get(1), shuffle.getShownCardAt(pager.getCurrentItem()));
		shadowOf(cards).clickMenuItem(R.id.menu_item_shuffle_on_off);
		// Turning shuffle off keeps that card, which is at index 1 of the ordered deck.
		assertEquals(1, pager.getCurrentItem());

		// The search and settings items start their own activities.
		shadowOf(cards).clickMenuItem(R.id.menu_item_search);
		assertEquals(ActivitySearch.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		shadowOf(cards).clickMenuItem(R.id.menu_item_settings);
		assertEquals(ActivityPreferences.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedDeckReopensInPresentationOrderOrWithTheMessageOfItsKind() {
		// The seen-today deck has its own message, while the seen-before deck shows the generic
		// empty-deck text.
		String[] messages = { app.getString(R.string.empty_deck_no_cards_have_yet_been_shown_today_br_br_please_choose_another_deck),
				app.getString(R.string.empty_deck_there_are_no_cards_in_the_selected_deck) };
		CardFilterType[] types = { CardFilterType.ALL_CARDS_SEEN_TODAY, CardFilterType.ALL_CARDS_SEEN_BEFORE };
		for (int i = 0; i < types.length; i++) {
			prefs.setFlashcardsDeck(new CardFilter(app, types[i], 0));
			// Each saved deck reads back with the same type before the activity opens on it.
			assertEquals(types[i], prefs.getFlashcardsDeck().getType());
			ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class).setup().get();
			assertEquals(messages[i], ((TextView) cards.findViewById(R.id.card_pager_empty_label)).getText().toString());
		}

		prefs.setFlashcardsDeck(new CardFilter(app, CardFilterType.CARDS_WITH_TAG, 10));
		ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class).setup().get();
		ViewPager pager = (ViewPager) cards.findViewById(R.id.card_pager);
		// Topic 10 holds three cards in the free pack, shown in presentation order starting with
		// One.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("[หนึ่ง][nʉ̀ng][One][1 of 3][Play]", texts(page(pager)));
		// Flashcard and speech card decks are stored separately: saving topic 3 for flashcards
		// leaves the speech card deck on topic 1.
		prefs.setFlashcardsDeck(new CardFilter(app, CardFilterType.CARDS_WITH_TAG, 3));
		assertTrue(prefs.getFlashcardsDeck().matches(new CardFilter(app, CardFilterType.CARDS_WITH_TAG, 3)));
		assertEquals(1, prefs.getSpeechcardsDeck().getTag().getTagId());
	}

	@Test
	public void promptOptionsFollowTheScriptChoice() {
		PromptChoices both = PromptChoices.createFlashcardOptions(app);
		assertEquals("Start each Nemo Card with", both.header);
		// With both scripts there are five prompts, in order: roman, Thai, translation, audio, and
		// audio with text.
		assertEquals(Arrays.asList(PromptType.PROMPT_WITH_NON_NATIVE_TARGET, PromptType.PROMPT_WITH_NATIVE_TARGET,
				PromptType.PROMPT_WITH_TRANSLATION, PromptType.PROMPT_WITH_AUDIO, PromptType.PROMPT_WITH_AUDIO_AND_WORDS), both.prompts);

		// Thai script only: the script-bound prompt falls back to the target language
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_DUAL_SCRIPTS_CHOICE", "2").commit();
		assertEquals(PromptType.PROMPT_WITH_TARGET, prefs.getFlashcardPrompt());
		PromptChoices one = PromptChoices.createFlashcardOptions(app);
		assertEquals(Arrays.asList("Thai", "English", "Autoplay Audio", "Autoplay Audio and Text"), one.labels);
		assertEquals(Arrays.asList(PromptType.PROMPT_WITH_TARGET, PromptType.PROMPT_WITH_TRANSLATION,
				PromptType.PROMPT_WITH_AUDIO, PromptType.PROMPT_WITH_AUDIO_AND_WORDS), one.prompts);
		ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class).setup().get();
		// The card shows the Thai line and the translation, with no roman line.
		assertEquals("[สวัสดี ครับ][Hello][1 of 6][Play]", texts(page((ViewPager) cards.findViewById(R.id.card_pager))));
	}

	@Test
	public void shuffleAvoidsTheLastThreeCardsShown() {
		ArrayList<NemoCard> deck = CardManager.getInstance(app).loadCards(prefs.getFlashcardsDeck(), SortOrder.BY_PRESENTATION_ORDER);
		// Neither adapter has a filter, so both keep the given list: six cards and two cards.
		ShuffleCardPagerAdapter six = new ShuffleCardPagerAdapter(app, null, CardType.FLASH_CARD, deck, null);
		ShuffleCardPagerAdapter two = new ShuffleCardPagerAdapter(app, null, CardType.FLASH_CARD, new ArrayList<NemoCard>(deck.subList(0, 2)), null);
		ArrayList<String> seen = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			// getItem makes the pick for position i, and getShownCardAt then reads it back.
			six.getItem(i);
			String id = six.getShownCardAt(i).getCardId();
			// The window holds up to the three previous ids, for example at i = 5 the ids picked
			// at 2, 3 and 4; the new pick may match none of them.
			assertTrue(seen.subList(Math.max(0, i - 3), i).indexOf(id) < 0);
			seen.add(id);
			two.getItem(i);
			// With two cards, each pick differs from the one before, so the two cards alternate.
			assertTrue(i == 0 || two.getShownCardAt(i) != two.getShownCardAt(i - 1));
		}
		// All six cards appear over the 60 picks.
		assertEquals(6, new java.util.HashSet<String>(seen).size());

		// a filter deck is reloaded for each pick: the one favourite every time
		CardManager.getInstance(app).toggleFavorite(deck.get(4));
		ShuffleCardPagerAdapter favorites = new ShuffleCardPagerAdapter(app, null, CardType.FLASH_CARD, deck,
				new CardFilter(app, CardFilterType.FAVORITES, 0));
		for (int i = 0; i < 3; i++) {
			favorites.getItem(i);
			// The same card appears at every position, even right after itself, because it is the
			// only card the filter returns.
			assertEquals(deck.get(4).getCardId(), favorites.getShownCardAt(i).getCardId());
		}
	}

	private int played(int raw) {
		// Counts the players created with the given raw resource as their source, so each play of
		// an effect counts once.
		int n = 0;
		for (ShadowMediaPlayer player : players)
			if (player.getSourceResId() == raw)
				n++;
		return n;
	}

	static View page(ViewPager pager) {
		// instantiateItem returns the fragment already attached for the current position, so this
		// reads the page on screen.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	/** The visible texts under a view, in order. */
	static String texts(View view) {
		String result = "";
		// Only visible TextViews count, each wrapped in brackets. An invisible container is still
		// walked, so its visible TextViews still count.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			result = "[" + ((TextView) view).getText() + "]";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				result += texts(((ViewGroup) view).getChildAt(i));
		return result;
	}

	/** One mark per row: + checked, - not (or no check). */
	static String checks(ListView list, int checkId) {
		String result = "";
		// Only list children, meaning rows laid out on screen, are checked; a row without the
		// check view counts as unchecked.
		for (int i = 0; i < list.getChildCount(); i++) {
			View check = list.getChildAt(i).findViewById(checkId);
			result += check != null && check.getVisibility() == View.VISIBLE ? "+" : "-";
		}
		return result;
	}
}
