package com.velvevio.android.cards;

/**
 * Listener for tap events on a cover view.
 */
public interface CoverTapListener {
    /** Called when the cover view is tapped. */
    public void onTap();
}
