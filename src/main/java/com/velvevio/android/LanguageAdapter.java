/*
 * Turns an array of LanguageAppInfo into list rows that each show a language's localized name and
 * icon. A new row is inflated only when no recycled view is passed in.
 */
package com.velvevio.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevio.android.model.LanguageAppInfo;
import com.velvevio.android.thai.R;

class LanguageAdapter extends ArrayAdapter<LanguageAppInfo>{
	
	final ActivityInformation activity;
	public LanguageAdapter ( ActivityInformation activity, Context context, LanguageAppInfo[] languages) {
		 	super(context, 0, languages); 
			this.activity = activity;
		 }
	 
	@Override 
	public View getView(int position, View convertView, ViewGroup parent){
    	
		View v = convertView;
    	if (v == null) {
	        // Inflated with a null parent, so the list item's root layout parameters are not
	        // applied from the parent.
	        v = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_other_languages, null);
    	}
        LanguageAppInfo info = getItem(position);
        TextView txtLanguage = (TextView) v.findViewById(R.id.id_txtLanguage);
        // The localized name is used both as the row text and as the icon's content description.
        String languageName = info.getLanguage().getName(activity.getApplicationContext());
        txtLanguage.setText(languageName);
        ImageView imgIcon = (ImageView) v.findViewById(R.id.id_imgIcon);
        imgIcon.setImageResource(info.getIconResId());
        imgIcon.setContentDescription(languageName);

        return v; 
	 } 
}
