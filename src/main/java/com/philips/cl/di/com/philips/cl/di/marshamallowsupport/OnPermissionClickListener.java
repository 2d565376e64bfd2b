/*
 * Callbacks for the OK and cancel buttons of a permission dialog.
 */
package com.philips.cl.di.com.philips.cl.di.marshamallowsupport;

public interface OnPermissionClickListener {
    void onDialogOkClick(int pButtonType);
    void onDialogCancelClick(int pButtonType);
}
