/*
 * Full-screen, frameless prompt asking the user to rate the app, plus the static check that
 * decides when to show it. Each of its three buttons records a preference, then slides the panel
 * down and fades the dim view, with dismissal when the slide ends. Rating or declining sets the
 * don't-nag flag, which makes shouldShowRateUs return false. Remind-me-later only refreshes the
 * last nag time, which restarts the one-day wait.
 */
package com.velvevio.android;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.thai.R;

public class RateUsDialog extends DialogFragment {

	View visibleView;
	View dimView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rate_us, null);
		visibleView = view.findViewById(R.id.rate_us_visible_view);
		dimView = view.findViewById(R.id.rate_us_dim_view);
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(true);

		Button buttonRateUs = (Button) view.findViewById(R.id.rate_us_button_rate_us);
		buttonRateUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Store listing URI built from this app's package name.
				Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// If starting the activity throws, for example when nothing handles the market
				// scheme, the don't-nag flag stays unset and the dialog still closes.
				try {
					startActivity(intent);
					AppPreferences.getInstance(getActivity().getApplicationContext())
					.setDontNagMe(true);
				} catch (Exception e) {
				}
				slideAnimation(visibleView, true);
				fadeOut(dimView, true);
			}
		});

		Button buttonNoThanks = (Button) view.findViewById(R.id.rate_us_button_no_thanks);
		buttonNoThanks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppPreferences.getInstance(getActivity().getApplicationContext())
				.setDontNagMe(true);
				slideAnimation(visibleView, true);
				fadeOut(dimView, true);
			}
		});

		Button buttonRemindMeLater = (Button) view.findViewById(R.id.rate_us_button_remind_me_later);
		buttonRemindMeLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the last nag time changes, so the prompt can return after another day.
				AppPreferences.getInstance(getActivity().getApplicationContext()).updateLastNagTime();
				slideAnimation(visibleView, true);
				fadeOut(dimView, true);
			}
		});
		// Slide the panel up from one height below into place.
		slideAnimation(visibleView, false);
		return view;
	}

	/**
	 * Fades the dim view out over 500 ms; dismissal comes from slideAnimation.
	 */
	final void fadeOut(View view, final boolean dismissAfter) {
		Animation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(500);
		view.startAnimation(a);
	}

	/**
	 * Offsets are fractions of the view's height, 1 to 0 when sliding in and 0 to 1 when sliding
	 * out, with the end position kept; the end of the animation only dismisses and reveals no
	 * button.
	 */
	final void slideAnimation(View view, final boolean dismissAfter) {
		float fromY = (dismissAfter ? 0f : 1f);
		float toY = (dismissAfter ? 1f : 0f);
		TranslateAnimation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
		a.setDuration(500);
		a.setFillAfter(true);
		a.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(dismissAfter) {
					dismiss();
				}
			}
		});
		view.startAnimation(a);
	}

	/**
	 * Returns false whenever the don't-nag flag is set, without reading the time or the run count.
	 */
	public static boolean shouldShowRateUs(Context context) {
		AppPreferences preferences = AppPreferences.getInstance(context);
		boolean show = false;
		if(!preferences.isDontNagMe()) {
			// if more than one day and at least three runs, then show nag
			long now = System.currentTimeMillis();
			long nagTime = preferences.getLastNagTime();
			long runCount = preferences.getRunCount();
			// For example, with 3 runs, a last nag 25 hours ago shows the prompt, while a last nag
			// 23 hours ago or only 2 runs does not.
			if(now - nagTime > DateUtils.DAY_IN_MILLIS && runCount >= 3) {
				show = true;
			}
		}
		return show;
	}

}
