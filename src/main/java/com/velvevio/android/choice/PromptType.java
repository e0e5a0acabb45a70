/*
 * Prompt modes, each tied to a fixed integer code that fromValue converts back.
 */
package com.velvevio.android.choice;

public enum PromptType {
	NONE_SPECIFIED(0),
	PROMPT_WITH_TRANSLATION(1),
	PROMPT_WITH_TARGET(2),
	PROMPT_WITH_NATIVE_TARGET(3),
	PROMPT_WITH_NON_NATIVE_TARGET(4),
	PROMPT_WITH_AUDIO(5),
	PROMPT_WITH_AUDIO_AND_WORDS(6),
	PROMPT_WITH_ALL_SCRIPTS(7),
	PROMPT_WITH_NO_SCRIPTS(8);

	private final int value;

	private PromptType(int value) {
		this.value = value;
	}

	/**
	 * Linear scan over values(); an unknown code such as 99 yields NONE_SPECIFIED rather than null
	 * or an exception.
	 */
	public static PromptType fromValue(int value) {
		PromptType[] values = PromptType.values();
		for (PromptType x : values) {
			if (x.getValue() == value)
				return x;
		}
		return NONE_SPECIFIED;
	}

	public int getValue() {
		return value;
	}
}
