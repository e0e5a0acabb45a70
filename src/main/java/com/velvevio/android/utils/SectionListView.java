package com.velvevio.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list that shows a SectionAdapter's sections. */
public class SectionListView extends ListView {
	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
