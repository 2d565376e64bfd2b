/*
 * Stand-in for the micro-app framework's UappDependencies (an outside SDK no registry serves): the
 * AppInfra a component is initialised with; the components' own dependency classes extend it.
 */
package com.philips.platform.uappframework.uappinput;

import com.philips.platform.appinfra.AppInfraInterface;

public class UappDependencies {

    private final AppInfraInterface appInfra;

    public UappDependencies(AppInfraInterface appInfra) {
        this.appInfra = appInfra;
    }

    public AppInfraInterface getAppInfra() {
        return appInfra;
    }
}
