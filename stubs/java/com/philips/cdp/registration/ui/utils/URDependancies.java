/*
 * Stand-in for the registration SDK's URDependancies (an outside SDK no registry serves): the
 * AppInfra registration is initialised with.
 */
package com.philips.cdp.registration.ui.utils;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.uappinput.UappDependencies;

public class URDependancies extends UappDependencies {

    public URDependancies(AppInfraInterface appInfra) {
        super(appInfra);
    }
}
