/*
 * Shows the splash layout with its logo sized to a square whose side comes from
 * Logger.getLogoSize. A tap anywhere on the screen is forwarded to the hosting activity's
 * checkDataLoaded.
 */
package com.velvevio.android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

public class SplashFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_splash_screen, container, false);

		ImageView imgLogo = (ImageView)view.findViewById(R.id.splashscreen_logo);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imgLogo.getLayoutParams();
		layoutParams.width = Logger.getLogoSize(getActivity().getApplicationContext());
		// Copying the width keeps the logo square.
		layoutParams.height = layoutParams.width;
		
		// The cast assumes the host activity is ActivityMain; any other host throws
		// ClassCastException on the first tap.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityMain)getActivity()).checkDataLoaded();
			}
		});
		
		return view;
	}
}
