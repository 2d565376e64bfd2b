/*
 * Stand-in for the registration SDK's RegistrationFunction (an outside SDK no registry serves):
 * what registration is launched for.
 */
package com.philips.cdp.registration.settings;

public enum RegistrationFunction {
    Registration
}
