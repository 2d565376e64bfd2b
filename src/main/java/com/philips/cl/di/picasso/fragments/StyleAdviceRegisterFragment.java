/*
 * Shows a register-or-login screen whose middle section is picked by a remote-config value once
 * click-stream consent is active. onCreateView inflates the frame and wires the button.
 * onActivityCreated builds the analytics helper and starts the consent lookup, and a successful
 * lookup with an active state inflates variant A, variant B or the default layout into
 * variantContainer. The fragment also passes itself as the remote fetch listener, so onComplete
 * repeats the lookup and swaps in the variant for the fetched value. Back and close both lead to
 * the home screen when the host is a BaseLoadRequestActivity.
 */
package com.philips.cl.di.picasso.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseAnalytics;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseRemoteConfig;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.BaseLoadRequestActivity;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;

public class StyleAdviceRegisterFragment extends BaseStackFragment implements FigaroFirebaseRemoteConfig.OnRemoteFetchComplete {

	/**
	 * Holds the single variant view. It is null until onCreateView runs, which is why
	 * showVariantView checks it.
	 */
	private ViewGroup variantContainer;
	public static final String TAG = StyleAdviceRegisterFragment.class.getSimpleName();
	public static final String LOAD_STYLE_ADVICE = "loadStyleAdvice";
	/**
	 * Assigned in onActivityCreated, after onCreateView has wired the click listener, and used by
	 * both the click handler and the consent callback.
	 */
	private FigaroFirebaseAnalytics analytics;

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.style_advice_register_fragment_layout, container, false);
		variantContainer = (ViewGroup) root.findViewById(R.id.style_advice_variant_container);
		root.findViewById(R.id.btn_register_or_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				analytics.logFirebaseEvent("Registration_start_styleAdvice");
				openRegistration();
			}
		});
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		analytics = new FigaroFirebaseAnalytics(getContext());
		// Runs after analytics is created because the consent success path logs the page name
		// through it.
		loadConsentVariant();
		getStackActivity().removeLogo();
	}

	@Override
	public void onResume() {
		super.onResume();
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("register");
	}

	private void loadConsentVariant() {
		AppInfraInterface appInfra = ((PicassoApplication) getContext().getApplicationContext()).getAppInfra();
		appInfra.getConsentManager().fetchConsentTypeState(appInfra.getTagging().getClickStreamConsentIdentifier(), new FetchConsentCallback() {

			@Override
			public void onGetConsentSuccess(ConsentDefinitionStatus status) {
				LayoutInflater layoutInflater = getLayoutInflater();
				// A state other than active, or a null inflater, leaves the container empty. A
				// failed fetch is ignored, so no variant is shown then either.
				if (status.getConsentState() == ConsentStates.active && null != layoutInflater) {
					View variantLayout;
					// Only the first element of the returned pair is read, and passing this
					// fragment registers it for onComplete. For example, "VariantB" selects the
					// variant B layout, while null or any other text selects the default.
					String pair = (String) FigaroFirebaseRemoteConfig.getInstance(getContext()).getString("style_advice_in_menu",
							StyleAdviceRegisterFragment.this).first;
					if (null != pair && pair.equals("VariantA")) {
						variantLayout = layoutInflater.inflate(R.layout.style_advice_register_contain_variant_a, null);
					} else if (null != pair && pair.equals("VariantB")) {
						variantLayout = layoutInflater.inflate(R.layout.style_advice_register_contain_variant_b, null);
					} else {
						variantLayout = layoutInflater.inflate(R.layout.style_advice_register_contain_default, null);
					}
					analytics.logFirebaseCurrentPageName(getActivity(), "register", null);
					showVariantView(variantLayout);
				}

			}

			@Override
			public void onGetConsentFailed(ConsentError error) {

			}
		});
	}

	@Override
	public void onComplete() {
		// The fetch can finish after the fragment is detached, and with no context the lookup is
		// skipped.
		if (null != getContext()) {
			loadConsentVariant();
		}
	}

	private void showVariantView(@NonNull View variantLayout) {
		if (null != variantContainer) {
			// Clearing first keeps exactly one variant in the container when both the first lookup
			// and onComplete deliver one.
			if (variantContainer.getChildCount() > 0) {
				variantContainer.removeAllViews();
			}
			variantContainer.addView(variantLayout);
		}
	}

	private void openRegistration() {
		BaseStackFragment fragment = FragmentFactory.getFragment(UserRegistrationFragment.TAG);
		Bundle bundle = new Bundle();
		// Tells the registration fragment where it was opened from, sets the style-advice load
		// flag and gives it the event name to use.
		bundle.putString("fragment", TAG);
		bundle.putBoolean(LOAD_STYLE_ADVICE, true);
		bundle.putString("registration_almost_done_Tag", "Registration_almost_done_styleAdvice");
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(UserRegistrationFragment.TAG, fragment, false);
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		handleCloseKey();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		// For any other host only the base close handling runs.
		if (getActivity() instanceof BaseLoadRequestActivity) {
			((BaseLoadRequestActivity) getActivity()).loadHomeScreen();
		}
	}
}
