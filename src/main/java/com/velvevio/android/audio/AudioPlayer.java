package com.velvevio.android.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.utils.AppUtils;
import com.velvevio.android.utils.Logger;

import java.io.File;

/**
 * Plays sounds, and runs one PlaybackQueue at a time: its items in order, telling
 * the queue's listener (always later, from the main looper, never inside the call
 * that started or stopped the queue).
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/** How long the user may speak. */
	static final int RECORD_SECONDS = 5;
	private static AudioPlayer instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PlaybackQueue queue;
	private PlaybackQueue.Item item;
	private MediaPlayer player;
	private MediaRecorder recorder;
	private int secondsLeft;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (secondsLeft > 0) {
				queue.listener.onTimeUpdate(String.valueOf(secondsLeft--));
				handler.postDelayed(this, 1000);
				return;
			}
			boolean saved = true;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				Logger.error("Recording failed", e);
				saved = false;
			}
			releaseRecorder();
			queue.listener.onRecordingStopped(recordingFile().getAbsolutePath());
			recordingDone(saved);
		}
	};

	private AudioPlayer(Context context) {
		this.context = context;
	}

	public static AudioPlayer getInstance(Context context) {
		if (instance == null)
			instance = new AudioPlayer(context.getApplicationContext());
		return instance;
	}

	/** Plays a raw sound on its own, beside any queue. */
	public void playRaw(int rawRes) {
		MediaPlayer sound = MediaPlayer.create(context, rawRes);
		if (sound != null) {
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			sound.start();
		}
	}

	/** Plays one file as a queue of one PLAY item whose id is cardId. */
	public void play(PlaybackListener listener, String path, String cardId) {
		PlaybackQueue single = new PlaybackQueue(listener);
		single.enqueue(PlaybackType.PLAY, path, cardId);
		enqueue(single);
	}

	/** Runs the queue in place of the running one (whose listener is told it stopped, if it is another). */
	public void enqueue(final PlaybackQueue next) {
		halt(queue != null && queue.listener != next.listener);
		queue = next;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (queue == next) {
					next.listener.onPlaybackStart();
					nextItem();
				}
			}
		});
	}

	/** Ends the running queue; its listener is told (a recording not yet done is cancelled). */
	public void stopPlayback() {
		halt(true);
	}

	/** Ends the running queue without telling its listener. */
	public void abortPlayback() {
		halt(false);
	}

	/** The listener goes away: its queue, if running, ends untold. */
	public void releaseListener(PlaybackListener listener) {
		if (queue != null && queue.listener == listener)
			halt(false);
	}

	private void halt(boolean tell) {
		if (queue == null)
			return;
		final PlaybackListener listener = queue.listener;
		boolean recordingDue = recorder != null;
		for (PlaybackQueue.Item i : queue.items)
			recordingDue |= i.type == PlaybackType.RECORD;
		final boolean cancel = recordingDue;
		handler.removeCallbacks(tick);
		releasePlayer();
		releaseRecorder();
		queue = null;
		item = null;
		if (tell)
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (cancel) {
						String path = recordingFile().getAbsolutePath();
						listener.onRecordingCancelled(path);
						listener.onRecordingDone(path, false);
					}
					listener.onPlaybackStopped();
				}
			});
	}

	private void nextItem() {
		item = queue.items.poll();
		if (item == null) {
			PlaybackListener listener = queue.listener;
			queue = null;
			listener.onPlaybackEnd();
		} else if (item.type == PlaybackType.RECORD) {
			record();
		} else {
			queue.listener.onPlayStart(item.id);
			player = load(item.source);
			if (player == null) {
				itemPlayed();
				return;
			}
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			if (item.type == PlaybackType.PLAY_FROM_RAW)
				player.start();
			else
				player.prepareAsync();
		}
	}

	/** A player for the item's source (prepared for a raw sound), or null if it can't be played. */
	private MediaPlayer load(String source) {
		if (item.type == PlaybackType.PLAY_FROM_RAW)
			return MediaPlayer.create(context, Integer.parseInt(source));
		if (AppUtils.getRecordingFolder(context).getAbsolutePath().equals(source))
			source = recordingFile().getAbsolutePath();
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(source);
			return mp;
		} catch (Exception e) {
			Logger.error("Could not play " + source, e);
			mp.release();
			return null;
		}
	}

	private void itemPlayed() {
		releasePlayer();
		queue.listener.onPlayComplete(item.id);
		nextItem();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp == player)
			mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == player)
			itemPlayed();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.error("MediaPlayer error " + what + "/" + extra);
		if (mp == player)
			itemPlayed();
		return true;
	}

	private File recordingFile() {
		return new File(AppUtils.getRecordingFolder(context), "recording.m4a");
	}

	/** Records for RECORD_SECONDS, ticking each second. */
	private void record() {
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioSamplingRate(AppPreferences.getInstance(context).getRecordingSampleRate());
			recorder.setOutputFile(recordingFile().getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.error("Could not record", e);
			releaseRecorder();
			recordingDone(false);
			return;
		}
		queue.listener.onRecordingStarted(recordingFile().getAbsolutePath());
		secondsLeft = RECORD_SECONDS;
		tick.run();
	}

	/** On success the queue goes on, else it stops there. */
	private void recordingDone(boolean success) {
		PlaybackListener listener = queue.listener;
		listener.onRecordingDone(recordingFile().getAbsolutePath(), success);
		if (success) {
			nextItem();
		} else {
			queue = null;
			item = null;
			listener.onPlaybackStopped();
		}
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
