/*
 * Robolectric tests of browsing. They cover the phrasebook topic list with open and locked topics,
 * the upgrade offer, the card index and its sort menu, and the single-card viewer with audio,
 * favourites and seen tracking. They also cover how a purchase unlocks content. Helpers render
 * list rows as texts joined by "|" and start activities, then drain the main looper so posted work
 * has run before each assertion. State such as preferences, favourites and seen times is read back
 * through AppPreferences and CardManager.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Helpers and tests share the application context from NemoApplication.getInstance, so they
	 * touch the same preferences and card database the activities use.
	 */
	static Context app() {
		return NemoApplication.getInstance();
	}

	/** The texts of the TextViews under v, in layout order, each followed by "|". */
	static String texts(View v) {
		// Visibility is not checked, so hidden TextViews still add their text; a plain
		// non-TextView, non-group view adds nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** Each row of a list as its adapter renders it. */
	static List<String> rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// Each row is built afresh with a null convertView. This renders rows beyond the screen
		// too, and no recycled view carries text from another row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	/** The view of the card page the user sees. */
	static View page(Activity a) {
		// The current ViewPager page is the one fragment whose user-visible hint is set, so this
		// returns the page on screen, or null if none has a view.
		for (Fragment f : a.getFragmentManager().getFragments())
			if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
		return null;
	}

	static String cardNumber(Activity a) {
		return ((TextView) page(a).findViewById(R.id.label_card_number)).getText().toString();
	}

	static int image(View v) {
		// The drawable's shadow records the resource id it was created from, which lets tests
		// compare images by id.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static String ids(CardFilterType type) {
		String ids = "";
		// Presentation order keeps the sequence stable, for example "M0011 M0020 " after those two
		// cards have been seen today.
		for (NemoCard c : CardManager.getInstance(app()).loadCards(new CardFilter(app(), type, 0), SortOrder.BY_PRESENTATION_ORDER)) ids += c.getCardId() + " ";
		return ids;
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup drives the activity through create, start, post-create, resume and visible; idling
		// afterwards runs whatever it posted during those steps.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static Intent tap(Activity a, int listId, int position) {
		((ListView) a.findViewById(listId)).performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		// This is null when the tap starts nothing, as for a locked topic that opens a dialog
		// instead.
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent topic(int tagId) {
		return new Intent().putExtra("com.velvevio.android.extrakey.TagID", tagId);
	}

	static Menu menu(Activity a) {
		Menu menu = new RoboMenu(a);
		// The RoboMenu is filled directly by onCreateOptionsMenu, so item titles and checks are
		// exactly what the activity set.
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	static void click(View v) {
		v.performClick();
		// One second of looper time also runs the messages the click posted with delays of up to a
		// second.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void phrasebookTopicOpensIndexThenSimpleCards() {
		// Every data source any MediaPlayer is given is recorded here, and each one is reported as
		// 2000 ms long.
		final List<DataSource> played = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				played.add(source);
				return new ShadowMediaPlayer.MediaInfo(2000, 0);
			}
		});
		// The card_switch raw sound, which the viewer plays when moving to the next card.
		DataSource settle = DataSource.toDataSource("android.resource://com.velvevio.android.thai/" + R.raw.card_switch);

		ActivityPhrasebook book = start(ActivityPhrasebook.class, null);
		ListView topics = (ListView) book.findViewById(R.id.id_list_phrasebook);
		// The free build lists 34 topics; the paid test shows 35 after a purchase.
		assertEquals(34, topics.getCount());
		View open = topics.getAdapter().getView(0, null, topics), locked = topics.getAdapter().getView(7, null, topics);
		assertEquals("If You Only Learn 10 Things|", texts(open));
		assertEquals(R.drawable.img_tag_10_things, image(open.findViewById(R.id.id_imgTag)));
		assertEquals(View.INVISIBLE, open.findViewById(R.id.img_blue_lock).getVisibility());
		assertEquals("Directions|", texts(locked));
		assertEquals(R.drawable.img_tag_directions, image(locked.findViewById(R.id.id_imgTag)));
		assertEquals(View.VISIBLE, locked.findViewById(R.id.img_blue_lock).getVisibility());
		assertEquals(book.getResources().getColor(R.color.color_text_bright_blue), ((TextView) locked.findViewById(R.id.id_txtPhraseCell)).getCurrentTextColor());

		// a locked topic offers the upgrade: Learn more, or Not now
		for (int button : new int[] { R.id.id_btnLearnMore, R.id.id_btnNotNow }) {
			// Tapping a locked topic starts no activity and instead opens the upsell dialog under
			// the tag "dialog". Both buttons dismiss it, and only Learn more opens the upsell
			// screen.
			assertNull(tap(book, R.id.id_list_phrasebook, 7));
			View dialog = ((UpsellDialogFragment) book.getFragmentManager().findFragmentByTag("dialog")).getView();
			assertEquals("Get 3 flashcards for Directions by upgrading to the full version|", texts(dialog.findViewById(R.id.id_txtMsg)));
			click(dialog.findViewById(button));
			assertNull(book.getFragmentManager().findFragmentByTag("dialog"));
			Intent next = shadowOf(book).getNextStartedActivity();
			if (button == R.id.id_btnNotNow) assertNull(next);
			else assertEquals(ActivityUpSell.class.getName(), next.getComponent().getClassName());
		}

		// the offer outlives a rotation, still for its topic
		ActivityController<ActivityPhrasebook> turned = Robolectric.buildActivity(ActivityPhrasebook.class).setup();
		tap(turned.get(), R.id.id_list_phrasebook, 7);
		turned.recreate();
		View offer = ((UpsellDialogFragment) turned.get().getFragmentManager().findFragmentByTag("dialog")).getView();
		assertEquals("Get 3 flashcards for Directions by upgrading to the full version|", texts(offer.findViewById(R.id.id_txtMsg)));

		// an open topic: its cards in three columns, in the roman script's order
		ActivityIndex index = start(ActivityIndex.class, tap(book, R.id.id_list_phrasebook, 0));
		assertEquals("If You Only Learn 10 Things", index.getTitle());
		// The columns are roman, Thai script and translation. Rows are sorted by the roman column,
		// the default BY_TARGET_NONNATIVE order.
		assertEquals("[châi|ใช่|Yes|, khàawp-khun khráp|ขอบคุณ ครับ|Thank you|, khǎaw-thôot|ขอ โทษ|Excuse me / Sorry|, "
				+ "mâi châi|ไม่ ใช่|No|, mâi khâo-jai|ไม่ เข้าใจ|I don't understand|, sà-wàt-dii khráp|สวัสดี ครับ|Hello|]",
				rows(index, R.id.list_index).toString());

		// Row 1 opens the viewer at page 1 of the same six cards. Showing the card marks it as
		// seen today.
		ActivitySimpleCards cards = start(ActivitySimpleCards.class, tap(index, R.id.list_index, 1));
		ViewPager pager = (ViewPager) cards.findViewById(R.id.card_pager);
		View page = page(cards);
		played.clear();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2 of 6", cardNumber(cards));
		assertEquals("ขอบคุณ ครับ|khàawp-khun khráp|Thank you|", texts(page.findViewById(R.id.foreign_words_root)));
		assertEquals("M0011 ", ids(CardFilterType.ALL_CARDS_SEEN_TODAY));
		// The ad zone is present in the free build and absent after a purchase.
		assertNotNull(cards.findViewById(R.id.under_card_pager_ad_zone));

		// The play button plays the card's bundled audio file, which is looked up by card id.
		page.findViewById(R.id.play_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[" + DataSource.toDataSource(AppUtils.getAudioFile(app(), "M0011")) + "]", played.toString());
		View star = page.findViewById(R.id.button_favorite_star);
		star.performClick();
		assertEquals(R.drawable.img_favorite_on, image(star));
		assertEquals("M0011 ", ids(CardFilterType.FAVORITES));

		// right side: on, with the settle sound; the next card has no audio
		played.clear();
		click(page.findViewById(R.id.card_right_side));
		assertEquals(2, pager.getCurrentItem());
		assertEquals("3 of 6", cardNumber(cards));
		assertEquals("[" + settle + "]", played.toString());
		click(page(cards).findViewById(R.id.play_button));
		// played was cleared before the move, so a size of 1 after the play tap means only the
		// settle sound was heard.
		assertEquals(1, played.size());
		// The card just shown joins the seen-today deck after M0011, in presentation order.
		assertEquals("M0011 M0020 ", ids(CardFilterType.ALL_CARDS_SEEN_TODAY));

		// left side: back, silent with sound effects off; the star stayed on, and toggles off
		AppPreferences.getInstance(app()).setSoundEffectsOn(false);
		click(page(cards).findViewById(R.id.card_left_side));
		assertEquals(1, pager.getCurrentItem());
		// The count is still 1, so the move back played no settle sound.
		assertEquals(1, played.size());
		star = page(cards).findViewById(R.id.button_favorite_star);
		assertEquals(R.drawable.img_favorite_on, image(star));
		star.performClick();
		assertEquals(R.drawable.img_favorite_off, image(star));
		assertEquals("", ids(CardFilterType.FAVORITES));

		// Up from a topic's cards returns to that topic's index; row 0 of the phrasebook is tag 1.
		cards.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = shadowOf(cards).getNextStartedActivity();
		assertEquals(ActivityIndex.class.getName(), up.getComponent().getClassName());
		assertEquals(1, up.getIntExtra("com.velvevio.android.extrakey.TagID", 0));
	}

	@Test
	public void indexSortIsSavedAndFollowsTheScripts() {
		// Without an intent, the index lists every card of the free pack under the default
		// roman-script order.
		ActivityIndex index = start(ActivityIndex.class, null);
		assertEquals(SortOrder.BY_TARGET_NONNATIVE, AppPreferences.getInstance(app()).getIndexSort());
		List<String> rows = rows(index, R.id.list_index);
		assertEquals(20, rows.size()); // the free pack
		assertEquals("châi|ใช่|Yes|", rows.get(0));
		Menu menu = menu(index);
		// Three sort items appear because both scripts are shown: Thai script, roman script and
		// translation.
		assertEquals(3, menu.size());
		assertEquals("Thai Script", menu.findItem(SortOrder.BY_TARGET_NATIVE.getValue()).getTitle());
		assertEquals("Roman Script", menu.findItem(SortOrder.BY_TARGET_NONNATIVE.getValue()).getTitle());
		// Choosing translation reorders the rows, moves English to the first column, and saves the
		// order in preferences.
		index.onOptionsItemSelected(menu.findItem(SortOrder.BY_TRANSLATION.getValue()));
		assertEquals("Do you speak English?|phûut phaa-sǎa ang-grìt dâai mǎi|พูด ภาษา อังกฤษ ได้ ไหม|", rows(index, R.id.list_index).get(0));
		assertEquals(SortOrder.BY_TRANSLATION, AppPreferences.getInstance(app()).getIndexSort());

		// topic 10 keeps its presentation order whatever the sort
		assertEquals("[One|nʉ̀ng|หนึ่ง|, Two|sǎawng|สอง|, Three|sǎam|สาม|]", rows(start(ActivityIndex.class, topic(10)), R.id.list_index).toString());

		// one script: two columns, the chosen script first
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("KEY_DUAL_SCRIPTS_CHOICE", "3").commit();
		// With one script, the menu has only the target-language item and the translation item.
		index = start(ActivityIndex.class, topic(1));
		menu = menu(index);
		assertEquals(2, menu.size());
		index.onOptionsItemSelected(menu.findItem(SortOrder.BY_TARGET.getValue()));
		// Rows then have two columns, the chosen script and the translation; the other stored
		// choice below shows the Thai script instead.
		assertEquals("châi|Yes|", rows(index, R.id.list_index).get(0));
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("KEY_DUAL_SCRIPTS_CHOICE", "2").commit();
		assertTrue(rows(start(ActivityIndex.class, topic(1)), R.id.list_index).contains("ใช่|Yes|"));
	}

	@Test
	public void paidSessionOpensTheFullPackAndEveryTopic() {
		// as the app does after a purchase
		AppPreferences.getInstance(app()).setFndDeckDefault(true);
		// Reloads CardManager's cards so that the flag takes effect within this session.
		CardManager.getInstance(app()).refreshCards();

		ActivityPhrasebook book = start(ActivityPhrasebook.class, null);
		ListView topics = (ListView) book.findViewById(R.id.id_list_phrasebook);
		// One more topic than in the free list. Row 7 is unlocked, and its tap opens tag 8
		// directly with no dialog.
		assertEquals(35, topics.getCount());
		assertEquals(View.INVISIBLE, topics.getAdapter().getView(7, null, topics).findViewById(R.id.img_blue_lock).getVisibility());
		assertEquals(8, tap(book, R.id.id_list_phrasebook, 7).getIntExtra("com.velvevio.android.extrakey.TagID", 0));
		assertNull(book.getFragmentManager().findFragmentByTag("dialog"));

		// The full index holds 101 cards, against 20 in the free pack.
		assertEquals(101, rows(start(ActivityIndex.class, null), R.id.list_index).size());
		List<String> numbers = rows(start(ActivityIndex.class, topic(10)), R.id.list_index);
		// Topic 10 now has six cards instead of three. Robolectric starts each test with fresh
		// preferences, so the default roman-first sort applies.
		assertEquals("[nʉ̀ng|หนึ่ง|One|, sǎawng|สอง|Two|, sǎam|สาม|Three|, sìi|สี่|Four|, hâa|ห้า|Five|, nʉ̀ng ráawy|หนึ่ง ร้อย|One hundred|]", numbers.toString());
		// The paid viewer has no ad zone.
		assertNull(start(ActivitySimpleCards.class, topic(10)).findViewById(R.id.under_card_pager_ad_zone));
	}

	@Test
	public void seenTodayThenSeenBefore() {
		CardManager manager = CardManager.getInstance(app());
		// The third card in presentation order, M0012.
		NemoCard card = manager.loadCards(new CardFilter(app(), CardFilterType.ALL_CARDS, 0), SortOrder.BY_PRESENTATION_ORDER).get(2);
		assertEquals("", ids(CardFilterType.ALL_CARDS_SEEN_BEFORE));
		// The time shown is stored in NEMOCARDSTATS, the table the seen-today and seen-before
		// decks depend on here.
		manager.markSeen(card);
		assertEquals("M0012 ", ids(CardFilterType.ALL_CARDS_SEEN_TODAY));
		// shown 23 hours ago
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppUtils.getDatabasePath(app()), null, SQLiteDatabase.OPEN_READWRITE);
		// 23 × 3,600,000 ms = 82,800,000 ms is subtracted from every stored shown time. The
		// database is opened directly and closed before the next query through CardManager.
		db.execSQL("UPDATE NEMOCARDSTATS SET MOSTRECENTDATESHOWN = MOSTRECENTDATESHOWN - 23 * 3600000");
		db.close();
		// The shifted card leaves today's deck and appears in the seen-before deck.
		assertEquals("", ids(CardFilterType.ALL_CARDS_SEEN_TODAY));
		assertEquals("M0012 ", ids(CardFilterType.ALL_CARDS_SEEN_BEFORE));
	}
}
