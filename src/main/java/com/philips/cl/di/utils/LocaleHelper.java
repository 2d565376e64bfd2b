package com.philips.cl.di.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Turns the app's stored locale ("en_GB") into a Locale and applies it to a context.
 */
public class LocaleHelper {

	private LocaleHelper() {
	}

	/**
	 * "en_GB" (or "en-GB") gives language en, country GB; "en" gives a language-only locale; a
	 * null or blank value gives the device default.
	 */
	public static Locale getLocale(String localeCode) {
		if (localeCode == null || localeCode.trim().length() == 0) {
			return Locale.getDefault();
		}
		String[] parts = localeCode.trim().split("[_-]");
		if (parts.length > 1 && parts[1].length() > 0) {
			return new Locale(parts[0], parts[1]);
		}
		return new Locale(parts[0]);
	}

	/**
	 * Makes the locale the default and updates the context's resources with it. Returns a context
	 * whose configuration carries the locale, for attachBaseContext.
	 */
	@SuppressWarnings("deprecation")
	public static Context setLocale(Context context, Locale locale) {
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return context.createConfigurationContext(configuration);
		}
		return context;
	}
}
