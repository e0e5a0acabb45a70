/*
 * Pairs a field key with whether that side shows the target script rather than romanisation.
 */
package com.velvevio.android.language;

public class PromptSide {
	private String key;
	private boolean target;

	public PromptSide(String key, boolean target) {
		this.key = key;
		this.target = target;
	}

	public boolean isTarget() {
		return target;
	}
}
