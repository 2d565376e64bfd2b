/*
 * Stand-in for the micro-app framework's UappSettings (an outside SDK no registry serves): the
 * context a component is initialised with.
 */
package com.philips.platform.uappframework.uappinput;

import android.content.Context;

public class UappSettings {

    private final Context context;

    public UappSettings(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
