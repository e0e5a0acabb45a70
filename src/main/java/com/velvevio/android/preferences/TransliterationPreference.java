/*
 * Lets the user pick one of two romanization styles, with tones or Royal Thai transcription,
 * stored under its own key. Entries, summaries and stored TransliterationStyle codes are parallel
 * arrays that ScriptChoicePreference pairs by position.
 */
package com.velvevio.android.preferences;

import android.content.Context;

import com.velvevio.android.thai.R;
import com.velvevio.android.filters.types.TransliterationStyle;

public class TransliterationPreference extends ScriptChoicePreference {

	public TransliterationPreference(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceKey() {
		return "KEY_THAI_TRANSLITERATION_CHOICE";
	}

	@Override
	public int getTitleStringRes() {
		return R.string.script_roman_script;
	}

	@Override
	public int[] getEntryRes() {
		return new int[] {
				R.string.script_roman_script_with_tones,
				R.string.script_royal_thai_transcription
		};
	}

	@Override
	public int[] getSummaryRes() {
		return new int[] {
				R.string.display_thai_transliteration_choice_nemo,
				R.string.display_thai_transliteration_choice_royal
		};
	}

	@Override
	public String[] getEntryValueStrings() {
		// The first entry's summary is also the one shown when no stored value matches an entry.
		return new String[] {
				TransliterationStyle.NEMO_TRANSLITERATION.getCode() + "",
				TransliterationStyle.ROYAL_TRANSLITERATION.getCode() + ""
		};
	}
}
