/*
 * Click handler for the exit button and the dim area; it calls hide(), which ignores repeat
 * clicks.
 */
package com.velvevio.android;

import android.view.View;

class DeckCloseListener implements View.OnClickListener {
	final DeckChooserDialog dialog;

	DeckCloseListener(DeckChooserDialog deckChooserDialog) {
		dialog = deckChooserDialog;
	}
	@Override
	public void onClick(View view) {
		dialog.hide();			
	}
}
