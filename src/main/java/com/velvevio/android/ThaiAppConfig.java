/*
 * Supplies the fixed Thai values that the AppSettings base class asks for: display and short
 * names, package-style code, locale, font, default script, language settings and service
 * identifiers.
 */
package com.velvevio.android;

import android.content.Context;

import com.velvevio.android.language.AppSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.language.ThaiLanguageSettings;

public class ThaiAppConfig extends AppSettings {
	/**
	 * Kept so that getSettings can build the language settings when they are requested.
	 */
	private Context context;

	public ThaiAppConfig(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public String getDisplayName() {
		return "Nemo Thai";
	}

	@Override
	public String getName() {
		return "Thai";
	}

	// Thirteen characters: BillingManager.verifyPayload reads them back from the payload
	@Override
	public String getCode() {
		return "com.nemo.thai";
	}

	@Override
	public String getLocaleCode() {
		return "th";
	}

	@Override
	public String getFontName() {
		return "NotoSerifThai-Regular";
	}

	@Override
	public String getDefaultScript() {
		// Roman script is the script used until the user chooses another.
		return "roman";
	}

	@Override
	public LanguageSettings getSettings() {
		// A new settings object is created on each call; nothing is cached here.
		return new ThaiLanguageSettings(context);
	}

	@Override
	public String getGoogleAnalyticsId() {
		return "UA-NEMO-THAI";
	}

	@Override
	public String getFlurryApiKey() {
		return "NEMO_THAI_FLURRY";
	}

	@Override
	public String getFacebookAppId() {
		return "nemo-thai";
	}

	@Override
	public String getBase64PublicKey() {
		return "NEMO_THAI_PUBLIC_KEY";
	}
}
