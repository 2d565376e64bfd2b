// Stand-in for the Apptentive SDK's Apptentive: plain. Registration is kept; engaging an event
// (what starts a survey or the rating prompt) is logged, and since no Apptentive server configures
// interactions here, none is shown.
package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Apptentive {

    private static final String TAG = "Apptentive";
    private static Application application;

    public static void register(Application app, String apptentiveKey, String apptentiveSignature) {
        application = app;
    }

    /** Returns whether an interaction was shown for the event. */
    public static boolean engage(Context context, String event) {
        if (ApptentiveLog.logs(ApptentiveLog.Level.INFO)) {
            Log.i(TAG, "engage " + event + (application != null ? "" : " (not registered)"));
        }
        return false;
    }
}
