/*
 * Draws a rounded outline with a translucent white fill over the lexical entry area. onDraw reuses
 * one path, rectangle and paint on every frame, and its radius is half the shared card corner
 * radius.
 */
package com.velvevio.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * View displaying card decorations for the card lexical entry.
 */
public class CardLexicalView extends View {

    private Path outlinePath = new Path();
    private RectF bounds = new RectF();
    private Paint paint = new Paint();

    /**
     * Grey at alpha 100 of 255, so the stroke lets the content beneath show through.
     */
    private final static int highlightColor = Color.argb(100, 100, 100, 100);

    public CardLexicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLexicalView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        final float cornerRadius = CardPaperView.getBaseCornerRadius(getContext()) / 2;
        final int w = getWidth();
        final int h = getHeight();

        outlinePath.reset();
        // The bottom edge sits at twice the view height, so the lower rounded corners fall outside
        // the view and only the top corners show. The 2-pixel inset keeps the 1-pixel stroke
        // inside the left, top and right edges.
        bounds.set(2, 2, w - 2, h * 2);
        outlinePath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // draw outline: first, the stroke
        paint.reset();
        paint.setShader(null);
        paint.setColor(highlightColor);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        canvas.drawPath(outlinePath, paint);
        outlinePath.close();
        paint.setStyle(Paint.Style.FILL);
        // The fill is drawn after the stroke, in white at alpha 80, and lightens the area inside
        // the outline.
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawPath(outlinePath, paint);

    }

}
