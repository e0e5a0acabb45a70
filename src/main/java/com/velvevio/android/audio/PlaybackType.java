package com.velvevio.android.audio;

public enum PlaybackType {
	PLAY_FROM_RAW, RECORD, PLAY
}
