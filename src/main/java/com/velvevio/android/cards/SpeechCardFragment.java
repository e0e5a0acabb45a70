/*
 * Drives a speech-practice card: the user records an attempt, then hears the reference audio,
 * their own recording and the reference again. onCreateView inflates the layout, sets up the
 * foreign-word display and wires five buttons. Their clicks call startRecording, stopPlayback or
 * replayConversation. The first and last of these build a PlaybackQueue and hand it to the shared
 * AudioPlayer instance. The overridden recording and playback callbacks switch between the idle,
 * get-ready, recording and replay-ready button sets and highlight the current speaker in the
 * status bar, and the recording flag links a successful recording to what onPlaybackStopped shows.
 */
package com.velvevio.android.cards;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.audio.PlaybackQueue;
import com.velvevio.android.audio.PlaybackType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.utils.AppUtils;
import com.velvevio.android.utils.Logger;

public final class SpeechCardFragment extends CardFragment {
	private Button recordButton;
	private Button stopRecordingButton;
	private Button replayButton;
	private Button stopReplayButton;
	private Button tryAgainButton;
	/**
	 * nowRecordingText shows the get-ready text and then the countdown, and the three speaker
	 * labels take its place during playback; highlightSpeaker toggles between the two.
	 */
	private TextView nowRecordingText;
	private TextView teacher1Text;
	private TextView youText;
	private TextView teacher2Text;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// fragment crap
	// /////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {

		//HACK this is a hack to basically convert languages
		//with transliterations to non-transliterated card types
		// since they are the same anyway in speech card context

		PromptType promptType = AppPreferences.getInstance(getActivity().getApplicationContext()).getSpeechcardPrompt();
		// Shuffle is read once here, so the top right notch reflects the setting only as of view
		// creation.
		boolean shuffleOn = AppPreferences.getInstance(getActivity().getApplicationContext()).isShuffleOn();

