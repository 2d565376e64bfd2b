/*
 * Stand-in for the consent interface's ConsentHandlerInterface (an outside SDK no registry
 * serves): fetches and stores the state of the consent types it is registered for.
 */
package com.philips.platform.pif.chi;

public interface ConsentHandlerInterface {

    void fetchConsentTypeState(String consentType, FetchConsentTypeStateCallback callback);

    void storeConsentTypeState(String consentType, boolean status, int version, PostConsentTypeCallback callback);
}
