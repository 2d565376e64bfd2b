// Stand-in for the consumer care component's CcDependencies: the AppInfra it is initialised with.
package com.philips.cdp.digitalcare;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.uappinput.UappDependencies;

public class CcDependencies extends UappDependencies {

    public CcDependencies(AppInfraInterface appInfra) {
        super(appInfra);
    }
}
