package com.philips.cl.di.picasso.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Returns at most the first maxLength characters of text; a shorter text, or null, is returned
     * as it is.
     */
    public static String getSubString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
