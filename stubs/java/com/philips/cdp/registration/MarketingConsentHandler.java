/*
 * Part of the registration SDK stand-in (an outside SDK no registry serves): the handler of the
 * marketing consent type, kept with the user on the device (logout clears it).
 */
package com.philips.cdp.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.PostConsentTypeCallback;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import java.util.Date;

public class MarketingConsentHandler implements ConsentHandlerInterface {

    private final SharedPreferences prefs;

    public MarketingConsentHandler(Context context) {
        prefs = context.getSharedPreferences(User.PREFS_NAME, Context.MODE_PRIVATE);
    }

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
                .putLong(consentType + ".time", System.currentTimeMillis()).commit();
        callback.onPostConsentSuccess();
    }
}
