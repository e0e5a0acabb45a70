/*
 * Paints a card as a white rounded backing with an inset paper sheet inside it, filled with a
 * vertical gradient and edged by a thin stroke. onDraw draws the backing first. It then paints
 * either one gradient over the whole sheet or, in speech studio mode, two gradients: one clipped
 * to an upper content area and one to a lower button band. Every fill and the stroke use the same
 * outline path, whose inner edge sits padding + cardRadius − cornerRadius in from each view edge.
 * Sizes are set once in the constructor; the flags are set by setters or the subclass.
 */
package com.velvevio.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

/**
 * Custom view to render the paper of the card.
 */
public class CardPaperView extends View {

    // corner radius
    private int cornerRadius;
    /**
     * cardRadius rounds the white backing, while cornerRadius rounds the inner sheet and matches
     * what getBaseCornerRadius gives other views.
     */
    private int cardRadius; // corner radius of complete card

    // notch
    private int notchWidth, notchHeight;

    // should we show the notch in the top right?
    protected boolean showTopRightNotch;

    // both top corners either rounded or not?
    protected boolean topHasRoundedCorners;
    protected boolean speechStudioMode;

    /**
     * Size of the notch that buildOutlinePath cuts from the bottom-left corner of the sheet.
     */
    private int cornerInset;

    /**
     * Height of the lower band that drawSplitPaper paints with the darker gradient.
     */
    private int buttonAreaHeight;

    private int padding;
    private int gradientInset;

    public void setShowTopRightNotch(boolean showTopRightNotch) {
        this.showTopRightNotch = showTopRightNotch;
    }

    public void setSpeechStudioTopHasRoundedCorners(boolean speechStudioTopHasRoundedCorners) {
        this.topHasRoundedCorners = speechStudioTopHasRoundedCorners;
    }

    /**
     * Shared with other card views so that their rounded clips match the sheet corners drawn here.
     */
    public static int getBaseCornerRadius(Context context) {
        return Logger.dpToPx(context, 16);
    }

    /**
     * Constructor.
     *
     * @param context Context to use.
     * @param attrs Attribute set.
     */
    public CardPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Before API 18, hardware-accelerated canvases lack clipPath support, and drawSplitPaper
        // clips with paths, so drawing falls back to software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // use software rendering on older versions of Android
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        padding = Logger.dpToPx(context, 8);
        cornerRadius = Logger.dpToPx(context, 16);
        cardRadius = Logger.dpToPx(context, 30);
        notchWidth = context.getResources().getDimensionPixelSize(
                R.dimen.card_topright_notch_width);
        notchHeight = context.getResources().getDimensionPixelSize(
                R.dimen.card_topright_notch_height);
        cornerInset = Logger.dpToPx(context, 40);
        buttonAreaHeight = context.getResources().getDimensionPixelSize(
                R.dimen.speechstudio_buttonarea_height);

        // Adding padding gives the sheet's top edge. With converted radii 30 and 16 this is 14,
        // and with padding 8 the sheet starts at 22.
        gradientInset = cardRadius - cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPaperBackground(canvas);

