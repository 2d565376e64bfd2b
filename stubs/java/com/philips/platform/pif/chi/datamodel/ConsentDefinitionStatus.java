/*
 * Stand-in for the consent interface's ConsentDefinitionStatus (an outside SDK no registry
 * serves): the state of a consent as the consent manager reports it.
 */
package com.philips.platform.pif.chi.datamodel;

public class ConsentDefinitionStatus {

    private final ConsentStates consentState;

    public ConsentDefinitionStatus(ConsentStates consentState) {
        this.consentState = consentState;
    }

    public ConsentStates getConsentState() {
        return consentState;
    }
}
