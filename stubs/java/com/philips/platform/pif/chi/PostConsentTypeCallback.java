/*
 * Stand-in for the consent interface's PostConsentTypeCallback (an outside SDK no registry
 * serves).
 */
package com.philips.platform.pif.chi;

public interface PostConsentTypeCallback {

    void onPostConsentSuccess();

    void onPostConsentFailed(ConsentError error);
}
