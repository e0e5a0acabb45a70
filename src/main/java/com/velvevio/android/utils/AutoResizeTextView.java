package com.velvevio.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView whose text shrinks from its set size until it fits the view. */
public class AutoResizeTextView extends TextView {
	private float maxSize;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxSize = getTextSize();
	}

	public void setup(CharSequence text, int maxSizeDimen, Typeface typeface, int style) {
		setTypeface(typeface, style);
		setText(text);
		maxSize = getResources().getDimension(maxSizeDimen);
		resizeText();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resizeText();
	}

	public void resizeText() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
		float size = maxSize;
		CharSequence text = getText();
		if (width > 0 && height > 0 && text.length() > 0) {
			TextPaint paint = new TextPaint(getPaint());
			while (size > min && !fits(text, paint, size, width, height))
				size *= 0.95f;
		}
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, Math.min(min, maxSize)));
	}

	@SuppressWarnings("deprecation")
	private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		for (String word : text.toString().split("\\s+"))
			if (paint.measureText(word) > width)
				return false;
		return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight() <= height;
	}
}
