/*
 * Bridges the consent-handler interface to the app-infra consent manager for clickstream tagging
 * consent. Both operations reach the consent manager through the application object, which is cast
 * from the stored context. They key the consent by the tagging clickstream consent identifier
 * rather than by the type string passed in. Fetching turns the manager's consent state into a
 * ConsentStatus carrying this handler's fixed version. Storing posts a definition built from
 * string resources and, only after the manager reports success, copies the choice into a local 1/0
 * analytics flag before notifying the caller.
 */
package com.philips.cl.di.picasso.consent.handler;

import android.content.Context;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.appinfra.consentmanager.PostConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.PostConsentTypeCallback;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import java.util.Collections;
import java.util.Date;

public class AnalyticsConsentHandler implements ConsentHandlerInterface {
    Context context;
    public static final String type = "AnalyticsConsent";
    /**
     * Fixed version attached to every returned status and to the stored consent definition; the
     * version argument of storeConsentTypeState does not change it.
     */
    public static final int version = 1;

    public AnalyticsConsentHandler(Context context) {
        this.context = context;
    }

    private AnalyticsConsentHandler() {
    }

    @Override
    public void fetchConsentTypeState(final String s, final FetchConsentTypeStateCallback fetchConsentTypeStateCallback) {
        // The incoming type string s is not used; the lookup is always by the clickstream consent
        // identifier, so every call reports the same consent whatever type is asked for.
        getPicassoApplicationContext().getAppInfra().getConsentManager().fetchConsentTypeState(getPicassoApplicationContext().getAppInfra().getTagging().getClickStreamConsentIdentifier(), new FetchConsentCallback() {
            @Override
            public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                ConsentStates consent = consentDefinitionStatus.getConsentState();
                // The timestamp is the moment of this fetch, not when the consent was recorded.
                Date date = new Date();
                // Each of the three handled states is passed through unchanged, paired with the
                // fixed version.
                switch (consent) {
                    case active:
                        fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.active, version, date));
                        break;
                    case inactive:
                        fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.inactive, version, date));
                        break;
                    case rejected:
                        fetchConsentTypeStateCallback.onGetConsentsSuccess(new ConsentStatus(ConsentStates.rejected, version, date));
                        break;
                }
            }

            @Override
            public void onGetConsentFailed(ConsentError consentError) {
                fetchConsentTypeStateCallback.onGetConsentsFailed(consentError);
            }
        });
    }

    @Override
    public void storeConsentTypeState(String s, final boolean consent, int version1, final PostConsentTypeCallback callback) {
        getPicassoApplicationContext().getAppInfra().getConsentManager().storeConsentState(CreateConsentDefinition(context), consent, new PostConsentCallback() {
            @Override
            public void onPostConsentSuccess() {
                // The local flag is written only inside the success callback, so a failed post
                // leaves the previous value; true is stored as 1, false as 0.
                if (consent) {
                    Utility.setAnalyticsConsent(context, 1);
                } else {
                    Utility.setAnalyticsConsent(context, 0);
                }
                callback.onPostConsentSuccess();
            }

            @Override
            public void onPostConsentFailed(ConsentError consentError) {
                callback.onPostConsentFailed(consentError);
            }
        });
    }

    /**
     * Requires the application context to be a PicassoApplication; any other application class
     * makes the cast throw ClassCastException.
     */
    protected PicassoApplication getPicassoApplicationContext() {
        return (PicassoApplication) (context.getApplicationContext());
    }

    private ConsentDefinition CreateConsentDefinition(Context con) {
        PicassoApplication appContext = (PicassoApplication) (con.getApplicationContext());
        String clinkstreamId = appContext.getAppInfra().getTagging().getClickStreamConsentIdentifier();
        // The definition covers one consent type, the clickstream identifier, with text and help
        // string resources and the fixed version.
        return new ConsentDefinition(R.string.RA_MYA_Consent_Clickstream_Text, R.string.RA_MYA_Consent_Clickstream_Help, Collections.singletonList(clinkstreamId), version);
    }
}
