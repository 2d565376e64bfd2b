/*
 * Stand-in for the consent interface's ConsentStatus (an outside SDK no registry serves): the
 * state of one consent type, the version it was given for and when.
 */
package com.philips.platform.pif.chi.datamodel;

import java.util.Date;

public class ConsentStatus {

    private final ConsentStates consentState;
    private final int version;
    private final Date timestamp;

    public ConsentStatus(ConsentStates consentState, int version, Date timestamp) {
        this.consentState = consentState;
        this.version = version;
        this.timestamp = timestamp;
    }

    public ConsentStates getConsentState() {
        return consentState;
    }

    public int getVersion() {
        return version;
    }
}
