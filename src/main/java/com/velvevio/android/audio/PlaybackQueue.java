package com.velvevio.android.audio;

import java.util.LinkedList;

/** Items for AudioPlayer to run in order, and the listener told about them. */
public class PlaybackQueue {
	final PlaybackListener listener;
	final LinkedList<Item> items = new LinkedList<Item>();

	public PlaybackQueue(PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * source: a raw resource id (as text) for PLAY_FROM_RAW, a file path for PLAY
	 * (the recording folder's path plays the latest recording), unused for RECORD.
	 */
	public void enqueue(PlaybackType type, String source, String id) {
		items.add(new Item(type, source, id));
	}

	static class Item {
		final PlaybackType type;
		final String source, id;

		Item(PlaybackType type, String source, String id) {
			this.type = type;
			this.source = source;
			this.id = id;
		}
	}
}
