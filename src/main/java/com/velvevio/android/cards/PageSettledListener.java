package com.velvevio.android.cards;

/**
 * An object that listens for card change
 */
public interface PageSettledListener {

    /**
     * Called when card scrolling settles.
     */
    public void onSettled();
}
