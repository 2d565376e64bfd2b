package com.philips.cl.di.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.handlers.OnLogoutButtonListener;

/**
 * The logout confirmation: a title, a message and two buttons, Log out and Cancel, that hand this
 * dialog to the OnLogoutButtonListener.
 */
public class LogoutDialog extends AlertDialog {

	public LogoutDialog(Context context) {
		super(context);
	}

	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setOnDialogClickListener(final OnLogoutButtonListener listener) {
		setButton(BUTTON_POSITIVE, getContext().getString(R.string.fg_option_logout), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogOkClick(LogoutDialog.this);
			}
		});
		setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogCancelClick(LogoutDialog.this);
			}
		});
	}
}
