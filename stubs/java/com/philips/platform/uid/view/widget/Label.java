/*
 * Stand-in for the design-system widget Label, a text label (an outside SDK no registry
 * serves): a plain TextView.
 */
package com.philips.platform.uid.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Label extends TextView {

    public Label(Context context) {
        super(context);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
