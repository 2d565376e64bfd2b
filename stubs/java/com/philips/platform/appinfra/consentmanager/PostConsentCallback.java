/*
 * Stand-in for AppInfra's PostConsentCallback (an outside SDK no registry serves).
 */
package com.philips.platform.appinfra.consentmanager;

import com.philips.platform.pif.chi.ConsentError;

public interface PostConsentCallback {

    void onPostConsentSuccess();

    void onPostConsentFailed(ConsentError error);
}
