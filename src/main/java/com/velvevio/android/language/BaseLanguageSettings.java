/*
 * Default LanguageSettings behaviour shared by concrete languages, plus a cached process-wide
 * LanguageSettings taken from AppSettings. getCardText, getPromptField, isFirstPromptTarget and
 * hasMultiplePrompts all derive their answer from getPromptSides, which returns null here.
 * Subclasses must therefore override getPromptSides for those methods to work. User choices are
 * read through AppPreferences bound to the context given at construction.
 */
package com.velvevio.android.language;

import android.content.Context;
import android.preference.Preference;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.NemoCard;

public abstract class BaseLanguageSettings implements LanguageSettings {
	protected Context context = null;

	public BaseLanguageSettings(Context context) {
		this.context = context;
	}

	/**
	 * Filled on the first getSharedSettings call and never refreshed. AppSettings.setInstance must
	 * therefore run before that call, and a later setInstance leaves this value unchanged.
	 */
	private static LanguageSettings sharedSettings = null;

	public static LanguageSettings getSharedSettings(Context context) {
		if (sharedSettings == null)
			sharedSettings = AppSettings.getInstance(context).getSettings();
		return sharedSettings;
	}

	protected AppPreferences getUserSettings() {
		return AppPreferences.getInstance(context);
	}

	/**
	 * The first prompt side decides the result: a target side gives getTargetText, and any other
	 * side gives getRomanText.
	 */
	@Override
	public String getCardText(NemoCard card) {
		PromptSide[] promptSides = getPromptSides();
		if (promptSides[0].isTarget())
			return getTargetText(card);
		else
			return getRomanText(card);
	}

	/**
	 * Same first-side rule as getCardText, returning the field key instead of the text.
	 */
	@Override
	public String getPromptField() {
		PromptSide[] promptSides = getPromptSides();
		if (promptSides[0].isTarget())
			return getTargetKey();
		return getRomanKey();
	}

	@Override
	public PromptType getPromptMode() {
		return PromptType.PROMPT_WITH_TRANSLATION;
	}

	@Override
	public boolean usesSpaces() {
		return false;
	}

	@Override
	public void resetSettings() {
	}

	@Override
	public boolean isFirstPromptTarget() {
		PromptSide[] promptSides = getPromptSides();
		return promptSides[0].isTarget();
	}

	/**
	 * True for two or more sides, for example the roman-plus-target pair that ScriptModeLanguage
	 * returns for BOTH.
	 */
	@Override
	public boolean hasMultiplePrompts() {
		return getPromptSides().length >= 2;
	}

	@Override
	public PromptSide[] getPromptSides() {
		return null;
	}

	@Override
	public int getRecordingSampleRate() {
		return 44100;
	}

	@Override
	public Preference[] getPreferences(Context context) {
		return new Preference[0];
	}
}
