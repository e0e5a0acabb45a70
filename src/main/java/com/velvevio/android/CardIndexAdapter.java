/*
 * Adapts a list of NemoCard items to index rows of two or three text cells. The shared language
 * settings decide whether a third cell exists and which font target-language text uses. The
 * SortOrder fixed at construction decides which text goes into each cell. Fonts, sizes, colours
 * and cell removal are applied once, when a row is inflated. Texts and per-cell typefaces are set
 * again on every getView call.
 */
package com.velvevio.android;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.FontManager;

import java.util.List;

class CardIndexAdapter extends ArrayAdapter<NemoCard> {
	
	/**
	 * True only for Arabic and Hebrew; it only changes the divider tint.
	 */
	private boolean rightToLeft;
	private SortOrder displayMode;
	
	public CardIndexAdapter(Context context, List<NemoCard> objects, SortOrder displayMode) {
		
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
		
		this.displayMode = displayMode;

		TargetLanguage lang = BaseLanguageSettings.getSharedSettings(getContext()).getLanguage();
		rightToLeft = lang == TargetLanguage.ARABIC || lang == TargetLanguage.HEBREW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Marks a fresh inflation so the one-time styling below runs once per row view. Recycled
		// views keep their earlier styling.
		boolean newView = false;
		View v = convertView;
		
		if (v == null) {
			
			newView = true;
			
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.view_index_cell, parent, false);
		}
		
		NemoCard card = this.getItem(position);
		LanguageSettings settings = BaseLanguageSettings.getSharedSettings(getContext());
		
		TextView txtIndexCell1 = (TextView)v.findViewById(R.id.id_txtIndexCell1);
		TextView txtIndexCell2 = (TextView)v.findViewById(R.id.id_txtIndexCell2);
		TextView txtIndexCell3 = (TextView)v.findViewById(R.id.id_txtIndexCell3);
		
		if (newView) {
			Typeface fontface = FontManager.getInstance(getContext().getApplicationContext()).getTypeface();
			
			txtIndexCell1.setTypeface(fontface);
			txtIndexCell2.setTypeface(fontface);
			txtIndexCell3.setTypeface(fontface);
			
			int colorAlmostBlack = getContext().getResources().getColor(R.color.color_text_almost_black);
			int colorNavyBlue = getContext().getResources().getColor(R.color.color_text_navy_blue);
			int colorDarkGray = getContext().getResources().getColor(R.color.color_text_dark_gray);
			int textSizeMedium = getContext().getResources().getDimensionPixelSize(R.dimen.textsize_var_medium);
			int textSizeSmall = getContext().getResources().getDimensionPixelSize(R.dimen.textsize_var_small);
			txtIndexCell1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMedium);
			txtIndexCell2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
			txtIndexCell3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
			
			View divider = v.findViewById(R.id.id_index_divider);
			if (rightToLeft) {
				// ARGB: black at alpha 0x22, about 13% opacity.
				divider.setBackgroundColor(0x22000000);
			}
			
			if (settings.hasMultiplePrompts()) {
				txtIndexCell1.setTextColor(colorAlmostBlack);
				txtIndexCell2.setTextColor(colorNavyBlue);
				txtIndexCell3.setTextColor(colorDarkGray);
			} else {
				((ViewGroup)v).removeView(txtIndexCell3);
				txtIndexCell1.setTextColor(colorAlmostBlack);
				txtIndexCell2.setTextColor(colorDarkGray);
			}
		}
		
		String fontName = settings.getFontPath();
		Typeface font = null;
		
		// Without a font path, cells keep the base typeface set at inflation.
		if (!(fontName == null)) {
			font = FontManager.getInstance(getContext().getApplicationContext()).getTypeface(fontName);
		}

		if (!settings.hasMultiplePrompts()) {
			// BY_TARGET puts the card text first and the translation second; every other order
			// swaps them. The target font is applied only when the first prompt is the target.
			if (displayMode == SortOrder.BY_TARGET) {
				txtIndexCell1.setText(settings.getCardText(card));
				txtIndexCell2.setText(card.getTranslation());
	
				if (settings.isFirstPromptTarget() && font != null) {
					txtIndexCell1.setTypeface(font);
				}
			} else {
				txtIndexCell1.setText(card.getTranslation());
				txtIndexCell2.setText(settings.getCardText(card));
	
				if (settings.isFirstPromptTarget() && font != null) {
					txtIndexCell2.setTypeface(font);
				}
			}
		} else {
			// BY_TARGET_NONNATIVE gives roman, target, translation; BY_TRANSLATION gives
			// translation, roman, target; any other order gives target, roman, translation. The
			// font always follows the target-text cell.
			if (displayMode == SortOrder.BY_TARGET_NONNATIVE) {
				txtIndexCell1.setText(settings.getRomanText(card));
				txtIndexCell2.setText(settings.getTargetText(card));
				txtIndexCell3.setText(card.getTranslation());
				
				if (font != null) {
					txtIndexCell2.setTypeface(font);
				}
			} else if (displayMode == SortOrder.BY_TRANSLATION) {
				txtIndexCell1.setText(card.getTranslation());
				txtIndexCell2.setText(settings.getRomanText(card));
				txtIndexCell3.setText(settings.getTargetText(card));
				
				if (font != null) {
					txtIndexCell3.setTypeface(font);
				}
			} else {
				txtIndexCell1.setText(settings.getTargetText(card));
				txtIndexCell2.setText(settings.getRomanText(card));
				txtIndexCell3.setText(card.getTranslation());
				
				if (font != null) {
					txtIndexCell1.setTypeface(font);
				}
			}
		}
		
		return v;
	}
}
