package com.velvevio.android.utils;

/** A list item with the title of its section's header. */
public class SectionItem {
	private final String title;
	private final String header;

	public SectionItem(String title, String header) {
		this.title = title;
		this.header = header;
	}

	public String getHeader() {
		return header;
	}

	@Override
	public String toString() {
		return title;
	}
}
