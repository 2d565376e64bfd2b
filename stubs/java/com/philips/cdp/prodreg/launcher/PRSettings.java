// Stand-in for the product registration component's PRSettings: the context it is initialised with.
package com.philips.cdp.prodreg.launcher;

import android.content.Context;

import com.philips.platform.uappframework.uappinput.UappSettings;

public class PRSettings extends UappSettings {

    public PRSettings(Context context) {
        super(context);
    }
}
