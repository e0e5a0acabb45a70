/*
 * Sort orders paired with integer codes; fromValue maps a code back to its constant.
 */
package com.velvevio.android.choice;

public enum SortOrder {
	UNSPECIFIED(0),
	BY_TARGET(1),
	BY_TARGET_NATIVE(2),
	BY_TARGET_NONNATIVE(3),
	BY_TRANSLATION(4),
	BY_PRESENTATION_ORDER(5);

	private final int value;

	private SortOrder(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes, for example -1, resolve to UNSPECIFIED instead of failing.
	 */
	public static SortOrder fromValue(int value) {
		SortOrder[] values = SortOrder.values();
		for (SortOrder x : values) {
			if (x.getValue() == value)
				return x;
		}
		return UNSPECIFIED;
	}

	public int getValue() {
		return value;
	}
}
