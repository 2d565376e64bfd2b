/*
 * Stand-in for the consent interface's ConsentStates (an outside SDK no registry serves).
 */
package com.philips.platform.pif.chi.datamodel;

public enum ConsentStates {
    active, inactive, rejected
}
