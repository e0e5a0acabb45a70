/*
 * A checkbox setting stored under "KEY_SPACES_IN_TARGET" whose summary is the Chinese or the Thai
 * wording, chosen by the isChinese flag.
 */
package com.velvevio.android.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.velvevio.android.thai.R;

public class SpacesInTargetPreference extends CheckBoxPreference {
	public SpacesInTargetPreference(Context context, boolean isChinese) {
		super(context);

		setTitle(R.string.settings_spaces_in_target_short);
		if (isChinese) setSummary(R.string.settings_spaces_in_chinese_target_long);
		else setSummary(R.string.settings_spaces_in_thai_target_long);
		setKey("KEY_SPACES_IN_TARGET");
	}
}
