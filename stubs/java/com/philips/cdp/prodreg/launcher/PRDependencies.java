// Stand-in for the product registration component's PRDependencies: the AppInfra it is
// initialised with.
package com.philips.cdp.prodreg.launcher;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.uappinput.UappDependencies;

public class PRDependencies extends UappDependencies {

    public PRDependencies(AppInfraInterface appInfra) {
        super(appInfra);
    }
}
