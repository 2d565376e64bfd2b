/*
 * Stand-in for the consent interface's FetchConsentTypeStateCallback (an outside SDK no registry
 * serves).
 */
package com.philips.platform.pif.chi;

import com.philips.platform.pif.chi.datamodel.ConsentStatus;

public interface FetchConsentTypeStateCallback {

    void onGetConsentsSuccess(ConsentStatus consentStatus);

    void onGetConsentsFailed(ConsentError error);
}
