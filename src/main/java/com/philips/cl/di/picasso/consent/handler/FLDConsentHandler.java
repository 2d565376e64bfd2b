/*
 * Keeps the local-data consent entirely in app-local storage through Utility, with no remote
 * consent manager. Fetching reads back the stored integer code and stored version and maps them to
 * a ConsentStatus. Storing writes the code and the caller's version, then reports success
 * synchronously on the calling thread.
 */
package com.philips.cl.di.picasso.consent.handler;

import android.content.Context;

import com.philips.cl.di.figaro.utils.Utility;
import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.PostConsentTypeCallback;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import java.util.Date;

public class FLDConsentHandler implements ConsentHandlerInterface {
    public static final String type = "localDataConsent";
    public static final int version = 1;
    Context context;

    public FLDConsentHandler(Context context) {
        this.context = context;
    }

    private FLDConsentHandler() {
    }

    @Override
    public void fetchConsentTypeState(String s, FetchConsentTypeStateCallback fetchConsentTypeStateCallback) {
        int consent = Utility.getFldConsent(context);
        int version = Utility.getFldConsentVersion(context);
        // The timestamp is the fetch time, not the time the consent was stored.
        Date date = new Date();
        // Stored codes map as -1 rejected, 0 inactive, 1 active.
        switch (consent) {
            case -1:
                fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.rejected, version, date));
                break;
            case 0:
                fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.inactive, version, date));
                break;
            case 1:
                fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.active, version, date));
                break;
        }
    }

    @Override
    public void storeConsentTypeState(String s, boolean consent, int version, PostConsentTypeCallback callback) {
        // Storing writes only 1 or -1, so 0 (inactive) is never written by this method.
        if (consent) {
            Utility.setFldConsent(context, 1);
        } else {
            Utility.setFldConsent(context, -1);
        }
        // The version comes from the caller, unlike the fixed version field, and a later fetch
        // reports this stored value back.
        Utility.setFldConsentVersion(context, version);
        // Success is reported unconditionally; this method has no failure path.
        callback.onPostConsentSuccess();
    }
}
