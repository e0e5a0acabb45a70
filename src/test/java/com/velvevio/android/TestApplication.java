package com.velvevio.android;

import com.velvevio.android.billing.util.IabHelper;

import java.lang.reflect.Field;

/*
 * The app itself, with the singletons that Robolectric keeps from one test to the
 * next cleared first, so each test starts as a fresh install of the app.
 */
public class TestApplication extends NemoApplication {
	/**
	 * Each pair is a class name and the static field that holds its singleton, found by
	 * reflection.
	 */
	private static final String[][] SINGLETONS = {
			{ "com.velvevio.android.model.NemoDatabase", "instance" },
			{ "com.velvevio.android.model.AppPreferences", "instance" },
			{ "com.velvevio.android.model.CardManager", "instance" },
			{ "com.velvevio.android.BillingManager", "instance" },
			{ "com.velvevio.android.audio.AudioPlayer", "instance" },
			{ "com.velvevio.android.utils.FontManager", "instance" },
			{ "com.velvevio.android.language.BaseLanguageSettings", "sharedSettings" },
			{ "com.velvevio.android.language.AppSettings", "instance" },
			{ "com.google.android.gms.analytics.GoogleAnalytics", "instance" } };

	@Override
	public void onCreate() {
		try {
			for (String[] singleton : SINGLETONS) {
				// A missing class or field throws, and the RuntimeException then fails every test.
				Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
				field.setAccessible(true);
				// The field is static, so the object argument is null.
				field.set(null, null);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// The billing helper refuses purchases and has no price until a test says otherwise.
		IabHelper.acceptPurchases(false);
		IabHelper.setPrice(null);
		// Run last, so the app builds new singletons.
		super.onCreate();
	}
}
