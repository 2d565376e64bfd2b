// Stand-in for the consumer care component's CcSettings: the context it is initialised with.
package com.philips.cdp.digitalcare;

import android.content.Context;

import com.philips.platform.uappframework.uappinput.UappSettings;

public class CcSettings extends UappSettings {

    public CcSettings(Context context) {
        super(context);
    }
}
