package com.velvevio.android.cards;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Listens for the end of the cover animation, and removes the cover
 * view from its parent view.
 */
final class CoverRemovalListener implements Animation.AnimationListener {

    final CardCoverView coverView;

    /**
     * The context argument is accepted but not kept.
     */
    CoverRemovalListener(CardCoverView coverView, Context context) {

        this.coverView = coverView;
    }

    /**
     * Requires the cover to still be attached to a ViewGroup when the flip ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) coverView.getParent()).removeView(coverView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
