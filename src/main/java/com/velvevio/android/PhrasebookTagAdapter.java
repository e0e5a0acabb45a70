/*
 * Turns phrasebook tags into list rows with a title in the app font, an icon and a lock marker. A
 * tag whose isVisible is false shows the blue lock and blue text; a visible tag hides the lock and
 * uses near-black text.
 */
package com.velvevio.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.FontManager;

import java.util.ArrayList;

public class PhrasebookTagAdapter extends ArrayAdapter<CardTag> {
	final ActivityPhrasebook activity;
	public PhrasebookTagAdapter(ActivityPhrasebook activity, Context context, ArrayList cardTags) {
		super(context, 0, cardTags);
		this.activity = activity;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent){
		View v = convertView;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.list_item_phrasebook_tag, parent, false);
		}
		// The row reads activity.entries, not the list passed to the constructor, so both lists
		// must hold the same tags in the same order.
		CardTag tag = this.activity.entries.get(position);

		// For a null tag the view is returned as is, which may be a recycled row still showing an
		// earlier tag.
		if (tag != null) {
			TextView txtPhrase = (TextView) v.findViewById(R.id.id_txtPhraseCell);
			String cellText = activity.getString(tag.getTitleResId());
			txtPhrase.setText(cellText);
			txtPhrase.setTypeface(FontManager.getInstance(activity.getApplicationContext()).getTypeface());
			ImageView imgTag = (ImageView) v.findViewById(R.id.id_imgTag);
			imgTag.setImageResource(tag.getIconResId());
			imgTag.setContentDescription(cellText);

			// isVisible true means the tag is unlocked. For example, true gives an invisible lock
			// and almost-black text, and false gives a visible lock and bright blue text.
			boolean lockIconShouldBeHidden = tag.isVisible();
			View blueLockIcon = v.findViewById(R.id.img_blue_lock);
			blueLockIcon.setVisibility(lockIconShouldBeHidden ? View.INVISIBLE : View.VISIBLE);
			
			int colorBlack = activity.getResources().getColor(R.color.color_text_almost_black);
			int colorBlue = activity.getResources().getColor(R.color.color_text_bright_blue);
			
			txtPhrase.setTextColor(lockIconShouldBeHidden ? colorBlack : colorBlue);
		}

		return v; 
	}
}
