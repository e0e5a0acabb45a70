/*
 * Flash card page that hides part of the card under a cover until the user taps it. The prompt
 * type from preferences chooses the layout. Audio prompts use a layout with its own cover and lay
 * the words out as the target prompt. Other prompt types let ForeignWordsView place a cover over
 * the lower words. Tapping the cover reveals the favorite star through onTap. The play button and
 * the player callbacks share the audioPlaying flag to keep the button image in step with playback.
 * Audio prompts start playing whenever the page is refreshed as visible.
 */
package com.velvevio.android.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AppUtils;

public class FlashCardFragment extends CardFragment implements CoverTapListener {
	private PromptType promptType;
	private CardCoverView coverView;
	ImageButton playButton;
	/**
	 * True while this card's audio is considered to be playing; the play button reads it to decide
	 * between starting and stopping.
	 */
	boolean audioPlaying;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		Context appcontext = getActivity().getApplicationContext();
		promptType = AppPreferences.getInstance(appcontext)
				.getFlashcardPrompt();
		boolean isShuffle = AppPreferences.getInstance(appcontext).isShuffleOn();
		View rootview;
		boolean placeCoverOverForeignWords = true;
		// Audio prompts take their cover from the layout and leave the words uncovered, because
		// ForeignWordsView is then told not to add a cover.
		if (promptType == PromptType.PROMPT_WITH_AUDIO) {
			rootview = inflater.inflate(
					R.layout.fragment_flash_card_audioprompt, container, false);
			coverView = (CardCoverView) rootview.findViewById(R.id.card_cover);
			placeCoverOverForeignWords = false;
		} else {
			rootview = inflater.inflate(R.layout.fragment_flash_card,
					container, false);
		}
		super.bindViews(rootview);
		// Runs after bindViews, so it overrides the notch chosen from the card position: here the
		// notch shows only when shuffle is off.
		paperView.setShowTopRightNotch(!isShuffle);
		// The star and its label stay hidden until the cover is tapped.
		favoriteButton.setVisibility(View.INVISIBLE);
		rootview.findViewById(R.id.label_favorite_star).setVisibility(View.INVISIBLE);
		// Both audio prompt types lay out words as PROMPT_WITH_TARGET; all other types pass
		// through unchanged.
		PromptType innerPromptType = promptType == PromptType.PROMPT_WITH_AUDIO
				|| promptType == PromptType.PROMPT_WITH_AUDIO_AND_WORDS ? PromptType.PROMPT_WITH_TARGET
				: promptType;
		ViewGroup foreignWordsLayout = (ViewGroup) rootview
				.findViewById(R.id.foreign_words_root);
		ForeignWordsView fwView = new ForeignWordsView(getActivity(),
				foreignWordsLayout, innerPromptType, card,
				placeCoverOverForeignWords);

		fwView.setSideMargin(20f);
		fwView.setBottomMargin(getResources().getDimensionPixelSize(
				R.dimen.card_foreignwords_bottom_margin_flashcard));
		fwView.populate(true);
		CardCoverView wordsCoverView = fwView.getCoverView();
		// A cover built by ForeignWordsView replaces the one from the layout, so the listener is
		// attached to the cover actually shown.
		if (wordsCoverView != null) {
			coverView = wordsCoverView;
		}
		coverView.setListener(this);
		playButton = (ImageButton) rootview.findViewById(R.id.play_button);
		playButton.setSoundEffectsEnabled(false);
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!audioPlaying) {
					playAudio();
				} else {
					audioPlaying = false;
					playButton.setBackgroundResource(R.drawable.img_play_button_off);
					AudioPlayer.getInstance(
							getActivity().getApplicationContext())
							.stopPlayback();
				}
			}
		});
		return rootview;
	}

	@Override
	public void refreshFavoriteStar() {
		super.refreshFavoriteStar();
		// Audio prompt types play automatically each time the page is refreshed as visible.
		if (promptType == PromptType.PROMPT_WITH_AUDIO
				|| promptType == PromptType.PROMPT_WITH_AUDIO_AND_WORDS) {
			playAudio();
		}
	}

	public void playAudio() {
		String audioPath = AppUtils.getAudioFile(getActivity(),
				card.getCardId());
		// If the card has no audio file, the flag and the button image are left unchanged.
		if (audioPath != null) {
			audioPlaying = true;
			playButton
					.setBackgroundResource(R.drawable.img_play_button_on);
			AudioPlayer.getInstance(getActivity().getApplicationContext())
					.play(this, audioPath, card.getCardId());
		}
	}

	@Override
	public void onPlaybackStopped() {
		audioPlaying = false;
		playButton.setBackgroundResource(R.drawable.img_play_button_off);
	}

	@Override
	public void onPlayStart(String cardId) {
		// The player is shared, so events carrying another card's id are ignored.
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
	public void onTap() {
		// Reveals the star that onCreateView hid.
		favoriteButton.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.label_favorite_star).setVisibility(View.VISIBLE);
	}
}
