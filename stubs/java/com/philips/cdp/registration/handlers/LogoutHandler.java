/*
 * Stand-in for the registration SDK's LogoutHandler (an outside SDK no registry serves).
 */
package com.philips.cdp.registration.handlers;

public interface LogoutHandler {

    void onLogoutSuccess();

    void onLogoutFailure(int responseCode, String message);
}
