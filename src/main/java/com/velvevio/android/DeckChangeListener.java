/*
 * Implemented by the host activity and called after the user saves a different deck.
 */
package com.velvevio.android;

import com.velvevio.android.model.CardFilter;

public interface DeckChangeListener {

	void onDeckChanged(CardFilter option);

}
