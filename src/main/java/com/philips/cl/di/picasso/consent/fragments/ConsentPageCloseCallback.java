/*
 * Base class of empty hooks; each consent dialog calls one overload, so subclasses override only
 * the ones they need.
 */
package com.philips.cl.di.picasso.consent.fragments;

import android.os.Bundle;

public abstract class ConsentPageCloseCallback {

	public void onConsentPageClosed() {
		// DO nothing
	}

	public void onConsentPageClosed(boolean isConsent) {
	}

	public void onGridItemSelected(String string) {
	}

	public void onConsentPageClosed(Bundle bundle) {
	}
}
