package com.philips.cl.di.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.philips.cl.di.com.philips.cl.di.marshamallowsupport.OnPermissionClickListener;

/**
 * Explains why a permission is needed: a title, a message and the buttons of its type. Each button
 * closes the dialog and tells the OnPermissionClickListener which button (DialogInterface.BUTTON_*)
 * was pressed.
 */
public class UserExplanationDialog extends AlertDialog {

	/** ONE: an OK and a Cancel button. */
	public enum DIALOG_TYPE {
		ONE
	}

	private OnPermissionClickListener listener;

	private final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (listener == null) {
				return;
			}
			if (which == BUTTON_POSITIVE) {
				listener.onDialogOkClick(which);
			} else {
				listener.onDialogCancelClick(which);
			}
		}
	};

	public UserExplanationDialog(Context context) {
		super(context);
	}

	public void setAlertDialogType(DIALOG_TYPE type) {
		if (type == DIALOG_TYPE.ONE) {
			setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), buttonListener);
			setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), buttonListener);
		}
	}

	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setOnDialogClickListener(OnPermissionClickListener listener) {
		this.listener = listener;
	}
}
