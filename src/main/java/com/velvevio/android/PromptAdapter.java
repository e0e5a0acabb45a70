/*
 * Renders each prompt choice row: a bold label in the FontManager typeface and a check mark
 * visible only for the dialog's selected prompt. Rows come from the dialog's PromptChoices lists,
 * not from the adapter's own storage, which the constructor leaves empty.
 */
package com.velvevio.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;
import com.velvevio.android.utils.FontManager;

class PromptAdapter extends ArrayAdapter<String> {
	final PromptChooserDialog dialog;

	public PromptAdapter(PromptChooserDialog dialog, Context context) {
		super(context, 0);
		this.dialog = dialog;		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = dialog.getActivity().getLayoutInflater().inflate(R.layout.list_item_prompt_chooser, parent, false);
		}
		AutoResizeTextView label = (AutoResizeTextView) convertView.findViewById(R.id.list_item_prompt_chooser_text);
		label.setup(dialog.prompts.labels.get(position), R.dimen.textsize_var_medium, FontManager.getInstance(dialog.getActivity().getApplicationContext()).getTypeface(), Typeface.BOLD);
		ImageView check = (ImageView) convertView.findViewById(R.id.list_item_prompt_chooser_check);
		check.setBackgroundResource(R.drawable.img_checkmark);
		PromptType promptType = dialog.prompts.prompts.get(position);
		// Compared with ==, so the check follows the exact PromptType held in selected.
		check.setVisibility(dialog.selected == promptType ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
	@Override
	public int getCount() {
		// labels and prompts are indexed in parallel; the count uses labels, so prompts needs at
		// least as many entries.
		return dialog.prompts.labels.size();
	}
}
