/*
 * Stand-in for the consent widget's SilenceableSwitch (an outside SDK no registry serves): a
 * Switch whose state can also be set without calling its checked-change listener.
 */
package com.philips.platform.csw.permission.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SilenceableSwitch extends Switch {

    private OnCheckedChangeListener listener;

    public SilenceableSwitch(Context context) {
        super(context);
    }

    public SilenceableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notifyListener) {
        if (notifyListener) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
