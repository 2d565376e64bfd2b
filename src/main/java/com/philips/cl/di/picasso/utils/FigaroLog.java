package com.philips.cl.di.picasso.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public class FigaroLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
