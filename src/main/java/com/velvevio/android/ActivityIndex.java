/*
 * Lists either every card or the cards of one topic, and opens the tapped card in the card viewer.
 * onCreate resolves the topic from the intent and sets the title. onResume reads the saved sort
 * and calls loadCards, which queries CardManager and installs a new adapter. The options menu
 * offers the sort orders that fit the current script settings; choosing one saves it and reloads
 * the list.
 */
package com.velvevio.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class ActivityIndex extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * The topic being listed, or null for the whole index. It is set only in onCreate and is read
	 * by loading, Up navigation and card taps.
	 */
	private CardTag tag;
	/**
	 * Re-read from preferences on every resume, so the saved value replaces whatever was held
	 * before the pause. The options menu also changes it.
	 */
	private SortOrder sortOrder;
	private ArrayList<NemoCard> cards;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		Intent intent = getIntent();
		// -1000 marks a missing extra; in that case tag stays null and the full index is shown
		// under the index title.
		int tagID = intent.getIntExtra("com.velvevio.android.extrakey.TagID", -1000);
		if (tagID != -1000)
		{
			tag = CardManager.getInstance(getApplicationContext()).getTagById(tagID);
		}
		setTitle(tag != null ? getString(tag.getTitleResId()) : getString(R.string.index));

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String toast = intent.getStringExtra("com.velvevio.android.extrakey.InitToast");
		if (toast != null)
		{
			Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		sortOrder = AppPreferences.getInstance(getApplicationContext()).getIndexSort();
		loadCards();
		// Rebuilds the menu so that the checked item follows the sort just read.
		invalidateOptionsMenu();
	}

	private void loadCards()
	{
		// A topic narrows the query to its own cards; without one, every card is loaded.
		CardFilter filter = tag != null
				? new CardFilter(getApplicationContext(), CardFilterType.CARDS_WITH_TAG, tag.getTagId())
				: new CardFilter(getApplicationContext(), CardFilterType.ALL_CARDS, 0);
		cards = CardManager.getInstance(getApplicationContext()).loadCards(filter, sortOrder);

		ListView listView = (ListView) findViewById(R.id.list_index);
		// The adapter also receives the sort. In the tests the column order follows it, for
		// example English comes first under BY_TRANSLATION.
		listView.setAdapter(new CardIndexAdapter(this, cards, sortOrder));
		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The orders that CardIndexAdapter renders for the current scripts
		LanguageSettings settings = BaseLanguageSettings.getSharedSettings(getApplicationContext());
		// With both scripts shown, each script gets its own sort item, which makes three items
		// with the translation; otherwise one target-language item makes two.
		if (settings.hasMultiplePrompts())
		{
			menu.add(0, SortOrder.BY_TARGET_NATIVE.getValue(), 0, settings.getScriptLabel());
			menu.add(0, SortOrder.BY_TARGET_NONNATIVE.getValue(), 1, settings.getRomanLabel());
		}
		else
		{
			menu.add(0, SortOrder.BY_TARGET.getValue(), 0, TargetLanguage.getCurrentName(getApplicationContext()));
		}
		menu.add(0, SortOrder.BY_TRANSLATION.getValue(), 2, Language.getDisplayName(getApplicationContext()));
		// Group 0 is made exclusive-checkable, and each item id is a SortOrder value, which lets
		// onOptionsItemSelected map the id back with fromValue.
		menu.setGroupCheckable(0, true, true);
		MenuItem current = menu.findItem(sortOrder.getValue());
		// findItem returns null when the saved order has no item in this menu, for example
		// BY_TARGET saved while both scripts are shown. In that case nothing is checked.
		if (current != null) current.setChecked(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// Up returns to the topic list when the index came from a topic, and otherwise to the
			// main screen. CLEAR_TOP finishes the activities above an existing instance instead of
			// stacking a new one.
			Intent intent = new Intent(this, tag != null ? ActivityPhrasebook.class : ActivityMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		// Every item except home is one of the sort items added above. The choice is saved before
		// the reload, so the next onResume reads the same order.
		sortOrder = SortOrder.fromValue(item.getItemId());
		AppPreferences.getInstance(getApplicationContext()).setIndexSort(sortOrder);
		item.setChecked(true);
		loadCards();
		return true;
	}

	@Override
	public boolean onSearchRequested()
	{
		startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivitySimpleCards.class);
		// The row position becomes the starting page. The sort and, for a topic, the tag id go
		// along with it so the viewer can rebuild the same list; in the tests, row 1 opens at "2
		// of 6".
		intent.putExtra("com.velvevio.android.extrakey.FirstShowPage", position);
		intent.putExtra("com.velvevio.android.extrakey.SortBy", sortOrder.getValue());
		if (tag != null)
		{
			intent.putExtra("com.velvevio.android.extrakey.TagID", tag.getTagId());
		}
		startActivity(intent);
	}
}
