/*
 * Robolectric tests for ActivitySpeechStudio's speech cards. start sets whether a microphone
 * exists, registers fake durations for the sounds the card plays, builds the activity and keeps
 * the view of the card on show. The Choreographer is then paused, and run advances the main looper
 * in 100 ms steps, sampling state after each one, so each expected string lists the card's phases
 * in order: get ready, countdown, teacher, you, teacher, replay. The After method unpauses the
 * Choreographer because the pause is static and would carry into other tests.
 */
package com.velvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.cards.SpeechCardFragment;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechStudioTest {
	/**
	 * The view of the card on show when start ran; it keeps pointing at that view after the pager
	 * moves on.
	 */
	private View card;

	private ActivitySpeechStudio start(boolean microphone) {
		NemoApplication app = NemoApplication.getInstance();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, microphone);
		String res = "android.resource://com.velvevio.android.thai/";
		// Each registered duration sets how long that sound plays in the looper's fake time: 100
		// ms for these two tones, and 1000 ms for the recording and the card audio.
		media(res + R.raw.speech_on, 100);
		media(res + R.raw.speech_off, 100);
		media(new File(AppUtils.getRecordingFolder(app), "recording.m4a").getPath(), 1000);
		ActivitySpeechStudio activity = Robolectric.buildActivity(ActivitySpeechStudio.class).setup().get();
		media(AppUtils.getAudioFile(app, "M0010"), 1000);
		ShadowLooper.idleMainLooper();
		card = shown(activity).getView();
		ShadowChoreographer.setPaused(true); // animations take only the time that the test gives
		return activity;
	}

	@After
	public void resumeChoreographer() {
		ShadowChoreographer.setPaused(false);
	}

	private static void media(String path, int duration) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	/**
	 * Returns the fragment whose user-visible hint is set, meaning the page on screen, or null
	 * when there is none.
	 */
	private static SpeechCardFragment shown(Activity activity) {
		for (Fragment f : activity.getFragmentManager().getFragments())
			if (f instanceof SpeechCardFragment && f.getUserVisibleHint())
				return (SpeechCardFragment) f;
		return null;
	}

	private static void idle(int millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Joins every TextView's text depth-first, each followed by "|"; other views add nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String all = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all += texts(((ViewGroup) v).getChildAt(i));
		return all;
	}

	private boolean visible(int id) {
		return card.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String status() {
		return ((TextView) card.findViewById(R.id.speech_card_txt_now_recording)).getText().toString();
	}

	/** The card's state: replay offered, the status bar's text, or the speaker highlighted (in black). */
	private String state() {
		if (visible(R.id.speech_card_replay_button))
			return "replay";
		if (visible(R.id.speech_card_txt_now_recording))
			return status();
		for (int id : new int[] { R.id.speech_card_txt_teacher1, R.id.speech_card_txt_you, R.id.speech_card_txt_teacher2 })
			if (((TextView) card.findViewById(id)).getCurrentTextColor() == Color.BLACK)
				return ((TextView) card.findViewById(id)).getText().toString();
		return "none";
	}

	/** The states that the card goes through in the next millis, each change once. */
	private String run(int millis) {
		// idle(0) runs tasks that are already due, so the first sample sees the state right after
		// the preceding click.
		idle(0);
		String seen = state(), last = seen;
		// run(1500) takes 15 samples, and a state shorter than one step can be missed. A repeat is
		// dropped only when it follows itself, so "Teacher, You, Teacher" keeps both teachers. An
		// expected "" means the state read as an empty string at every sample.
		for (int t = 0; t < millis; t += 100) {
			idle(100);
			if (!state().equals(last))
				seen += ", " + (last = state());
		}
		return seen;
	}

	/** Record, replay, stop and try again on the first card of topic 1, through AudioPlayer's queue. */
	@Test
	public void recordThenHearTeacherYouTeacherAndReplay() {
		ActivitySpeechStudio activity = start(true);
		assertEquals(activity.getString(R.string.title_speech_studio), activity.getTitle());
		String shown = texts(card);
		assertTrue(shown, shown.contains("สวัสดี ครับ") && shown.contains("sà-wàt-dii khráp") && shown.contains("Hello"));

		card.findViewById(R.id.speech_card_record_button).performClick();
		// Recording swaps the record button for the stop button.
		assertTrue(visible(R.id.speech_card_stop_recording_button) && !visible(R.id.speech_card_record_button));
		// The countdown runs 5 to 1 after the get-ready text; then the teacher, you and the
		// teacher again are highlighted before replay is offered.
		assertEquals(activity.getString(R.string.speech_studio_get_ready) + ", Now recording 5, Now recording 4, Now recording 3, "
				+ "Now recording 2, Now recording 1, Teacher, You, Teacher, replay", run(10000));
		assertTrue(visible(R.id.speech_card_try_again_button) && !visible(R.id.speech_card_record_button));

		card.findViewById(R.id.speech_card_replay_button).performClick();
		// Replay plays teacher, then you; stopping before the second teacher returns the card to
		// replay.
		assertEquals("Teacher, You", run(1500));
		card.findViewById(R.id.speech_card_stop_replay_button).performClick();
		assertEquals("replay", run(3000));

		card.findViewById(R.id.speech_card_try_again_button).performClick();
		assertEquals(activity.getString(R.string.speech_studio_get_ready) + ", Now recording 5", run(500));
		// leaving the card aborts the recording: the card is idle again, and nothing more plays
		card.findViewById(R.id.card_right_side).performClick();
		assertEquals("", run(8000));
		assertTrue(shown(activity).getView() != card);
		assertTrue(visible(R.id.speech_card_record_button) && !visible(R.id.speech_card_stop_recording_button));
	}

	@Test
	public void recordNeedsAMicrophoneAndStopEndsTheRecording() throws Exception {
		ActivitySpeechStudio activity = start(false);
		card.findViewById(R.id.speech_card_record_button).performClick();
		assertEquals(activity.getString(R.string.speech_studio_requires_a_microphone_to_use_please_plug_a_headset_with_a_microphone_into_your_device_and_try_again),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(visible(R.id.speech_card_record_button) && !visible(R.id.speech_card_stop_recording_button));

		// The feature is switched on in the same package manager without a restart, so the check
		// is made on each record press.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		card.findViewById(R.id.speech_card_record_button).performClick();
		assertEquals(activity.getString(R.string.speech_studio_get_ready) + ", Now recording 5, Now recording 4", run(1500));
		// Reads the private recorder field of the shared AudioPlayer by reflection to check the
		// 44100 Hz sampling rate.
		Field recorder = AudioPlayer.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		assertEquals(44100, shadowOf((MediaRecorder) recorder.get(AudioPlayer.getInstance(activity))).getAudioSamplingRate());
		card.findViewById(R.id.speech_card_stop_recording_button).performClick();
		// Stopping early ends the take without replay: the state stays "" for six seconds, and
		// neither replay nor the status bar shows.
		assertEquals("", run(6000));
		assertTrue(visible(R.id.speech_card_record_button) && !visible(R.id.speech_card_stop_recording_button));
		assertTrue(!visible(R.id.speech_card_replay_button) && !visible(R.id.speech_card_status_bar));
	}
}
