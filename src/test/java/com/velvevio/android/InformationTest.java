/*
 * Robolectric tests of the information screen. They check the app name, version and tagline, and
 * the list of other language apps whose rows open their store pages. They also check the feedback
 * button, which builds an email chooser.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevio.android.thai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	/**
	 * Returns the text of the TextView with the given id under v; it throws if the id is absent or
	 * the view is not a TextView.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAppAndTheOtherLanguagesWhichOpenTheirStorePages() {
		ActivityInformation info = Robolectric.buildActivity(ActivityInformation.class).setup().get();
		View screen = info.getWindow().getDecorView();
		assertEquals("Nemo ภาษาไทย", text(screen, R.id.id_txt_nemo_language));
		assertEquals("Version 1.0", text(screen, R.id.id_txt_version));
		assertEquals("Download the world's languages for free", text(screen, R.id.download_the_worlds_langauges_label));

		ListView list = (ListView) info.findViewById(R.id.information_list_other_apps);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is rendered with a null convertView to read its language name.
			names.add(text(list.getAdapter().getView(i, null, list), R.id.id_txtLanguage));
		}
		// 32 apps in alphabetical order. Row 2 is Chinese and links to the mandarin package, so a
		// row's label and its package name can differ.
		assertEquals(32, names.size());
		assertEquals("[Arabic, Cantonese, Chinese, Croatian, Czech, Danish, Dutch, English]", names.subList(0, 8).toString());
		assertEquals("[Swedish, Tagalog, Tamil, Turkish, Vietnamese]", names.subList(27, 32).toString());
		View chinese = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.img_app_icon_mandarin,
				shadowOf(((ImageView) chinese.findViewById(R.id.id_imgIcon)).getDrawable()).getCreatedFromResId());

		// The tap opens a market: URI built from the row's package name.
		list.performItemClick(chinese, 2, 2);
		assertEquals("market://details?id=com.velvevio.android.mandarin", shadowOf(info).getNextStartedActivity().getDataString());

		// no store app: the web store
		String web = "http://play.google.com/store/apps/details?id=com.velvevio.android.arabic";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web URL has a handler registered here. With checkActivities(true), a start that
		// nothing resolves fails, yet the click still ends on the web store, so the screen falls
		// back to it.
		shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(info.getApplication()).checkActivities(true);
		list.performItemClick(null, 0, 0);
		assertEquals(web, shadowOf(info).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedbackOpensAnEmailChooserNamingTheApp() {
		ActivityInformation info = Robolectric.buildActivity(ActivityInformation.class).setup().get();
		info.findViewById(R.id.id_btnsend).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email intent travels as the chooser's EXTRA_INTENT. Its subject and body both carry
		// the app name exactly as the screen shows it.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertArrayEquals(new String[] { "feedback@langapps.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback on Nemo ภาษาไทย for Android", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hi, I'd like to give you some feedback on Nemo ภาษาไทย for Android.", email.getStringExtra(Intent.EXTRA_TEXT));
	}
}
