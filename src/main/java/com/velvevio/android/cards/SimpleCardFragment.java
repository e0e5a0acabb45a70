/*
 * Plain card page that shows every word uncovered in PROMPT_WITH_TARGET order, along with a play
 * button that toggles this card's audio and the shared chrome from bindViews. The audioPlaying
 * flag and the player callbacks keep the button image in step with playback. Player events are
 * filtered by card id because the player instance is shared.
 */
package com.velvevio.android.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AppUtils;

public class SimpleCardFragment extends CardFragment {
	ImageButton playButton;
	/**
	 * Decides whether the next tap starts or stops audio.
	 */
	boolean audioPlaying;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_simple_card,
				container, false);
		ViewGroup foreignWordsLayout = (ViewGroup) rootview
				.findViewById(R.id.foreign_words_root);
		ForeignWordsView fwView = new ForeignWordsView(getActivity(),
				foreignWordsLayout, PromptType.PROMPT_WITH_TARGET, card, false);
		fwView.setSideMargin(20f);
		fwView.setBottomMargin(getResources().getDimensionPixelSize(
				R.dimen.card_foreignwords_bottom_margin_simplecard));
		fwView.populate(false);
		playButton = (ImageButton) rootview.findViewById(R.id.play_button);
		playButton.setSoundEffectsEnabled(false);
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!audioPlaying) {
					String audioPath = AppUtils.getAudioFile(getActivity(),
							card.getCardId());
					// If the card has no audio file, the tap does nothing.
					if (audioPath != null) {
						audioPlaying = true;
						playButton
								.setBackgroundResource(R.drawable.img_play_button_on);
						AudioPlayer
								.getInstance(
										getActivity()
												.getApplicationContext())
								.play(SimpleCardFragment.this, audioPath,
										card.getCardId());
					}
				} else {
					audioPlaying = false;
					playButton
							.setBackgroundResource(R.drawable.img_play_button_off);
					AudioPlayer
							.getInstance(getActivity().getApplicationContext())
							.stopPlayback();
				}
			}
		});
		// bindViews runs after the word area is built. The notch call after it overrides the
		// position-based choice, so the notch always shows here.
		super.bindViews(rootview);
		paperView.setShowTopRightNotch(true);

		return rootview;
	}

	@Override
	public void onPlaybackStopped() {
		audioPlaying = false;
		playButton.setBackgroundResource(R.drawable.img_play_button_off);
	}

	@Override
	public void onPlayStart(String cardId) {
		// Events for other cards' ids are ignored.
		if (cardId.equals(card.getCardId())) {
			audioPlaying = true;
			playButton.setBackgroundResource(R.drawable.img_play_button_on);
		}
	}

	@Override
	public void onPlayComplete(String cardId) {

		if (cardId.equals(card.getCardId())) {
			audioPlaying = false;
			playButton.setBackgroundResource(R.drawable.img_play_button_off);
		}
	}

	@Override
	public void refreshFavoriteStar() {
		super.refreshFavoriteStar();
		AudioPlayer.getInstance(
				getActivity().getApplicationContext()).stopPlayback();
	}
}
