/*
 * Stand-in for the registration SDK's URLaunchInput (an outside SDK no registry serves): where
 * registration starts, what for, and the listener its sign-in screen tells.
 */
package com.philips.cdp.registration.ui.utils;

import com.philips.cdp.registration.configuration.RegistrationLaunchMode;
import com.philips.cdp.registration.listener.UserRegistrationUIEventListener;
import com.philips.cdp.registration.settings.RegistrationFunction;

public class URLaunchInput {

    private RegistrationLaunchMode endPointScreen;
    private RegistrationFunction registrationFunction;
    private UserRegistrationUIEventListener userRegistrationUIEventListener;

    public void setEndPointScreen(RegistrationLaunchMode endPointScreen) {
        this.endPointScreen = endPointScreen;
    }

    public void setRegistrationFunction(RegistrationFunction registrationFunction) {
        this.registrationFunction = registrationFunction;
    }

    public void setUserRegistrationUIEventListener(UserRegistrationUIEventListener listener) {
        userRegistrationUIEventListener = listener;
    }

    UserRegistrationUIEventListener getUserRegistrationUIEventListener() {
        return userRegistrationUIEventListener;
    }
}
