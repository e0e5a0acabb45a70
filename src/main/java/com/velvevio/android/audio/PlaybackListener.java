package com.velvevio.android.audio;

/** What AudioPlayer tells about a queue it runs. */
public interface PlaybackListener {
	/** The queue begins. */
	void onPlaybackStart();

	/** An item that plays (PLAY, PLAY_FROM_RAW) begins; id is the item's id. */
	void onPlayStart(String id);

	/** An item that plays has finished (or could not be played). */
	void onPlayComplete(String id);

	void onRecordingStarted(String recordingPath);

	/** Each second of a recording: the seconds left. */
	void onTimeUpdate(String seconds);

	/** The recording ran its full time. */
	void onRecordingStopped(String recordingPath);

	/** The recording was stopped before its time. */
	void onRecordingCancelled(String recordingPath);

	/** The recording is over: success is false when it failed or was cancelled. */
	void onRecordingDone(String recordingPath, boolean success);

	/** Every item of the queue has run. */
	void onPlaybackEnd();

	/** The queue was stopped before its end. */
	void onPlaybackStopped();
}
