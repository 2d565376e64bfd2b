/*
 * Stand-in for the registration SDK's RegistrationHelper (an outside SDK no registry serves):
 * holds the UserRegistrationListeners that User registers and tells them of a logout.
 */
package com.philips.cdp.registration.settings;

import com.philips.cdp.registration.listener.UserRegistrationListener;

import java.util.ArrayList;
import java.util.List;

public class RegistrationHelper {

    private static final RegistrationHelper instance = new RegistrationHelper();

    private final List<UserRegistrationListener> listeners = new ArrayList<UserRegistrationListener>();

    public static RegistrationHelper getInstance() {
        return instance;
    }

    public synchronized void registerUserRegistrationListener(UserRegistrationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterUserRegistrationListener(UserRegistrationListener listener) {
        listeners.remove(listener);
    }

    public void notifyUserLogoutSuccess() {
        List<UserRegistrationListener> copy;
        synchronized (this) {
            copy = new ArrayList<UserRegistrationListener>(listeners);
        }
        for (UserRegistrationListener listener : copy) {
            listener.onUserLogoutSuccess();
        }
    }
}
