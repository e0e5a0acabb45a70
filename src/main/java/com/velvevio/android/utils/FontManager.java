package com.velvevio.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
	private static FontManager instance;
	private final Context context;
	private final HashMap<String, Typeface> faces = new HashMap<String, Typeface>();

	private FontManager(Context context) {
		this.context = context;
	}

	public static FontManager getInstance(Context context) {
		if (instance == null)
			instance = new FontManager(context.getApplicationContext());
		return instance;
	}

	public Typeface getTypeface() {
		return getTypeface("fonts/Roboto-Regular.ttf");
	}

	public Typeface getTypeface(String assetPath) {
		Typeface face = faces.get(assetPath);
		if (face == null) {
			face = Typeface.createFromAsset(context.getAssets(), assetPath);
			faces.put(assetPath, face);
		}
		return face;
	}
}
