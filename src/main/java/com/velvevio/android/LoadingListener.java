/*
 * Callbacks from LoadTask, run on the main thread, for progress and completion.
 */
package com.velvevio.android;

public interface LoadingListener {
	void onProgress(int progress);
	void onDone();
}
