package com.velvevio.android.cards;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Simple flip animation that takes you from the front to the back of the cover
 * (used to flip the card around).
 */
public final class FlipAnimation extends Animation {

    final CardCoverView coverView;
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private Camera camera;

    /**
     * Constructor.
     *
     * @param coverView The view being flipped.
     * @param fromDegrees Degrees to start at.
     * @param toDegrees Degress to end at.
     * @param pivotX The 'x' coordinate of the axis around which we are rotating.
     * @param pivotY The 'y' coordinate of the axis around which we are rotating.
     * @param depth The Z depth
     */
    public FlipAnimation(CardCoverView coverView, float fromDegrees,
                         float toDegrees, float pivotX, float pivotY, float depth) {

        this.coverView = coverView;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here rather than in the constructor; Animation calls initialize
        // before the first applyTransformation.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolatedTime; with 0 to 90, a time of 0.5 gives 45 degrees.
        float degrees =
                fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save/restore returns the camera to its neutral state, so every frame is computed from
        // scratch rather than adding up.
        camera.save();
        // The view moves away along z in step with the turn and ends depth units back, which
        // shrinks it in perspective while it rotates.
        camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting by -pivot before and +pivot after makes the rotation happen about the pivot
        // instead of the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
