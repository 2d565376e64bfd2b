/*
 * Stand-in for the registration SDK's Configuration (an outside SDK no registry serves): the
 * environments the app state can be set to.
 */
package com.philips.cdp.registration.configuration;

public enum Configuration {
    EVALUATION, STAGING, PRODUCTION, DEVELOPMENT, TESTING
}
