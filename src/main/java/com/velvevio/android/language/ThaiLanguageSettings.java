/*
 * Thai-specific settings: Thai script labels and font, preferences for script choice,
 * transliteration and spaces, and card text shaped by the user's stored choices. The text methods
 * read AppPreferences on every call, so changes take effect without rebuilding this object. For
 * the two known transliteration styles, getRomanKey and getRomanText select the same field.
 */
package com.velvevio.android.language;

import android.content.Context;
import android.preference.Preference;

import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.filters.types.TransliterationStyle;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.preferences.DualScriptsPreference;
import com.velvevio.android.preferences.SpacesInTargetPreference;
import com.velvevio.android.preferences.TransliterationPreference;
import com.velvevio.android.thai.R;

public class ThaiLanguageSettings extends ScriptModeLanguage {
	public ThaiLanguageSettings(Context context) {
		super(context);
	}

	@Override
	public TargetLanguage getLanguage() {
		return TargetLanguage.THAI;
	}

	/**
	 * Always false, whatever the user's spaces-in-target preference is; that preference only
	 * affects getTargetText.
	 */
	@Override
	public boolean usesSpaces() {
		return false;
	}

	@Override
	public String getFontPath() {
		return "fonts/NotoSerifThai-Regular.ttf";
	}

	@Override
	public Preference[] getPreferences(Context context) {
		return new Preference[] { new DualScriptsPreference(context),
				new TransliterationPreference(context),
				new SpacesInTargetPreference(context, false) };
	}

	@Override
	public String getScriptLabel() {
		return context.getResources().getString(R.string.script_thai_script);
	}

	@Override
	public String getScriptOnlyLabel() {
		return context.getResources().getString(R.string.script_thai_script_only);
	}

	@Override
	public String getRomanLabel() {
		return context.getResources().getString(R.string.script_roman_script);
	}

	@Override
	public String getRomanOnlyLabel() {
		return context.getResources().getString(R.string.script_roman_script_only);
	}

	/**
	 * Restores the defaults for script choice and transliteration, and turns spaces in target text
	 * back on.
	 */
	@Override
	public void resetSettings() {
		getUserSettings().resetDualScriptsChoice();
		getUserSettings().resetThaiTransliteration();
		getUserSettings().enableSpacesInTarget();
	}

	/**
	 * With spaces disabled, every ASCII space is removed, so "ab cd" becomes "abcd"; other
	 * whitespace characters are kept.
	 */
	@Override
	public String getTargetText(NemoCard card) {
		String target = card.getTarget();
		if (!getUserSettings().isSpacesInTarget())
			target = target.replace(" ", "");
		return target;
	}

	/**
	 * Any style other than the two handled gives an empty string.
	 */
	@Override
	public String getRomanText(NemoCard card) {
		if (getUserSettings().getThaiTransliteration() == TransliterationStyle.NEMO_TRANSLITERATION)
			return card.getRoman();
		else if (getUserSettings().getThaiTransliteration() == TransliterationStyle.ROYAL_TRANSLITERATION)
			return card.getRoman2();
		return "";
	}

	/**
	 * Any style other than NEMO, including unrecognised ones, yields roman2.
	 */
	@Override
	public String getRomanKey() {
		if (getUserSettings().getThaiTransliteration() == TransliterationStyle.NEMO_TRANSLITERATION)
			return "roman";
		return "roman2";
	}

	@Override
	public String getTargetKey() {
		return "target";
	}
}
