/*
 * Stand-in for the registration SDK's RegistrationLaunchMode (an outside SDK no registry serves):
 * the screen registration is launched at.
 */
package com.philips.cdp.registration.configuration;

public enum RegistrationLaunchMode {
    USER_DETAILS
}
