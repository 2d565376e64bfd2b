/*
 * Listener contract for OK and cancel clicks, each given the Dialog.
 */
package com.philips.cl.di.picasso.handlers;

import android.app.Dialog;

public interface OnLogoutButtonListener {

	public void onDialogOkClick(Dialog dialog);
	
	public void onDialogCancelClick(Dialog dialog);
	
}
