/*
 * Callback base whose two page-closed hooks do nothing unless overridden.
 */
package com.philips.cl.di.picasso.fragments;

import android.os.Bundle;

public abstract class SignInphilipsCallback {

	public void onSignInphilipsPageClosed(Bundle data) {
		
	}

	public void onSignInphilipstPageClosed() {
		
	}
}
