/*
 * Base permission where requesting does nothing and no request is needed.
 */
package com.philips.cl.di.com.philips.cl.di.marshamallowsupport;

abstract class BasePermission {

    public void onPermissionRequest() {
    }

    public boolean isPermissionRequestNeeded() {
        return false;
    }
}
