/*
 * Click handler for the close button and the dim area; it starts the close sequence on the
 * dialog's fields once, using the closing flag to ignore repeat clicks.
 */
package com.velvevio.android;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {
	final PromptChooserDialog dialog;
	PromptCloseListener(PromptChooserDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		if(!dialog.closing) {
			dialog.closing = true;
			dialog.closeButton.setVisibility(View.INVISIBLE);
			dialog.slideAnimation(dialog.visibleView, true);
			dialog.fadeAnimation(dialog.dimView, true);
		}
	}
	
}
