/*
 * Stand-in for the registration SDK's URSettings (an outside SDK no registry serves): the context
 * registration is initialised with.
 */
package com.philips.cdp.registration.ui.utils;

import android.content.Context;

import com.philips.platform.uappframework.uappinput.UappSettings;

public class URSettings extends UappSettings {

    public URSettings(Context context) {
        super(context);
    }
}
