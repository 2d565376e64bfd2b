/*
 * Stand-in for the consent widget's PermissionHelper (an outside SDK no registry serves): holds
 * the listener the consent list tells about privacy notice taps.
 */
package com.philips.platform.csw.permission;

public class PermissionHelper {

    private static final PermissionHelper instance = new PermissionHelper();

    private MyAccountUIEventListener myAccountUIEventListener;

    public static PermissionHelper getInstance() {
        return instance;
    }

    public void setMyAccountUIEventListener(MyAccountUIEventListener listener) {
        myAccountUIEventListener = listener;
    }

    public MyAccountUIEventListener getMyAccountUIEventListener() {
        return myAccountUIEventListener;
    }
}
