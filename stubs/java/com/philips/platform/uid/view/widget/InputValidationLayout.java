/*
 * Stand-in for the design-system widget InputValidationLayout, the layout around a text field and its error (an outside SDK no registry
 * serves): a plain LinearLayout.
 */
package com.philips.platform.uid.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputValidationLayout extends LinearLayout {

    public InputValidationLayout(Context context) {
        super(context);
    }

    public InputValidationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
