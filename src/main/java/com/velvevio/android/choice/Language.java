/*
 * Picks the interface language used for labels and sorting by mapping the device's default locale
 * onto one of thirteen constants, while avoiding the language being studied. getCurrent combines
 * detectDefault with the target language from the shared LanguageSettings. getDisplayName and
 * compareLocalized both build on getCurrent, so every call reads the default locale again.
 * getLocalizedName and getLocale turn a constant into a string resource and a java.util.Locale.
 * Simplified and Traditional Chinese share one display-name resource but get distinct locales.
 */
package com.velvevio.android.choice;

import android.content.Context;
import android.content.res.Resources;

import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

import java.text.Collator;
import java.util.Locale;

public enum Language {
	ENGLISH(1), SPANISH(2), PORTUGUESE(3), ITALIAN(4), FRENCH(5),
	GERMAN(6), RUSSIAN(7), INDONESIAN(8), THAI(9),
	CHINESE_SIMPLIFIED(10), CHINESE_TRADITIONAL(11), KOREAN(12), JAPANESE(13);
	
	private final int code;

	private Language(int code) {
		this.code = code;
	}

	/**
	 * When the detected locale matches the target language, the result is swapped: an English
	 * device studying English yields JAPANESE, and any other match yields ENGLISH. The shared
	 * settings are dereferenced unconditionally, so they must already be available.
	 */
	public static Language getCurrent(Context context) {
		Language currentLocale = detectDefault();
		TargetLanguage targetLanguage = BaseLanguageSettings.getSharedSettings(context)
				.getLanguage();
		// Avoid localizing into the language that is being studied
		if (TargetLanguage.matches(targetLanguage, currentLocale))
			return (currentLocale == ENGLISH) ? JAPANESE : ENGLISH;

		return currentLocale;
	}

	/**
	 * Localized name of whichever language getCurrent settles on, after the swap away from the
	 * studied language.
	 */
	public static String getDisplayName(Context context) {
		return getCurrent(context).getLocalizedName(context);
	}

	/**
	 * Every constant has a case, so null is returned (after logging) only for a constant added
	 * without a matching case.
	 */
	private String getLocalizedName(Context context) {
		Resources resources = context.getResources();
		String result = null;

		switch (this) {
		case ENGLISH:
			result = resources.getString(R.string.language_english);
			break;
		case SPANISH:
			result = resources.getString(R.string.language_spanish);
			break;
		case PORTUGUESE:
			result = resources.getString(R.string.language_portuguese);
			break;
		case ITALIAN:
			result = resources.getString(R.string.language_italian);
			break;
		case FRENCH:
			result = resources.getString(R.string.language_french);
			break;
		case GERMAN:
			result = resources.getString(R.string.language_german);
			break;
		case RUSSIAN:
			result = resources.getString(R.string.language_russian);
			break;
		case INDONESIAN:
			result = resources.getString(R.string.language_indonesian);
			break;
		case THAI:
			result = resources.getString(R.string.language_thai);
			break;
		case CHINESE_SIMPLIFIED:
			result = resources.getString(R.string.language_chinese);
			break;
		case CHINESE_TRADITIONAL:
			result = resources.getString(R.string.language_chinese);
			break;
		case KOREAN:
			result = resources.getString(R.string.language_korean);
			break;
		case JAPANESE:
			result = resources.getString(R.string.language_japanese);
			break;
		default:
			Logger.log("Unrecognized Localization Language");
		}

		return result;
	}

	/**
	 * A JDK Locale constant is used where one exists; otherwise a language-only Locale with no
	 * country is built from the two-letter code.
	 */
	public Locale getLocale() {
		Locale result = null;

		switch (this) {
		case ENGLISH:
			result = Locale.ENGLISH;
			break;
		case SPANISH:
			result = new Locale("es");
			break;
		case PORTUGUESE:
			result = new Locale("pt");
			break;
		case ITALIAN:
			result = new Locale("it");
			break;
		case FRENCH:
			result = Locale.FRENCH;
			break;
		case GERMAN:
			result = Locale.GERMAN;
			break;
		case RUSSIAN:
			result = new Locale("ru");
			break;
		case INDONESIAN:
			result = new Locale("id");
			break;
		case THAI:
			result = new Locale("th");
			break;
		case CHINESE_SIMPLIFIED:
			result = Locale.SIMPLIFIED_CHINESE;
			break;
		case CHINESE_TRADITIONAL:
			result = Locale.TRADITIONAL_CHINESE;
			break;
		case KOREAN:
			result = Locale.KOREAN;
			break;
		case JAPANESE:
			result = Locale.JAPANESE;
			break;
		default:
			Logger.log("Unrecognized Localization Language");
		}

		return result;
	}

	/**
	 * Only the first two letters of the default locale's language are compared,
	 * case-insensitively. Both id and the legacy in code, which older Java runtimes report for
	 * Indonesian, map to INDONESIAN. Anything unmatched, or a code shorter than two characters
	 * such as the empty root locale, falls back to ENGLISH.
	 */
	private static Language detectDefault() {
		Language result = ENGLISH;
		Locale currentLocale = Locale.getDefault();
		String currentLang = currentLocale.getLanguage();

		if (currentLang.length() >= 2) {
			String shortLang = currentLang.substring(0, 2);
			if (shortLang.equalsIgnoreCase("ja"))
				result = JAPANESE;
			else if (shortLang.equalsIgnoreCase("en"))
				result = ENGLISH;
			else if (shortLang.equalsIgnoreCase("zh")) {
				// Only country CN selects Simplified; zh-TW, zh-HK or zh with no country all
				// resolve to CHINESE_TRADITIONAL.
				if (currentLocale.getCountry().equalsIgnoreCase("CN"))
					result = CHINESE_SIMPLIFIED;
				else
					result = CHINESE_TRADITIONAL;
			} else if (shortLang.equalsIgnoreCase("ru"))
				result = RUSSIAN;
			else if (shortLang.equalsIgnoreCase("de"))
				result = GERMAN;
			else if (shortLang.equalsIgnoreCase("ko"))
				result = KOREAN;
			else if (shortLang.equalsIgnoreCase("es"))
				result = SPANISH;
			else if (shortLang.equalsIgnoreCase("it"))
				result = ITALIAN;
			else if (shortLang.equalsIgnoreCase("pt"))
				result = PORTUGUESE;
			else if (shortLang.equalsIgnoreCase("fr"))
				result = FRENCH;
			else if (shortLang.equalsIgnoreCase("id")
					|| shortLang.equalsIgnoreCase("in"))
				result = INDONESIAN;
			else if (shortLang.equalsIgnoreCase("th"))
				result = THAI;
		}

		return result;
	}
	/**
	 * A Collator at PRIMARY strength compares base letters only, so case and accent differences
	 * are ignored; under an English locale "resume" and "Résumé" compare as 0. The collation
	 * locale comes from getCurrent, so the ordering can change when the device locale changes.
	 */
	public static int compareLocalized(Context context, String s1, String s2) {
		Language primaryLanguage = getCurrent(context);
		Collator compare = Collator.getInstance(primaryLanguage.getLocale());
		compare.setStrength(Collator.PRIMARY);
		return compare.compare(s1, s2);
	}
}
