/*
 * Runs the startup load for LoadingFragment. In the background it starts billing setup, obtains
 * the CardManager instance and sleeps for the fragment's delay. Back on the main thread it marks
 * the fragment done, clears its task reference and calls any listener.
 */
package com.velvevio.android;

import android.os.AsyncTask;

import com.velvevio.android.model.CardManager;

class LoadTask extends AsyncTask<Void, Integer, Double>  {
	final LoadingFragment owner;

	LoadTask(LoadingFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Double doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}

	@Override
	protected void onPostExecute(Double result) {
		finish(result);
	}

	protected Double loadData(Void... params) {
		BillingManager.getInstance(owner.context).startSetup();
		CardManager.getInstance(owner.context);
		try {
			// Converts seconds to milliseconds; for example, 2.5 becomes 2500.
			Thread.sleep((long) (owner.delaySeconds * 1000));
		} catch (InterruptedException e) {
			// Ignore if we wake up early
		}
		return null;
	}

	protected void finish(Double result) {
		owner.done = true;
		owner.task = null;
		if(owner.listener != null) {
			owner.listener.onDone();
		}
	}

	protected void reportProgress(Integer... values) {
		if(owner.listener!=null) owner.listener.onProgress(values[0]);
	}
}
