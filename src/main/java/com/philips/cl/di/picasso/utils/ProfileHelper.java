package com.philips.cl.di.picasso.utils;

import android.content.Context;

import com.philips.cdp.registration.User;

/**
 * Answers the signed-in state of the user registration.
 */
public class ProfileHelper {

    public static boolean isLoggedIn(Context context) {
        return new User(context).isUserSignIn();
    }
}
