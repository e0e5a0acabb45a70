/*
 * Tests the upgrade screen and the purchase flow, starting the app through StartTest.startMain.
 * IabHelper's static switches, reset by TestApplication before each test, pick the store's
 * answers: setPrice fills the shown price and acceptPurchases decides whether a buy goes through.
 * Open topics are counted from CardManager's visible tags, 7 without the purchase and 35 with it.
 * The contents screen is checked separately, after polling for its background load to finish.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevio.android.billing.util.IabHelper;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

	/**
	 * Counts the topics a user can open now: tags from loadTags whose isVisible is true.
	 */
	static int openTopics() {
		int open = 0;
		for (CardTag tag : CardManager.getInstance(NemoApplication.getInstance()).loadTags()) {
			if (tag.isVisible()) open++;
		}
		return open;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the main menu's upgrade button and builds the activity from the intent that click
	 * started, so the screen gets whatever extras the menu passes.
	 */
	static ActivityUpSell openUpsell(ActivityMain main) {
		main.findViewById(R.id.id_btnUpSell).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityUpSell.class, intent).setup().get();
	}

	@Test
	public void unpaidPurchaseShowsTheStoreErrorAndEnablesBuyAgain() throws Exception {
		// marked paid before, but the store holds no purchase: the start locks the paid topics again
		AppPreferences.getInstance(NemoApplication.getInstance()).setFndDeckDefault(true);
		// refreshCards runs after the flag is set, so the cards start out as paid; the count of 7
		// below then shows that the start took the paid topics away again.
		CardManager.getInstance(NemoApplication.getInstance()).refreshCards();
		ActivityMain main = StartTest.startMain();
		assertFalse(BillingManager.getInstance(main).isPurchased());
		assertEquals(7, openTopics());

		ActivityUpSell upsell = openUpsell(main);
		View screen = upsell.getWindow().getDecorView();
		assertEquals("Upgrade Your Thai", upsell.getTitle().toString());
		assertEquals("Nemo ภาษาไทย Complete", text(screen, R.id.id_txtUpsellProductName));
		assertEquals(upsell.getString(R.string.a1200_nemo_cards_focusing_on_the_essentials_youll_use_every_day),
				text(screen, R.id.upsell_hero_description));
		// No price was set through IabHelper, so the price field stays empty.
		assertEquals("", text(screen, R.id.id_txtUpsellPrice));
		assertEquals("Food", text(screen, R.id.upsell_topic_label1));
		assertEquals("Sentence Building Blocks", text(screen, R.id.upsell_topic_label6));

		View buy = upsell.findViewById(R.id.id_btnBuyFullVersion);
		buy.performClick();
		// The button is disabled while the buy request is open. Idling the main looper delivers
		// the store's answer, which shows the error dialog and enables the button again.
		assertFalse(buy.isEnabled());
		ShadowLooper.idleMainLooper();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// message doubles as the failure text, so a mismatch prints what the dialog said.
		assertTrue(message, message.startsWith("Cannot connect to the Google Play Store.") && message.endsWith("Error code = 3"));
		assertTrue(buy.isEnabled());
		assertFalse(BillingManager.getInstance(main).isPurchased());
		assertEquals(7, openTopics());
	}

	@Test
	public void acceptedPurchaseOpensEverythingAndALaterStartKeepsIt() throws Exception {
		// A set price shows on the upgrade screen; here the store also accepts the buy below.
		IabHelper.setPrice("$4.99");
		ActivityMain main = StartTest.startMain();
		ActivityUpSell upsell = openUpsell(main);
		assertEquals("$4.99", text(upsell.getWindow().getDecorView(), R.id.id_txtUpsellPrice));

		IabHelper.acceptPurchases(true);
		upsell.findViewById(R.id.id_btnBuyFullVersion).performClick();
		ShadowLooper.idleMainLooper();
		// The downloading toast comes first; the purchase is recorded only afterwards.
		assertEquals("Thai Complete is now downloading", ShadowToast.getTextOfLatestToast());
		BillingManager billing = BillingManager.getInstance(main);
		// The purchase is not yet recorded when the toast appears, so the test waits: up to 50
		// rounds of a 50 ms sleep plus a looper idle, about 2.5 s, stopping as soon as isPurchased
		// is true.
		for (int i = 0; i < 50 && !billing.isPurchased(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(billing.isPurchased());
		assertTrue(AppPreferences.getInstance(main).isFndDeckDefault());
		assertEquals(35, openTopics());
		// After the purchase the upgrade screen starts the index with the installed message as an
		// extra rather than showing it, and finishes itself.
		Intent index = shadowOf(upsell).getNextStartedActivity();
		assertEquals(ActivityIndex.class.getName(), index.getComponent().getClassName());
		assertEquals("Thai Complete is now installed and ready for you", index.getStringExtra("com.velvevio.android.extrakey.InitToast"));
		assertTrue(upsell.isFinishing());

		// Built with no intent. With the purchase recorded, a second buy only shows a toast and
		// leaves the button enabled.
		ActivityUpSell again = Robolectric.buildActivity(ActivityUpSell.class).setup().get();
		again.findViewById(R.id.id_btnBuyFullVersion).performClick();
		assertEquals("You have already purchased this item", ShadowToast.getTextOfLatestToast());
		assertTrue(again.findViewById(R.id.id_btnBuyFullVersion).isEnabled());
		ShadowLooper.idleMainLooper();

		// a later start: a new billing manager, the store still holding the purchase
		Field instance = BillingManager.class.getDeclaredField("instance");
		// Clearing the BillingManager singleton, as TestApplication does, makes startMain build a
		// new one that must learn of the purchase from the store; the preferences and cards keep
		// their state.
		instance.setAccessible(true);
		instance.set(null, null);
		main = StartTest.startMain();
		// The installed message comes with the purchase itself, not with a later start.
		assertFalse(ShadowToast.showedToast("Thai Complete is now installed and ready for you"));
		assertTrue(BillingManager.getInstance(main).isPurchased());
		// Once purchased, the upgrade button is hidden but keeps its space (INVISIBLE, not GONE).
		assertEquals(View.INVISIBLE, main.findViewById(R.id.id_btnUpSell).getVisibility());
		assertEquals(35, openTopics());
		// Topic 15's index rows, built through BrowseTest's helpers, are compared as one string of
		// their fields with the purchase in place.
		assertEquals("[ae|แอร์|Air conditioning|, gun-jae|กุญแจ|Key|, hâawng|ห้อง|Room|]", BrowseTest.rows(BrowseTest.start(ActivityIndex.class, BrowseTest.topic(15)), R.id.list_index).toString());
		ActivityNemoCards cards = Robolectric.buildActivity(ActivityNemoCards.class).setup().get();
		// With the purchase, the cards screen has no ad zone under the pager.
		assertNull(cards.findViewById(R.id.under_card_pager_ad_zone));
	}

	@Test
	public void contentsListEveryTopicInUpsellOrderWithItsWords() throws Exception {
		// Needs no startup: the upgrade screen is built directly, and its contents button gives
		// the intent for the contents screen.
		ActivityUpSell upsell = Robolectric.buildActivity(ActivityUpSell.class).setup().get();
		upsell.findViewById(R.id.id_btnUpsellContents).performClick();
		ActivityUpsellContents contents = Robolectric.buildActivity(ActivityUpsellContents.class,
				shadowOf(upsell).getNextStartedActivity()).setup().get();
		View progress = contents.findViewById(R.id.progress_circle);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The list loads in the background while the spinner shows; the test polls up to 100
		// rounds of 50 ms, about 5 s, until the spinner is no longer visible.
		for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		ViewGroup list = (ViewGroup) contents.findViewById(R.id.id_listCategory);
		// Each of the 28 rows holds an image with a drawable at child 0 and a group with the title
		// and sample words at child 1.
		assertEquals(28, list.getChildCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			assertNotNull(((ImageView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getDrawable());
		}
		ViewGroup first = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		assertEquals("Directions", ((TextView) first.getChildAt(0)).getText().toString());
		assertEquals("Go straight, Turn left, Turn right", ((TextView) first.getChildAt(1)).getText().toString());
		// Row 27 is the last of the 28, in upsell order.
		ViewGroup last = (ViewGroup) ((ViewGroup) list.getChildAt(27)).getChildAt(1);
		assertEquals("If You Only Learn 100 Things", ((TextView) last.getChildAt(0)).getText().toString());
		assertEquals("Hello, How much?, Thank you", ((TextView) last.getChildAt(1)).getText().toString());
	}
}
