/*
 * Renders each row of the deck chooser: deck title, icon (also used as its content description)
 * and a check mark shown only when the row's filter matches the dialog's selected deck. Rows are
 * read from the dialog's deckOptions, not from the array handed to the superclass.
 */
package com.velvevio.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevio.android.model.CardFilter;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.SectionItem;

class DeckAdapter extends ArrayAdapter<SectionItem> {
	final DeckChooserDialog fragment;

	public DeckAdapter(DeckChooserDialog fragment, Context context,
			int textViewResourceId, SectionItem[] objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_deck_chooser, parent, false);
		}
		TextView deckName = (TextView) convertView.findViewById(R.id.id_txtDeckCell);
		ImageView deckIcon = (ImageView) convertView.findViewById(R.id.id_imgTag);
		ImageView deckCheck = (ImageView) convertView.findViewById(R.id.id_imgCheck);
		// Position indexes deckOptions directly, so that list must keep the same order and length
		// as the SectionItem array built alongside it.
		CardFilter option = fragment.deckOptions.get(position);
		deckName.setText(option.getTitle());
		deckIcon.setImageDrawable(option.getIcon());
		deckIcon.setContentDescription(option.getTitle());
		boolean checked = option.matches(fragment.selected);
		deckCheck.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		
		return convertView;
	}
	@Override
	public int getCount() {
		// The count follows deckOptions and is zero while it is null.
		return fragment.deckOptions != null ? fragment.deckOptions.size() : 0;
	}
}
