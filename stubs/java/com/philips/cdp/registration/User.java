/*
 * Stand-in for the registration SDK's User (an outside SDK no registry serves). Sign-in is not
 * rebuilt: the signed-in state, given name and e-mail are kept on the device (SharedPreferences);
 * logout clears them and tells the registered UserRegistrationListeners.
 */
package com.philips.cdp.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.philips.cdp.registration.handlers.LogoutHandler;
import com.philips.cdp.registration.listener.UserRegistrationListener;
import com.philips.cdp.registration.settings.RegistrationHelper;

public class User {

    static final String PREFS_NAME = "registration_user";

    private final SharedPreferences prefs;

    public User(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUserSignIn() {
        return prefs.getBoolean("signedIn", false);
    }

    public String getGivenName() {
        return prefs.getString("givenName", null);
    }

    public String getEmail() {
        return prefs.getString("email", null);
    }

    public void signIn(String givenName, String email) {
        prefs.edit().putBoolean("signedIn", true).putString("givenName", givenName).putString("email", email).commit();
    }

    public void logout(LogoutHandler logoutHandler) {
        prefs.edit().clear().commit();
        RegistrationHelper.getInstance().notifyUserLogoutSuccess();
        logoutHandler.onLogoutSuccess();
    }

    public void registerUserRegistrationListener(UserRegistrationListener listener) {
        RegistrationHelper.getInstance().registerUserRegistrationListener(listener);
    }

    public void unRegisterUserRegistrationListener(UserRegistrationListener listener) {
        RegistrationHelper.getInstance().unRegisterUserRegistrationListener(listener);
    }
}
