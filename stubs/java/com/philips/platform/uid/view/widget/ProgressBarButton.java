/*
 * Stand-in for the design-system widget ProgressBarButton, a button that shows progress (an outside SDK no registry
 * serves): a plain Button.
 */
package com.philips.platform.uid.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressBarButton extends Button {

    public ProgressBarButton(Context context) {
        super(context);
    }

    public ProgressBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
