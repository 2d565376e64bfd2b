/*
 * Stand-in for the registration SDK's create-account presenter (an outside SDK no registry
 * serves): the fields its generated members injector sets.
 */
package com.philips.cdp.registration.ui.traditional;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.events.EventHelper;
import com.philips.cdp.registration.settings.RegistrationHelper;

public class CreateAccountPresenter {

    User user;
    RegistrationHelper registrationHelper;
    EventHelper eventHelper;
}
