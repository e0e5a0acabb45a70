/*
 * Lays out a horizontal row whose first child is the topic icon and whose second is a vertical
 * column of two TextViews. The title comes from the CardTag and the word list from CardManager.
 * Everything is filled once, at construction, and never updated afterwards.
 */
package com.velvevio.android;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;

/*
 * One topic of the full version on the upsell contents screen: its icon,
 * its title and the words it holds.
 */
public class UpsellTagView extends LinearLayout {

	public UpsellTagView(Context context, CardTag tag) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		ImageView icon = new ImageView(context);
		icon.setImageResource(tag.getIconResId());
		addView(icon);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(tag.getTitleResId());
		title.setTextColor(context.getResources().getColor(R.color.color_text_almost_black));
		texts.addView(title);
		TextView words = new TextView(context);
		// The items are joined with a comma and a space, so items A and B read "A, B"; an empty
		// result leaves the line blank.
		words.setText(TextUtils.join(", ", CardManager.getInstance(context).getUpgradeItemsForTag(tag)));
		words.setTextColor(context.getResources().getColor(R.color.color_text_dark_gray));
		texts.addView(words);
		addView(texts);
	}
}
