package com.velvevio.android;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

/*
 * Set up a task for grabbing and displaying the content info for the upsell
 * contents screen. Attributes: 
 * ActivityUpsellContents contents: the activity to keep track of
 */
class ContentsLoaderTask extends AsyncTask {
		
	final ActivityUpsellContents contents;
	
	ContentsLoaderTask(ActivityUpsellContents contents){
		this.contents = contents;
	}
	
	/* runs on background thread
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[]) */
	@Override
	protected Object doInBackground(Object[] params) {
		// params is the String array passed to execute; loadCategories does not read it.
		return loadCategories((String[]) params);
	}
	
	/* runs on main thread
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(Object result) {
		showCategories((String) result);
	}
	
	protected String loadCategories(String... params){
		
		// get all category objects identifying all the groups of phrases in this language
		CardManager cardMan = CardManager.getInstance(contents.getApplicationContext());
		// One UpsellTagView is created per upgrade tag, in the order getUpgradeDeckTags returns
		// them.
		ArrayList<CardTag> allTags = cardMan.getUpgradeDeckTags();
		// take all category objects and convert them to UpsellTagView display objects
		for (CardTag tag : allTags) {
			UpsellTagView tagView = new UpsellTagView(contents, tag);
			contents.categories.add(tagView);
		}
		
		return "Task";
	}
	
	protected void showCategories(String result){

		ProgressBar progress = (ProgressBar) contents.findViewById(R.id.progress_circle);
		// INVISIBLE hides the spinner but keeps its layout space.
		progress.setVisibility(View.INVISIBLE);

		ViewGroup categoryList = (ViewGroup) contents.findViewById(R.id.id_listCategory);
		// Views are added from the activity's categories list, so anything already in that list is
		// shown too.
		for (UpsellTagView tagView : contents.categories){
			categoryList.addView(tagView);
		}
		categoryList.invalidate();
	}

}
