/*
 * Caches typefaces from assets/fonts/ by file name, creating each on its first request and handing
 * back the same instance after that. Every public getter names one file and goes through the
 * single synchronized lookup, so the cache is shared across threads and screens.
 */
package com.philips.cl.di.figaro.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The CentraleSans typefaces, each loaded once from assets/fonts/ and then shared.
 */
public class Fonts {

	/**
	 * Lives for the process; entries are never removed.
	 */
	private static final Map<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	private Fonts() {
	}

	private static Typeface getTypeface(Context context, String fileName) {
		// Locking the whole lookup keeps two first calls for one file from each creating a
		// typeface.
		synchronized (TYPEFACES) {
			Typeface typeface = TYPEFACES.get(fileName);
			if (typeface == null) {
				// The application context keeps the cached typeface from holding an activity; if
				// createFromAsset throws, nothing is put, so the next call tries again.
				typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fileName);
				TYPEFACES.put(fileName, typeface);
			}
			return typeface;
		}
	}

	public static Typeface getCentraleSansThin(Context context) {
		return getTypeface(context, "centralesans_thin.otf");
	}

	public static Typeface getCentraleSansXLight(Context context) {
		return getTypeface(context, "centralesans_xlight.otf");
	}

	public static Typeface getCentraleSansLight(Context context) {
		return getTypeface(context, "centralesans_light.otf");
	}

	public static Typeface getCentraleSansLightItalic(Context context) {
		return getTypeface(context, "centralesans_lightitalic.otf");
	}

	public static Typeface getCentraleSansBook(Context context) {
		return getTypeface(context, "centralesans_book.otf");
	}

	public static Typeface getCentraleSansRegular(Context context) {
		return getTypeface(context, "centralesans_regular.otf");
	}

	public static Typeface getCentraleSansMedium(Context context) {
		return getTypeface(context, "centralesans_medium.otf");
	}

	public static Typeface getCentraleSansBold(Context context) {
		return getTypeface(context, "centralesans_bold.otf");
	}

	public static Typeface getCentraleSansXBold(Context context) {
		return getTypeface(context, "centralesans_xbold.otf");
	}
}
