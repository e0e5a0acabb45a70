package com.velvevio.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class Logger {
	private static final String TAG = "Nemo";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message, Exception e) {
		Log.e(TAG, message, e);
	}

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Pixels of the shorter side of the display. */
	public static int getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static int getScreenWidthDp(Context context) {
		return context.getResources().getConfiguration().screenWidthDp;
	}

	/** The splash logo's side in pixels: 60% of the shorter side of the display. */
	public static int getLogoSize(Context context) {
		return (int) (0.6f * getScreenSize(context));
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
