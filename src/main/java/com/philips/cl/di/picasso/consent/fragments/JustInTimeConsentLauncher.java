/*
 * Prepares and creates the platform just-in-time consent fragment.
 * addJustInTimeConsentDependencies must run first. It stores the context and fills the static
 * JustInTimeConsentDependencies with app infra, a consent definition, button and title text, and a
 * completion handler. The handler reports accept or reject to the callback from setCallback and
 * then finishes the context, which must be a JustInTimeActivityLauncher.
 */
package com.philips.cl.di.picasso.consent.fragments;

import android.content.Context;
import android.support.annotation.NonNull;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.consent.JustInTimeActivityLauncher;
import com.philips.cl.di.picasso.consent.JustInTimeCallback;
import com.philips.platform.csw.justintime.JustInTimeConsentDependencies;
import com.philips.platform.csw.justintime.JustInTimeConsentFragment;
import com.philips.platform.csw.justintime.JustInTimeTextResources;
import com.philips.platform.csw.justintime.JustInTimeWidgetHandler;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.uappframework.listener.ActionBarListener;

import java.util.Collections;

public class JustInTimeConsentLauncher {

	Context context;
	JustInTimeCallback callback;

	public void addJustInTimeConsentDependencies(Context context) {
		this.context = context;

		// Needs context set just above; casting the application to PicassoApplication throws if it
		// is another type.
		JustInTimeConsentDependencies.appInfra = getPicassoApplicationContext().getAppInfra();
		JustInTimeConsentDependencies.consentDefinition = createConsentDefinition(this.context);
		JustInTimeConsentDependencies.textResources = createTextResources();
		// The handler reads the callback field when consent completes, not now, so setCallback may
		// run after this call.
		JustInTimeConsentDependencies.completionListener = createWidgetHandler();
	}

	public JustInTimeConsentFragment getJustInTimeFragment(int containerId, ActionBarListener actionBarListener) {
		JustInTimeConsentFragment justInTimeConsentFragment = JustInTimeConsentFragment.newInstance(containerId);
		// Title changes from the fragment go to this listener, which in the activity sets the
		// header text.
		justInTimeConsentFragment.setUpdateTitleListener(actionBarListener);
		return justInTimeConsentFragment;
	}

	@NonNull
	private JustInTimeWidgetHandler createWidgetHandler() {
		return new JustInTimeWidgetHandler() {
			@Override
			public void onConsentGiven() {
				// With no callback set, nobody is notified, but the activity still finishes.
				if (callback != null) {
					callback.onPermissionGranted();
				}
				((JustInTimeActivityLauncher) JustInTimeConsentLauncher.this.context).finish();
			}

			@Override
			public void onConsentRejected() {
				if (callback != null) {
					callback.onPermissionDenied();
				}
				((JustInTimeActivityLauncher) JustInTimeConsentLauncher.this.context).finish();
			}
		};
	}

	/**
	 * Set call back for the consent page
	 *
	 * @param callback
	 */
	public void setCallback(JustInTimeCallback callback) {
		this.callback = callback;
	}

	@NonNull
	private JustInTimeTextResources createTextResources() {
		JustInTimeTextResources justInTimeTextResources = new JustInTimeTextResources();
		justInTimeTextResources.titleTextRes = R.string.RA_MYA_Consent_FLD_JITHeader;
		justInTimeTextResources.rejectTextRes = R.string.RA_MYA_Consent_FLD_JIT_Cancel;
		justInTimeTextResources.acceptTextRes = R.string.RA_MYA_Consent_FLD_JIT_Ok;
		return justInTimeTextResources;
	}

	private ConsentDefinition createConsentDefinition(Context context) {
		// Two string resources and a single consent type key, "localDataConsent".
		return new ConsentDefinition(
				R.string.RA_MYA_Consent_FLD_Text_Warning,
				R.string.RA_MYA_Consent_FLD_Help,
				Collections.singletonList("localDataConsent"),
				1
		);
	}

	protected PicassoApplication getPicassoApplicationContext() {
		return ((PicassoApplication) context.getApplicationContext());
	}

}
