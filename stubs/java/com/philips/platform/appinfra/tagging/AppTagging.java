/*
 * Stand-in for AppInfra's tagging (an outside SDK no registry serves): tracking, timed actions and
 * privacy consent are only logged; the click-stream consent handler keeps the consent state, its
 * version and time on the device (SharedPreferences).
 */
package com.philips.platform.appinfra.tagging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.PostConsentTypeCallback;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import java.util.Date;
import java.util.Map;

public class AppTagging implements AppTaggingInterface {

    private static final String TAG = "AppTagging";
    private static final String CLICK_STREAM_CONSENT = "clickStreamConsent";

    private final ConsentHandlerInterface clickStreamConsentHandler;

    public AppTagging(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("appinfra_tagging", Context.MODE_PRIVATE);
        clickStreamConsentHandler = new ConsentHandlerInterface() {
            @Override
            public void fetchConsentTypeState(String consentType, FetchConsentTypeStateCallback callback) {
                ConsentStates state = ConsentStates.valueOf(prefs.getString(consentType + ".state", ConsentStates.inactive.name()));
                callback.onGetConsentsSuccess(new ConsentStatus(state, prefs.getInt(consentType + ".version", 0),
                        new Date(prefs.getLong(consentType + ".time", 0))));
            }

            @Override
            public void storeConsentTypeState(String consentType, boolean status, int version, PostConsentTypeCallback callback) {
                prefs.edit().putString(consentType + ".state", (status ? ConsentStates.active : ConsentStates.rejected).name())
                        .putInt(consentType + ".version", version)
                        .putLong(consentType + ".time", System.currentTimeMillis()).apply();
                callback.onPostConsentSuccess();
            }
        };
    }

    @Override
    public void trackPageWithInfo(String pageName, Map<String, String> info) {
        Log.d(TAG, "page " + pageName + " " + info);
    }

    @Override
    public void trackActionWithInfo(String actionName, Map<String, String> info) {
        Log.d(TAG, "action " + actionName + " " + info);
    }

    @Override
    public void trackTimedActionStart(String actionName) {
        Log.d(TAG, "timed action start " + actionName);
    }

    @Override
    public void trackTimedActionEnd(String actionName, Analytics.TimedActionBlock<Boolean> block) {
        Log.d(TAG, "timed action end " + actionName);
    }

    @Override
    public void setPrivacyConsent(PrivacyStatus privacyStatus) {
        Log.d(TAG, "privacy consent " + privacyStatus);
    }

    @Override
    public String getClickStreamConsentIdentifier() {
        return CLICK_STREAM_CONSENT;
    }

    @Override
    public ConsentHandlerInterface getClickStreamConsentHandler() {
        return clickStreamConsentHandler;
    }
}
