package com.velvevio.android.choice;

public enum CardFilterType {
	NONE_SPECIFIED(0),
	FAVORITES(1),
	ALL_CARDS(2),
	ALL_CARDS_SEEN_TODAY(3),
	ALL_CARDS_SEEN_BEFORE(4),
	CARDS_WITH_TAG(5);

	private final int value;

	private CardFilterType(int value) {
		this.value = value;
	}

	public static CardFilterType fromValue(int value) {
		CardFilterType[] values = CardFilterType.values();
		for (CardFilterType x : values) {
			if (x.getValue() == value)
				return x;
		}
		return NONE_SPECIFIED;
	}

	public int getValue() {
		return value;
	}
}
