/*
 * Forwards events, screen names and user properties to a single FirebaseAnalytics instance
 * obtained at construction.
 */
package com.philips.cl.di.figaro.fbremoteconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FigaroFirebaseAnalytics {

    private final FirebaseAnalytics firebaseAnalytics;

    public FigaroFirebaseAnalytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Sends the event with one string parameter, named analyticEventName and holding data.
     */
    public void logFirebaseEvent(@NonNull String eventName, @NonNull String analyticEventName, String data) {
        Bundle param = new Bundle();
        param.putString(analyticEventName, data);
        firebaseAnalytics.logEvent(eventName, param);
    }

    public void logFirebaseEvent(@NonNull String eventName) {
        // Null or empty names are dropped without logging.
        if (!TextUtils.isEmpty(eventName)) {
            firebaseAnalytics.logEvent(eventName, null);
        }
    }

    /**
     * Sets the screen name and class recorded for this activity.
     */
    public void logFirebaseCurrentPageName(@NonNull Activity activity, @NonNull String pageName, String className) {
        firebaseAnalytics.setCurrentScreen(activity, pageName, className);
    }

    public void setUserProperties(String analyticAttributes, String attributesValue) {
        firebaseAnalytics.setUserProperty(analyticAttributes, attributesValue);
    }
}
