/*
 * Offers a three-way choice of how Thai text is displayed: both scripts, Thai script only or Roman
 * script only, stored under its own key. ScriptChoicePreference builds the list from the arrays
 * returned here.
 */
package com.velvevio.android.preferences;

import android.content.Context;

import com.velvevio.android.thai.R;
import com.velvevio.android.filters.types.LanguageFilter;

public class DualScriptsPreference extends ScriptChoicePreference {

	public DualScriptsPreference(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceKey() {
		return "KEY_DUAL_SCRIPTS_CHOICE";
	}

	@Override
	public int getTitleStringRes() {
		return R.string.how_to_display_thai;
	}

	@Override
	public int[] getEntryRes() {
		return new int[] {
				R.string.display_2scripts_short_thai,
				R.string.script_thai_script_only,
				R.string.script_roman_script_only
		};
	}

	@Override
	public int[] getSummaryRes() {
		return new int[] {
				R.string.display_2scripts_long_thai,
				R.string.display_1nativescript_long_thai,
				R.string.display_1nonnativescript_long_thai
		};
	}

	@Override
	public String[] getEntryValueStrings() {
		// Values are LanguageFilter codes as strings, in the same order as the entries and
		// summaries, because the base class pairs them by position.
		return new String[] {
				LanguageFilter.BOTH.getCode() + "",
				LanguageFilter.NATIVE_ONLY.getCode() + "",
				LanguageFilter.NON_NATIVE_ONLY.getCode() + ""
		};
	}
}
