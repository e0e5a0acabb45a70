/*
 * Robolectric tests that drive ActivitySearch through the SearchView held in its options menu,
 * using BrowseTest's static helpers to start activities, read list rows and tap them. type sets a
 * query and returns either the result rows or the message, so each check compares one string. The
 * first test follows a result into ActivitySimpleCards and back up with the query kept, and the
 * second shows how several words narrow the matches.
 */
package com.velvevio.android;

import static com.velvevio.android.BrowseTest.cardNumber;
import static com.velvevio.android.BrowseTest.menu;
import static com.velvevio.android.BrowseTest.page;
import static com.velvevio.android.BrowseTest.rows;
import static com.velvevio.android.BrowseTest.start;
import static com.velvevio.android.BrowseTest.tap;
import static com.velvevio.android.BrowseTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.velvevio.android.thai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Takes the box from the search menu item's action view, so the tests drive the same
	 * SearchView the menu shows.
	 */
	static SearchView box(ActivitySearch search) {
		return (SearchView) menu(search).findItem(R.id.menu_action_search).getActionView();
	}

	/** Types the query; answers the message shown, or the result rows. */
	static String type(ActivitySearch search, SearchView box, String query) {
		// Passing false sets the text without submitting it, so the results shown come from the
		// query change alone.
		box.setQuery(query, false);
		TextView message = (TextView) search.findViewById(R.id.search_list_message);
		boolean listed = search.findViewById(R.id.search_results_listview).getVisibility() == View.VISIBLE;
		// Exactly one of the list and the message may be visible; the check fails if both or
		// neither are.
		assertEquals(listed, message.getVisibility() != View.VISIBLE);
		// Results come back in the rows' own string form, e.g. "[Hello|…|, Hello|…|]", so list
		// order is part of every expected value.
		return listed ? rows(search, R.id.search_results_listview).toString() : message.getText().toString();
	}

	@Test
	public void searchFindsCardsAndOpensOne() {
		ActivitySearch search = start(ActivitySearch.class, null);
		SearchView box = box(search);
		assertFalse(box.isIconified());
		assertEquals("Search English or ภาษาไทย", box.getQueryHint());
		assertEquals("Enter your search above", ((TextView) search.findViewById(R.id.search_list_message)).getText().toString());

		assertEquals("[Hello|sà-wàt-dii khráp|สวัสดี ครับ|, Hello|sà-wàt-dii khâ|สวัสดี ค่ะ|]", type(search, box, "hello"));
		// Position 1 is the second row, which is why the cards open on "2 of 2" with the khâ
		// greeting.
		Intent open = tap(search, R.id.search_results_listview, 1);
		ActivitySimpleCards cards = start(ActivitySimpleCards.class, open);
		assertEquals("Search", cards.getTitle());
		assertEquals("2 of 2", cardNumber(cards));
		// The card lists Thai script first, then the roman form, then English, which is the
		// reverse of the result row's order.
		assertEquals("สวัสดี ค่ะ|sà-wàt-dii khâ|Hello|", texts(page(cards).findViewById(R.id.foreign_words_root)));

		cards.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = shadowOf(cards).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), up.getComponent().getClassName());
		// Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		search = start(ActivitySearch.class, up);
		// The restarted search shows the earlier query and its two rows again, so the up intent
		// leads back to the same search.
		assertEquals("hello", box(search).getQuery().toString());
		assertEquals(2, rows(search, R.id.search_results_listview).size());

		// the search key opens the search from the index and the cards too
		cards.onSearchRequested();
		assertEquals(ActivitySearch.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		ActivityIndex index = start(ActivityIndex.class, null);
		index.onSearchRequested();
		assertEquals(ActivitySearch.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyWordMatchesSomeScriptOrTheTranslation() {
		ActivitySearch search = start(ActivitySearch.class, null);
		SearchView box = box(search);
		assertEquals("[Toilet|hâawng-náam|ห้องน้ำ|, Where is the toilet?|hâawng-náam yùu thîi-nǎi|ห้องน้ำ อยู่ ที่ไหน|]", type(search, box, "ห้องน้ำ"));
		assertEquals("[Thank you|khàawp-khun khráp|ขอบคุณ ครับ|, Hello|sà-wàt-dii khráp|สวัสดี ครับ|]", type(search, box, "khráp"));
		// A spelling without tone marks or hyphen still finds the card, so matching is looser than
		// a plain substring of the shown roman form.
		assertEquals("[Thank you|khàawp-khun khráp|ขอบคุณ ครับ|]", type(search, box, "khopkhun"));
		// Two words keep only the card that matches both.
		assertEquals("[Hello|sà-wàt-dii khâ|สวัสดี ค่ะ|]", type(search, box, "hello khâ"));
		// Adding a word that the remaining card lacks empties the list, so every word must match
		// the same card.
		assertEquals("No results found for hello khâ thank", type(search, box, "hello khâ thank"));
		assertEquals("No results found for left", type(search, box, "left")); // "Turn left" is in the full pack
		// Clearing the query brings back the opening prompt rather than a no-results message.
		assertEquals("Enter your search above", type(search, box, ""));
	}
}
