package com.velvevio.android.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;

/**
 * Special view for showing the cover over the card with the logo.
 */
public class CardCoverView extends View {

    private Bitmap coverImage; // cover image
    private Bitmap grainTile; // tile over which we draw the cover image
    private BitmapDrawable grainDrawable; // repeating drawable made from the grain tile
    private RectF bounds = new RectF(); // reused
    private Path clipPath = new Path();
    CoverTapListener listener;
    private boolean forSpeechStudio = false;

    /**
     * Constructor.
     *
     * @param context Context to use.
     */
    public CardCoverView(Context context, boolean invisible) {
        super(context);
        init();
    }

    public CardCoverView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    /**
     * Set a listener for tap events on this view.
     */
    public void setListener(CoverTapListener listener) {

        this.listener = listener;
    }

    public void setForSpeechStudio(boolean forSpeechStudio) {
        this.forSpeechStudio = forSpeechStudio;
    }

    public void init() {
        // Before API 18 (JELLY_BEAN_MR2), a hardware-accelerated canvas does not support clipPath,
        // which onDraw needs, so the view renders in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Turning off the system click sound keeps it from playing alongside the reveal sound
        // started in startReveal.
        setSoundEffectsEnabled(false);

        // load image
        coverImage = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_cover_nemo);
        grainTile = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_tile_cover_grain);
        // The drawable wraps the grain tile so it can repeat across the whole view instead of
        // being stretched.
        grainDrawable = new BitmapDrawable(getResources(), grainTile);

        // turn to a tile
        grainDrawable.setTileModeX(Shader.TileMode.REPEAT);
        grainDrawable.setTileModeY(Shader.TileMode.REPEAT);

        listener = null; // by default no one is listening
        // The handler unregisters itself on the first tap, so taps during the flip cannot call the
        // listener again or start a second reveal.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickListener(null); // prevent repeated tapping
                if (listener != null)
                    listener.onTap();
                startReveal();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clipPath and bounds are fields reused on every frame, so the path must be reset or each
        // draw would add another rectangle to it.
        clipPath.reset();
        final float cornerRadius = CardPaperView.getBaseCornerRadius(getContext());
        // Eight values give an x and y radius for each of the four corners, all equal to the base
        // card corner radius.
        final float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        grainDrawable.setBounds(0, 0, getWidth(), getHeight());
        grainDrawable.draw(canvas);

        // vertical center of the logo: either half of the vertical size, or 0.35
        // of it
        final float vCenter = forSpeechStudio ? 0.5f : 0.35f;
        // The logo is 72% of the view width and keeps the bitmap's aspect ratio. For example, a
        // 500 px wide view and a 400x200 bitmap give a 360x180 logo.
        final double logoWidth = 0.72 * getWidth();
        final double logoHeight = logoWidth * coverImage.getHeight() / coverImage.getWidth();
        // bounds is reused for the logo rectangle only after the clip path has already been built
        // from it.
        bounds.left = (float) (0.5f * getWidth() - logoWidth / 2);
        bounds.right = (float) (0.5f * getWidth() + logoWidth / 2);
        bounds.top = (float) (vCenter * getHeight() - logoHeight / 2);
        bounds.bottom = (float) (vCenter * getHeight() + logoHeight / 2);
        canvas.drawBitmap(coverImage, null, bounds, null);
    }

    /** Starts the reveal animation that takes away this view. */
    public void startReveal() {

        if (AppPreferences.getInstance(getContext()).isSoundEffectsOn())
            AudioPlayer.getInstance(getContext())
                    .playRaw(R.raw.cover_reveal);
        // The flip turns from 0 to 90 degrees around the view centre, so the cover ends edge-on
        // and invisible.
        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        FlipAnimation rotation =
                new FlipAnimation(this, 0, 90, x, y, 310.0f);

        // set duration of animation
        rotation.setDuration(300);
        // fillAfter holds the edge-on state until CoverRemovalListener removes the view, so the
        // cover does not snap back when the animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        // set listener to remove this view from its parent when it's done
        rotation.setAnimationListener(new CoverRemovalListener(this,
                getContext()));

        // start animation
        startAnimation(rotation);
    }
}