        // then the card paper
        if (speechStudioMode) {
            drawSplitPaper(canvas);
        } else {
            drawPlainPaper(canvas);
        }
    }

    /**
     * Draws the white background that surrounds this card.
     */
    protected void drawPaperBackground(Canvas canvas) {
        // outer background: white rounded rectangle inset by the padding
        Path outerPath = new Path();
        RectF outerRect = new RectF(0, 0, canvas.getWidth(),
                getHeight());
        outerRect.inset(padding, padding);
        outerPath.addRoundRect(outerRect, cardRadius, cardRadius,
                Path.Direction.CW);
        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        canvas.drawPath(outerPath, whitePaint);
    }

    /** Builds a path that clips the upper part of the paper (for SpeechStudio). */
    protected Path buildContentClipPath() {
        // Spans from the sheet top down to where the button band begins, meeting
        // buildBottomClipPath exactly. Corners are rounded only when the flag is set.
        float l = padding + cardRadius - cornerRadius;
        float t = (padding + cardRadius - cornerRadius);
        float r = getWidth() - l;
        float b = getHeight() - t - buttonAreaHeight;
        Path path = new Path();
        if (topHasRoundedCorners) {
            path.addRoundRect(new RectF(l, t, r, b), cornerRadius, cornerRadius,
                    Path.Direction.CW);
        } else {
            path.addRect(l, t, r, b, Path.Direction.CW);
        }
        return path;
    }

    /** Builds a path that clips the bottom part of the paper (for SpeechStudio). */
    protected Path buildBottomClipPath() {
        float l = padding + cardRadius - cornerRadius;
        float t =
                getHeight() - buttonAreaHeight - l;
        // Runs to the full view width; the filled outline, not this clip, limits the right side.
        float w = getWidth() - l;
        float h = buttonAreaHeight;

        Path path = new Path();
        path.addRect(l, t, l + w, t + h, Path.Direction.CW);
        return path;
    }

    /** Creates the path of the outline of the card. */
    protected Path buildOutlinePath() {
        // shape of the inner card
        float l = padding + cardRadius - cornerRadius;
        float t = (padding + cardRadius - cornerRadius);
        float r = getWidth() - l;
        float b = getHeight() - t;

        float notchLeft = r - notchWidth - cornerRadius;
        float notchBottom = t + notchHeight;
        float cornerLeft = r - cornerRadius;
        float insetLeft = l + cornerInset;
        float insetBottom = b - cornerInset;

        Path outlinePath = new Path();
        // Starts on the left edge just below the top-left arc and continues clockwise.
        outlinePath.setLastPoint(l, t + cornerRadius);
        outlinePath.arcTo(new RectF(l, t,
                        l + cornerRadius * 2, t + cornerRadius * 2),
                180.0f, 90.0f);
        // With the notch, the top edge stops notchWidth + cornerRadius short of the right side and
        // curves down into a step notchHeight deep. The right edge then starts from that lower
        // level.
        if (showTopRightNotch) {
            outlinePath.lineTo(notchLeft, t);
            outlinePath.arcTo(new RectF(notchLeft, notchBottom - cornerRadius * 2,
                            notchLeft + cornerRadius * 2, notchBottom),
                    180.0f, -90.0f);
            outlinePath.lineTo(r, notchBottom);
        } else {
            outlinePath.lineTo(cornerLeft, t);
            outlinePath.arcTo(
                    new RectF(cornerLeft - cornerRadius,
                            t, r, t + cornerRadius * 2),
                    -90.0f, 90.0f);
        }
        outlinePath.lineTo(r, b - cornerRadius);
        outlinePath.arcTo(new RectF(r - cornerRadius * 2,
                        b - cornerRadius * 2, r, b),
                0.0f, 90.0f);
        // The bottom edge stops cornerInset from the left. The path then climbs and curves left to
        // cut the bottom-left corner away, using an oval cornerRadius + cardRadius across, swept
        // from its right middle to its top middle.
        outlinePath.lineTo(insetLeft, b);
        outlinePath.lineTo(insetLeft, insetBottom + cornerRadius);
        outlinePath.arcTo(
                new RectF(insetLeft - cornerRadius - cardRadius, insetBottom, insetLeft,
                        insetBottom + cornerRadius + cardRadius), 0.0f, -90.0f);
        outlinePath.lineTo(l, insetBottom);
        outlinePath.lineTo(l, t + cornerRadius);
        // Ends back at the start point. The path is never closed explicitly, but filling closes
        // it.
        return outlinePath;
    }

    /** Draws the card outline */
    protected void drawOutline(Canvas canvas) {
        // draw outline: the stroke
        Paint paint = new Paint();
        paint.setShader(null);
        paint.setColor(0xffe3e3cd);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        canvas.drawPath(buildOutlinePath(), paint);
    }

    /** Creates the gradient to paint the paper. */
    protected Paint createGradientPaint(float shaderStartY, float shaderEndY, boolean isBottom) {
        int[] paperGradientColors = {
                Color.WHITE,
                Color.argb(255, 244, 240, 220),
                Color.argb(255, 233, 226, 188),
        };
        // A darker yellow palette, used only for the button band.
        int[] paperGradientColorsBottom = {
                Color.argb(255, 253, 249, 226),
                Color.argb(255, 234, 226, 183),
                Color.argb(255, 200, 185, 113),
        };
        // Stops at the top, middle and bottom; CLAMP keeps the end colours beyond the start and
        // end points.
        float[] paperGradientOffsets = new float[]{0.0f, 0.5f, 1.0f};
        Shader paperShader = new LinearGradient(
                0, shaderStartY,
                0, shaderEndY,
                (isBottom ? paperGradientColorsBottom : paperGradientColors),
                paperGradientOffsets,
                Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setShader(paperShader);
        return paint;
    }

    /** Draws the unified piece of paper. */
    protected void drawPlainPaper(Canvas canvas) {
        // The gradient spans the sheet exactly, from its top edge to its bottom edge.
        float t = padding + gradientInset;
        Paint paperPaint = createGradientPaint(t, getHeight() - t, false);
        canvas.drawPath(buildOutlinePath(), paperPaint);
        drawOutline(canvas);
    }

    /** Draws a paper split in two parts (top and bottom) for Speech Studio. */
    protected void drawSplitPaper(Canvas canvas) {
        // upper part of the card, with the paper gradient
        float gradientTop = padding + gradientInset;
        // The upper gradient ends where the button band begins, so its full range falls inside the
        // content area.
        Paint paperPaint = createGradientPaint(gradientTop,
                getHeight() - gradientTop - buttonAreaHeight, false);

        Path outlinePath = buildOutlinePath();
        // save and restore confine each clip to its own fill, so the next fill and the outline
        // stroke are drawn unclipped.
        canvas.save();
        canvas.clipPath(buildContentClipPath());
        canvas.drawPath(outlinePath, paperPaint);
        canvas.restore();

        Paint bottomPartPaint = createGradientPaint(getHeight() - gradientTop - buttonAreaHeight,
                getHeight() - gradientTop, true);
        canvas.save();
        canvas.clipPath(buildBottomClipPath());
        canvas.drawPath(outlinePath, bottomPartPaint);
        canvas.restore();

        // The stroke is drawn last so that it lies over both fills.
        drawOutline(canvas);
    }
}