		ViewGroup parentViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_speech_card,
				container, false);

		// Only the word view gets PROMPT_WITH_TARGET in place of PROMPT_WITH_ALL_SCRIPTS;
		// promptType itself is unchanged. The same not-all-scripts test also sets the last
		// ForeignWordsView argument and the rounded top corners of the paper view.
		PromptType foreignWordsType = promptType;
		if (promptType == PromptType.PROMPT_WITH_ALL_SCRIPTS)
			foreignWordsType = PromptType.PROMPT_WITH_TARGET;

		ViewGroup foreignWordsRoot = (ViewGroup) parentViewGroup.findViewById(R.id.foreign_words_root);

		ForeignWordsView fwv = new ForeignWordsView(getActivity(), foreignWordsRoot, foreignWordsType, card,
				promptType != PromptType.PROMPT_WITH_ALL_SCRIPTS);
		fwv.setSideMargin(20.0F);
		fwv.setBottomMargin(getResources().getDimensionPixelSize(R.dimen.card_foreignwords_bottom_margin_speechcard));
		fwv.populate(true);

		// The cover view can be absent, so it is only flagged for speech use when present.
		CardCoverView coverView = fwv.getCoverView();
		if (coverView != null) {
			coverView.setForSpeechStudio(true);
		}

		// now bind all the rest of the views
		super.bindViews(parentViewGroup);

		// the top right notch is hidden while shuffle is on
		paperView.setShowTopRightNotch(!shuffleOn);
		paperView.setSpeechStudioTopHasRoundedCorners(promptType != PromptType.PROMPT_WITH_ALL_SCRIPTS);

		// Each button turns off the system click sound, and the app plays its own chimes around
		// recording when sound effects are on.
		recordButton = (Button) parentViewGroup.findViewById(R.id.speech_card_record_button);
		recordButton.setSoundEffectsEnabled(false);
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecording();
			}
		});

		// Stop recording and stop replay both call stopPlayback, since recording is one RECORD
		// step inside the same queue as the playback.
		stopRecordingButton = (Button) parentViewGroup.findViewById(R.id.speech_card_stop_recording_button);
		stopRecordingButton.setSoundEffectsEnabled(false);
		stopRecordingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayback();
			}
		});

		replayButton = (Button) parentViewGroup.findViewById(R.id.speech_card_replay_button);
		replayButton.setSoundEffectsEnabled(false);
		replayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replayConversation();
			}
		});

		stopReplayButton = (Button) parentViewGroup.findViewById(R.id.speech_card_stop_replay_button);
		stopReplayButton.setSoundEffectsEnabled(false);
		stopReplayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlayback();
			}
		});

		// Try again restarts the whole record-then-compare sequence, exactly as the record button
		// does.
		tryAgainButton = (Button) parentViewGroup.findViewById(R.id.speech_card_try_again_button);
		tryAgainButton.setSoundEffectsEnabled(false);
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecording();
			}
		});

		// statusBar and the text views must be bound before showIdleState runs, because it touches
		// every one of them.
		statusBar = parentViewGroup.findViewById(R.id.speech_card_status_bar);
		nowRecordingText = (TextView) parentViewGroup.findViewById(R.id.speech_card_txt_now_recording);
		teacher1Text = (TextView) parentViewGroup.findViewById(R.id.speech_card_txt_teacher1);
		youText = (TextView) parentViewGroup.findViewById(R.id.speech_card_txt_you);
		teacher2Text = (TextView) parentViewGroup.findViewById(R.id.speech_card_txt_teacher2);

		showIdleState();
		return parentViewGroup;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// core card functions
	// /////////////////////////////////////////////////////////////////////////////////////////

	final void startRecording() {
		// Without a microphone feature, only a message is shown and no state changes, so the idle
		// buttons stay as they are.
		if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
			Logger.showMessage(getActivity(), getActivity().getString(R.string.speech_studio_requires_a_microphone_to_use_please_plug_a_headset_with_a_microphone_into_your_device_and_try_again));
			return;
		}

		// With no card there is no reference audio to compare against, so the click does nothing.
		if (card != null) {
			// Cleared until onRecordingDone reports success, so stopping before the recording
			// finishes does not bring up the replay button.
			recording = false;

			showGetReadyState();

			String correctAudioFile = AppUtils.getAudioFile(getActivity().getApplicationContext(), card.getCardId());
			String recordingFolder = AppUtils.getRecordingFolder(getActivity().getApplicationContext()).getAbsolutePath();

			boolean sound = AppPreferences.getInstance(getActivity().getApplicationContext()).isSoundEffectsOn();

			// Queue order is optional chime, record, optional chime, then teacher, student,
			// teacher. With sound effects off the queue has four steps instead of six. Raw
			// resource ids are passed as strings by appending an empty string.
			PlaybackQueue playbackQueue = new PlaybackQueue(this);
			if (sound)
				playbackQueue.enqueue(PlaybackType.PLAY_FROM_RAW, R.raw.speech_on + "", "Speech On");
			playbackQueue.enqueue(PlaybackType.RECORD, null, "Record");
			if (sound)
				playbackQueue.enqueue(PlaybackType.PLAY_FROM_RAW, R.raw.speech_off + "", "Speech Off");
			// The labels "Teacher1", "Student" and "Teacher2" are the exact strings onPlayStart
			// compares, so renaming one here stops its speaker highlight.
			playbackQueue.enqueue(PlaybackType.PLAY, correctAudioFile, "Teacher1");
			// The student step is given the recording folder's absolute path rather than a file
			// name.
			playbackQueue.enqueue(PlaybackType.PLAY, recordingFolder, "Student");
			playbackQueue.enqueue(PlaybackType.PLAY, correctAudioFile, "Teacher2");

			AudioPlayer.getInstance(getActivity().getApplicationContext()).enqueue(playbackQueue);
		}
	}

	final void stopPlayback() {
		// this will stop whatever is in the current playback queue
		AudioPlayer.getInstance(getActivity().getApplicationContext()).stopPlayback();
	}

	/**
	 * Replays the last three steps of startRecording without recording again. The status bar and
	 * the stop-replay and try-again buttons are shown up front instead of going through the
	 * get-ready state.
	 */
	final void replayConversation() {
		if (card != null) {
			showStatusBar();
			showRecordingState();

			String correctAudioFile = AppUtils.getAudioFile(getActivity().getApplicationContext(), card.getCardId());
			String recordingFolder = AppUtils.getRecordingFolder(getActivity().getApplicationContext()).getAbsolutePath();

			PlaybackQueue playbackQueue = new PlaybackQueue(this);
			playbackQueue.enqueue(PlaybackType.PLAY, correctAudioFile, "Teacher1");
			playbackQueue.enqueue(PlaybackType.PLAY, recordingFolder, "Student");
			playbackQueue.enqueue(PlaybackType.PLAY, correctAudioFile, "Teacher2");

			AudioPlayer.getInstance(getActivity().getApplicationContext()).enqueue(playbackQueue);
		}
	}

	@Override
	public void refreshFavoriteStar() {
		super.refreshFavoriteStar();
	}

	@Override
	public void onCardHidden() {
		// when the card is not visible anymore
		// we typically want to clear the recording state and reset the card

		recording = false;

		// this will stop whatever is in the current playback queue
		AudioPlayer.getInstance(getActivity().getApplicationContext()).abortPlayback();

		// Going to idle hides the status bar at once, without the slide-out animation.
		showIdleState();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// active listeners
	// /////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onRecordingStarted(String recordingFileName) {

	}

	@Override
	public void onRecordingStopped(String recordingFileName) {

	}

	/**
	 * True once a recording finished successfully. onPlaybackStopped uses it to decide whether the
	 * replay button appears after a stop.
	 */
	private boolean recording;

	@Override
	public void onRecordingCancelled(String recordingFileName) {

	}

	@Override
	public void onRecordingDone(String recordingFileName, boolean success) {
		// On failure the card returns to idle and the bar slides away, so the user can only record
		// again.
		if (success) {
			showRecordingState();
			recording = true;
		} else {
			showIdleState();
			hideStatusBar();
			recording = false;
		}
	}

	@Override
	public void onTimeUpdate(String secondsLeft) {
		// The label and the countdown are joined by a space; for example, secondsLeft "3" shows
		// the now-recording text followed by " 3".
		nowRecordingText.setText(getText(R.string.speech_studio_now_recording) + " " + secondsLeft);
	}

	@Override
	public void onPlaybackStart() {
		showStatusBar();
	}

	@Override
	public void onPlayStart(String id) {
		// Teacher1 also reapplies the recording-state buttons, so stop-replay and try-again show
		// while the comparison plays. Ids are compared with equals on id, so a null id would
		// throw.
		if (id.equals("Teacher1")) {
			showRecordingState();
			highlightSpeaker(1);
		} else if (id.equals("Student")) {
			highlightSpeaker(2);
		} else if (id.equals("Teacher2")) {
			highlightSpeaker(3);
		}
	}

	@Override
	public void onPlaybackEnd() {
		// A natural end always offers replay. A stop offers it only when a successful recording
		// exists.
		hideStatusBar();
		showReplayReadyState();
	}

	@Override
	public void onPlaybackStopped() {
		hideStatusBar();
		if (recording)
			showReplayReadyState();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// animations
	// /////////////////////////////////////////////////////////////////////////////////////////

	View statusBar;

	/**
	 * The bar starts one full height of itself above its place (fromY -1.0 relative to self) and
	 * slides down to 0 over 400 ms.
	 */
	public void showStatusBar() {
		statusBar.setVisibility(View.VISIBLE);
		TranslateAnimation r = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		r.setDuration(400);
		statusBar.startAnimation(r);
	}

	public void hideStatusBar() {
		// This is the reverse slide, from 0 up to one height above, over the same 400 ms.
		TranslateAnimation r = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		r.setDuration(400);
		r.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility changes only when the slide finishes, so the bar stays drawn while it
				// moves. The labels then reset to the tan single-text look.
				SpeechCardFragment.this.statusBar.setVisibility(View.INVISIBLE);
				highlightSpeaker(0);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		statusBar.startAnimation(r);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// views
	// /////////////////////////////////////////////////////////////////////////////////////////

	public void showIdleState() {
		recordButton.setVisibility(View.VISIBLE);
		stopRecordingButton.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		stopReplayButton.setVisibility(View.INVISIBLE);
		tryAgainButton.setVisibility(View.INVISIBLE);

		// hide the status bar, since at this point there is no recording
		statusBar.setVisibility(View.INVISIBLE);
		statusBar.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_tan_background);
		nowRecordingText.setVisibility(View.VISIBLE);
		teacher1Text.setVisibility(View.INVISIBLE);
		youText.setVisibility(View.INVISIBLE);
		teacher2Text.setVisibility(View.INVISIBLE);
		nowRecordingText.setText("");
	}

	/**
	 * Stop-recording is the only button shown. The bar turns red and shows the get-ready text,
	 * which onTimeUpdate later overwrites with the countdown.
	 */
	public void showGetReadyState() {
		recordButton.setVisibility(View.INVISIBLE);
		stopRecordingButton.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		stopReplayButton.setVisibility(View.INVISIBLE);
		tryAgainButton.setVisibility(View.INVISIBLE);

		statusBar.setVisibility(View.VISIBLE);
		highlightSpeaker(0);
		statusBar.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_red_background);
		nowRecordingText.setText(R.string.speech_studio_get_ready);
	}

	/**
	 * Only the button set changes here; the status bar is left as it is.
	 */
	public void showRecordingState() {
		recordButton.setVisibility(View.INVISIBLE);
		stopRecordingButton.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		stopReplayButton.setVisibility(View.VISIBLE);
		tryAgainButton.setVisibility(View.VISIBLE);
	}

	public void showReplayReadyState() {
		recordButton.setVisibility(View.INVISIBLE);
		stopRecordingButton.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.VISIBLE);
		stopReplayButton.setVisibility(View.INVISIBLE);
		tryAgainButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 0 restores the tan bar with the single status text. 1, 2 or 3 shows all three labels and
	 * marks one of them. For example, i = 2 gives youText a white background with black text,
	 * while both teacher labels stay tan with white text. Any other nonzero value shows all three
	 * labels unmarked.
	 */
	public void highlightSpeaker(int i) {
		if (i == 0) {
			statusBar.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_tan_background);
			nowRecordingText.setVisibility(View.VISIBLE);
			teacher1Text.setVisibility(View.INVISIBLE);
			youText.setVisibility(View.INVISIBLE);
			teacher2Text.setVisibility(View.INVISIBLE);
		} else {
			nowRecordingText.setVisibility(View.INVISIBLE);
			teacher1Text.setVisibility(View.VISIBLE);
			youText.setVisibility(View.VISIBLE);
			teacher2Text.setVisibility(View.VISIBLE);
			teacher1Text.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_tan_background);
			youText.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_tan_background);
			teacher2Text.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_tan_background);
			if (i == 1) {
				teacher1Text.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_white_background);
			} else if (i == 2) {
				youText.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_white_background);
			} else if (i == 3) {
				teacher2Text.setBackgroundResource(R.drawable.xml_speech_studio_status_bar_white_background);
			}
			if (i == 1) {
				teacher1Text.setTextColor(Color.BLACK);
			} else {
				teacher1Text.setTextColor(Color.WHITE);
			}
			if (i == 2) {
				youText.setTextColor(Color.BLACK);
			} else {
				youText.setTextColor(Color.WHITE);
			}
			if (i == 3) {
				teacher2Text.setTextColor(Color.BLACK);
			} else {
				teacher2Text.setTextColor(Color.WHITE);
			}
			// Redraws are requested after the background and colour changes so that all four views
			// repaint together.
			statusBar.invalidate();
			teacher1Text.invalidate();
			youText.invalidate();
			teacher2Text.invalidate();
		}
	}

}
