// Stand-in for the product registration component's PRInterface: plain; the registrations are kept
// on the device (see UserWithProducts), so there is nothing to set up.
package com.philips.cdp.prodreg.launcher;

public class PRInterface {

    public void init(PRDependencies dependencies, PRSettings settings) {
    }
}
