/*
 * Process-wide holder of per-app identity and configuration. A concrete subclass supplies names,
 * codes, font, keys and the LanguageSettings, and is registered through setInstance. Callers reach
 * it through getInstance, which ignores its Context argument and returns null until setInstance
 * has run. The two message helpers fill a string resource with the target language's display name.
 */
package com.velvevio.android.language;

import android.content.Context;

import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.thai.R;

public abstract class AppSettings {
	private static AppSettings instance = null;

	public static void setInstance(AppSettings instance) {
		AppSettings.instance = instance;
	}

	public static AppSettings getInstance(Context context) {
		return instance;
	}

	/**
	 * Used by the message helpers to read string resources.
	 */
	private Context context;

	public AppSettings(Context context) {
		this.context = context;
	}

	public abstract String getDisplayName();

	public abstract String getName();

	public abstract String getCode();

	public abstract String getLocaleCode();

	public abstract String getFontName();

	public abstract String getDefaultScript();

	public abstract LanguageSettings getSettings();

	public abstract String getGoogleAnalyticsId();

	public abstract String getFlurryApiKey();

	public abstract String getFacebookAppId();

	public abstract String getBase64PublicKey();

	/**
	 * Formats the nemo_xxx_complete resource with String.format, so its placeholders must accept a
	 * single String argument holding the language name.
	 */
	public String getCompleteMessage() {
		String language = TargetLanguage.getDisplayName(context);
		return String.format(context.getString(R.string.nemo_xxx_complete),
				language);
	}

	public String getProgressMessage() {
		String language = TargetLanguage.getDisplayName(context);
		return String.format(context.getString(R.string.nemo_xxx), language);
	}
}
