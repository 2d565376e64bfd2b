/*
 * Stand-in for the registration SDK's UserRegistrationListener (an outside SDK no registry
 * serves): told how a logout ended.
 */
package com.philips.cdp.registration.listener;

public interface UserRegistrationListener {

    void onUserLogoutSuccess();

    void onUserLogoutFailure();

    void onUserLogoutSuccessWithInvalidAccessToken();
}
