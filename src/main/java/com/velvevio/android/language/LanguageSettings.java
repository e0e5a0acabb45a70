/*
 * Contract for everything that varies by studied language. It covers which prompt sides and fields
 * to show, how card text is rendered in target script or romanisation, fonts and script labels,
 * settings-screen preferences and the audio recording rate. BaseLanguageSettings implements the
 * prompt-side logic on top of getPromptSides.
 */
package com.velvevio.android.language;

import android.content.Context;
import android.preference.Preference;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.model.NemoCard;

public interface LanguageSettings {

	public PromptType getPromptMode();

	/**
	 * Implementations shown here return the key of the first prompt side, such as target, roman or
	 * roman2.
	 */
	public String getPromptField();

	public PromptSide[] getPromptSides();

	public boolean isFirstPromptTarget();

	public boolean hasMultiplePrompts();

	public boolean usesSpaces();

	public TargetLanguage getLanguage();

	public Preference[] getPreferences(Context context);

	public void resetSettings();
	
	public String getTargetText(NemoCard card);

	public String getRomanText(NemoCard card);

	public String getCardText(NemoCard card);

	public String getTargetKey();

	public String getRomanKey();

	public float getFontScale();

	public String getFontPath();

	public String getScriptLabel();

	public String getScriptOnlyLabel();

	public String getRomanLabel();

	public String getRomanOnlyLabel();

	public int getRecordingSampleRate();
}
