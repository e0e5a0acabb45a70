/*
 * Base for languages whose script can also be shown romanised. Prompts default to the non-native
 * target mode, fonts are scaled by 1.1, and the prompt sides follow the user's dual-script choice.
 */
package com.velvevio.android.language;

import android.content.Context;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.filters.types.LanguageFilter;

public abstract class ScriptModeLanguage extends BaseLanguageSettings {
	public ScriptModeLanguage(Context context) {
		super(context);
	}

	@Override
	public PromptType getPromptMode() {
		return PromptType.PROMPT_WITH_NON_NATIVE_TARGET;
	}

	@Override
	public float getFontScale() {
		return 1.1f;
	}

	/**
	 * BOTH puts the roman side first, so isFirstPromptTarget is false in that case. Any choice
	 * other than the three handled yields null.
	 */
	@Override
	public PromptSide[] getPromptSides() {
		if (getUserSettings().getDualScriptsChoice() == LanguageFilter.BOTH)
			return new PromptSide[] { new PromptSide("roman", false),
					new PromptSide("target", true) };
		else if (getUserSettings().getDualScriptsChoice() == LanguageFilter.NATIVE_ONLY)
			return new PromptSide[] { new PromptSide("target", true) };
		else if (getUserSettings().getDualScriptsChoice() == LanguageFilter.NON_NATIVE_ONLY)
			return new PromptSide[] { new PromptSide("roman", false) };
		return null;
	}
}
