/*
 * Full-screen, frameless dialog for choosing the prompt type of flashcards or speechcards, picked
 * by the "CardType" argument (1 means flashcards). onCreate loads the matching PromptChoices and
 * the saved prompt; onCreateView builds the list and header and slides the panel up. A tap on a
 * different prompt saves it, plays a sound if enabled, notifies the host activity and redraws the
 * check marks, but the dialog stays open. PromptCloseListener runs the close sequence through the
 * package-visible closing flag, views and animation methods.
 */
package com.velvevio.android;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.TextView;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.PromptChoices;
import com.velvevio.android.thai.R;

public class PromptChooserDialog extends DialogFragment implements AdapterView.OnItemClickListener  {
	PromptChoices prompts;
	/**
	 * The last saved prompt; each tap compares against it and it is updated after a change, so
	 * repeating a tap saves only once.
	 */
	private PromptType current;
	private boolean isFlashcards;
	/**
	 * The prompt that PromptAdapter checks; it is updated on every tap.
	 */
	PromptType selected;
	private PromptAdapter adapter;
	private PromptChangeListener listener;
	private View rootView;
	View visibleView;
	View dimView;
	Button closeButton;
	/**
	 * Set by PromptCloseListener and never cleared; it blocks taps while the panel leaves.
	 */
	boolean closing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getActivity().getApplicationContext();
		AppPreferences preferences = AppPreferences.getInstance(context);
		int cardType = getArguments().getInt("com.velvevio.android.extrakey.CardType");
		// Any other value, including the 0 that getInt returns for a missing key, means
		// speechcards.
		isFlashcards = (cardType == 1);
		if(isFlashcards) {			
			prompts =  PromptChoices.createFlashcardOptions(context);
			selected = preferences.getFlashcardPrompt();						
		} else {
			prompts = PromptChoices.createSpeechcardOptions(context);			
			selected = preferences.getSpeechcardPrompt();		
		}
		current = selected;
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_prompt_chooser, container, false);
		visibleView = rootView.findViewById(R.id.promptchooser_visible_view);
		dimView = rootView.findViewById(R.id.promptchooser_dim_view);
		getDialog().getWindow()
		.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getDialog().getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(true);
		// Needs rootView, so it must follow the inflate above.
		setupList();		
		((TextView) rootView.findViewById(R.id.fragment_prompt_chooser_top_label)).setText(prompts.header);
		closeButton = ((Button) rootView.findViewById(R.id.fragment_prompt_chooser_close_button));
		// Shown only when the slide-in animation ends.
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(new PromptCloseListener(this));
		dimView.setOnClickListener(new PromptCloseListener(this));
		slideAnimation(visibleView, false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement PromptChangeListener, or attaching fails with a
			// message naming it.
			listener = (PromptChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement PromptChangeListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	private void setupList() {
		ListView list = (ListView) rootView.findViewById(R.id.prompt_chooser_listview);
		adapter = new PromptAdapter(this, getActivity().getApplicationContext());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!closing) {
			// This is a plain ListView without section rows, so the position indexes
			// prompts.prompts directly.
			selected = prompts.prompts.get(position);
			// Tapping the same prompt does nothing, and the dialog stays open either way.
			if(selected != current) {
				Context appContext = getActivity().getApplicationContext();
				if(AppPreferences.getInstance(appContext).isSoundEffectsOn()){
					AudioPlayer.getInstance(appContext).
					playRaw(R.raw.prompt_switch);
				}
				if(isFlashcards) {
					AppPreferences.getInstance(getActivity().getApplicationContext())
					.setFlashcardPrompt(selected);
				} else {
					AppPreferences.getInstance(getActivity().getApplicationContext())
					.setSpeechcardPrompt(selected);
				}
				listener.onPromptChanged(selected);
				adapter.notifyDataSetChanged();
				// Becomes the baseline for the next tap's comparison.
				current = selected;
			}
		}
	}

	/**
	 * Package-visible for PromptCloseListener. Offsets are fractions of the view's height: sliding
	 * in runs from 1 to 0 and sliding out from 0 to 1, over 500 ms, with the end position kept.
	 */
	final void slideAnimation(View view, final boolean dismissAfter) {
		float fromY = (dismissAfter ? 0f : 1f);
		float toY = (dismissAfter ? 1f : 0f);
		TranslateAnimation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
		a.setDuration(500);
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
				// Dismiss after sliding out; reveal the close button after sliding in.
				if(dismissAfter) {
					dismiss();
				} else {
					closeButton.setVisibility(View.VISIBLE);
				}
			}
		});
		view.startAnimation(a);
	}

	/**
	 * Dim fade with no listener; dismissal comes from the slide animation.
	 */
	final void fadeAnimation(View view, final boolean dismissAfter) {
		Animation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(500);
		view.startAnimation(a);
	}

}
