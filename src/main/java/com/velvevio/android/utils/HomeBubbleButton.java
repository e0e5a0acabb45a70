package com.velvevio.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A round bubble with an icon; the icon's place is given as fractions of the view's size. */
public class HomeBubbleButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable icon;
	private float iconLeft, iconTop, iconWidth, iconHeight;

	public HomeBubbleButton(Context context) {
		super(context);
	}

	public HomeBubbleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	public void setIcon(int drawableRes, float left, float top, float width, float height) {
		icon = getResources().getDrawable(drawableRes);
		iconLeft = left;
		iconTop = top;
		iconWidth = width;
		iconHeight = height;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		paint.setColor(isPressed() ? 0xFF1D5C8C : 0xFF2E86C8);
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		if (icon != null) {
			icon.setBounds((int) (iconLeft * w), (int) (iconTop * h),
					(int) ((iconLeft + iconWidth) * w), (int) ((iconTop + iconHeight) * h));
			icon.draw(canvas);
		}
	}
}
