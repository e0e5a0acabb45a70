/*
 * Card paper that always draws in speech studio mode: a gradient content area above a darker
 * button band.
 */
package com.velvevio.android.cards;

import android.content.Context;
import android.util.AttributeSet;

public class CardPaperViewSpeechStudio extends CardPaperView {
    public CardPaperViewSpeechStudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        speechStudioMode = true;
    }
}
