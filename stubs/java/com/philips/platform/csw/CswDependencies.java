/*
 * Stand-in for the consent widget's CswDependencies (an outside SDK no registry serves): the
 * AppInfra whose consent manager the consent list uses.
 */
package com.philips.platform.csw;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.uappinput.UappDependencies;

public class CswDependencies extends UappDependencies {

    public CswDependencies(AppInfraInterface appInfra) {
        super(appInfra);
    }
}
