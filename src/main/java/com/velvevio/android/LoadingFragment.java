/*
 * Holds loading state across activity recreation: setRetainInstance keeps this instance, so a new
 * activity can check isDone or attach a listener while LoadTask runs. LoadTask reads context,
 * delaySeconds and listener directly, and writes done and task.
 */
package com.velvevio.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

public class LoadingFragment extends Fragment {

	private boolean running = false;
	boolean done = false;
	LoadingListener listener;
	float delaySeconds = 2.5f;
	LoadTask task;
	Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setRetainInstance(true);
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isDone() {
		return done;
	}

	public void clearListener() {
		listener = null;
	}

	public void setListener(LoadingListener listener) {
		this.listener = listener;
	}

	public void setDelaySeconds(float delaySeconds) {
		this.delaySeconds = delaySeconds;
	}

	/**
	 * setContext must be called first, because the task reads context in the background.
	 */
	public void startLoading() {
		task = new LoadTask(this);
		task.execute();
		running = true;
	}

}
