/*
 * Stand-in for the consent interface's ConsentError (an outside SDK no registry serves): why a
 * consent could not be fetched or stored.
 */
package com.philips.platform.pif.chi;

public class ConsentError {

    private final String error;

    public ConsentError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
