/*
 * Stand-in for the registration SDK's XRegError (an outside SDK no registry serves): the error
 * line of its screens, a plain TextView.
 */
package com.philips.cdp.registration.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XRegError extends TextView {

    public XRegError(Context context) {
        super(context);
    }

    public XRegError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
