/*
 * Stand-in for the design-system widget ValidationEditText, a text field (an outside SDK no registry
 * serves): a plain EditText.
 */
package com.philips.platform.uid.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ValidationEditText extends EditText {

    public ValidationEditText(Context context) {
        super(context);
    }

    public ValidationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
