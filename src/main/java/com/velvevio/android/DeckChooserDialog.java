/*
 * Full-screen, frameless dialog where the user picks the deck (a CardFilter) used by flashcards or
 * speechcards; the "CardType" argument decides which, with 1 meaning flashcards. onCreate builds
 * the filter list plus a parallel array of section labels and reads the saved deck. A tap on a
 * different deck saves it, plays a sound if enabled and notifies the host activity. Any tap or
 * close click then runs hide(), which slides the panel out and dismisses when the slide ends.
 */
package com.velvevio.android;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardFilter;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;
import com.velvevio.android.utils.SectionAdapter;
import com.velvevio.android.utils.SectionItem;
import com.velvevio.android.utils.SectionListView;

import java.util.ArrayList;

public class DeckChooserDialog extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Filters in display order; DeckAdapter reads it by index, so it must stay parallel to
	 * deckItems.
	 */
	ArrayList<CardFilter> deckOptions;
	private SectionItem[] deckItems;
	private SectionAdapter adapter;
	private DeckChangeListener listener;
	/**
	 * The deck that DeckAdapter checks; it starts as the saved deck and is replaced by each tap.
	 */
	CardFilter selected;
	/**
	 * The saved deck when the dialog was created; tapping a matching deck saves nothing.
	 */
	private CardFilter original;
	private ArrayList<CardTag> tags;
	private View rootView;
	private boolean isFlashcards;
	View visibleView;
	View dimView;
	Button exitButton;
	/**
	 * Set once by hide() and never cleared, so later taps and close clicks do nothing while the
	 * panel leaves.
	 */
	private boolean closing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tags must be loaded first because buildDeckOptions iterates them.
		tags = CardManager.getInstance(getAppContext()).loadTags();
		buildDeckOptions();
		// Any value other than 1, including the 0 that getInt returns for a missing key, selects
		// speechcards.
		isFlashcards = getArguments().getInt("com.velvevio.android.extrakey.CardType") == 1;
		if(isFlashcards) {
			selected = AppPreferences.getInstance(getAppContext()).getFlashcardsDeck();
		} else {
			selected = AppPreferences.getInstance(getAppContext()).getSpeechcardsDeck();
		}
		original = selected;
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_deck_chooser, container, false);
		visibleView = rootView.findViewById(R.id.deckchooser_visible_view);
		dimView = rootView.findViewById(R.id.deckchooser_dim_view);
		getDialog().getWindow()
		.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(true);
		AutoResizeTextView title = ((AutoResizeTextView)rootView.findViewById(R.id.choosedeck_current_deck_name));
		title.setup(selected.getTitle(), R.dimen.textsize_var_medium, null, Typeface.BOLD);

		SectionListView deckList = (SectionListView) rootView.findViewById(R.id.id_list_Deck);
		DeckAdapter deckAdapter = new DeckAdapter(this, getAppContext(), R.id.id_txtDeckCell, deckItems);
		// SectionAdapter adds section rows, so list positions can differ from deckOptions indexes;
		// onItemClick maps them back.
		adapter = new SectionAdapter(inflater, deckAdapter);
		deckList.setOnItemClickListener(this);
		deckList.setAdapter(adapter);
		exitButton = ((Button) rootView.findViewById(R.id.id_btnDeckExit));
		// Hidden until the slide-in finishes, when the animation listener shows it.
		exitButton.setVisibility(View.INVISIBLE);
		exitButton.setOnClickListener(new DeckCloseListener(this));

		dimView.setOnClickListener(new DeckCloseListener(this));
		slideAnimation(visibleView, false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement DeckChangeListener; otherwise attaching fails with
			// a message naming the activity.
			listener = (DeckChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement DeckChangeListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	protected Context getAppContext() {
		return getActivity().getApplicationContext();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if(!closing) {
			// Translate the tapped list position into an index in deckOptions.
			int originalPosition = adapter.getOriginalPosition(pos);
			selected = deckOptions.get(originalPosition);
			// Choosing the deck already saved skips the sound, the save and the callback, and only
			// closes.
			if(!selected.matches(original)) {
				if(AppPreferences.getInstance(getAppContext()).isSoundEffectsOn()) {
					AudioPlayer.getInstance(getAppContext()).playRaw(R.raw.shuffle_cards);
				}
				if(isFlashcards) {
					AppPreferences.getInstance(getAppContext()).setFlashcardsDeck(selected);
				} else {
					AppPreferences.getInstance(getAppContext()).setSpeechcardsDeck(selected);
				}
				// Redraw the check marks before notifying the host and starting to close.
				adapter.notifyDataSetChanged();
				listener.onDeckChanged(selected);
			}
			hide();
		}		
	}

	/**
	 * Close sequence: hides the exit button, slides the panel down and fades the dim view, both
	 * over 500 ms; dismiss() runs when the slide ends.
	 */
	protected void hide() {
		if(!closing) {
			closing = true;
			exitButton.setVisibility(View.INVISIBLE);
			slideAnimation(visibleView, true);
			fadeAnimation(dimView, true);
		}
	}

	private void slideAnimation(View view, final boolean dismissAfter) {
		// Offsets are fractions of the view's own height: sliding in goes from 1 (one full height
		// below) to 0, and sliding out goes from 0 to 1.
		float fromY = (dismissAfter ? 0f : 1f);
		float toY = (dismissAfter ? 1f : 0f);
		TranslateAnimation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
		a.setDuration(500);
		// Keeps the panel at its end position so it does not jump back before dismiss() runs.
		a.setFillAfter(true);
		a.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After sliding out the dialog is dismissed; after sliding in the exit button
				// becomes visible.
				if(dismissAfter) {
					dismiss();
				} else {
					exitButton.setVisibility(View.VISIBLE);
				}
			}
		});
		view.startAnimation(a);
	}

	/**
	 * Fades the view from opaque to transparent; it has no listener, so dismissal depends on the
	 * slide animation.
	 */
	private void fadeAnimation(View view, final boolean dismissAfter) {
		Animation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(500);
		view.startAnimation(a);
	}


	/*
	 *  The fixed decks, then one deck per visible tag
	 */
	private void buildDeckOptions() {

		deckOptions = new ArrayList<CardFilter>();
		deckOptions.add(new CardFilter(getActivity(), CardFilterType.FAVORITES, 0));
		deckOptions.add(new CardFilter(getActivity(), CardFilterType.ALL_CARDS, 0));
		deckOptions.add(new CardFilter(getActivity(), CardFilterType.ALL_CARDS_SEEN_TODAY, 0));
		deckOptions.add(new CardFilter(getActivity(), CardFilterType.ALL_CARDS_SEEN_BEFORE, 0));
		for(CardTag tag : tags) {
			if(tag.isVisible()) {
				// Tags that are not visible get no deck; each tag deck carries its tag id.
				deckOptions.add(new CardFilter(getActivity(), CardFilterType.CARDS_WITH_TAG, tag.getTagId()));
			}
		}

		deckItems = new SectionItem[deckOptions.size()];
		for(int i = 0; i < deckOptions.size(); i++) {
			CardFilter option = deckOptions.get(i);
			String header = "";
			// Only tag decks get the by-topic header text; the four fixed decks do not.
			if(option.getType() == CardFilterType.CARDS_WITH_TAG) {
				header = getAppContext().getResources().getString(R.string.by_topic);
			}
			deckItems[i] = new SectionItem(option.getTitle(), header);
		}
	}

}
