package com.philips.cl.di.picasso.utils;

/**
 * Keys shared by the push message, the launcher intent and analytics.
 */
public class AppConstants {

    /**
     * Keys of the article carried by a push message's data, copied into the launcher intent's
     * extras under the same names. The path key is the one Branch deep links use.
     */
    public static final String ARTICLE_PATH = "articlePath";
    public static final String ARTICLE_TITLE = "articleTitle";

    /**
     * Analytics user property holding the app's locale.
     */
    public static final String APP_LOCALE = "app_locale";
}
