/*
 * Stand-in for the registration SDK's URInterface (an outside SDK no registry serves). init
 * registers the marketing consent handler with AppInfra's consent manager; launch puts a plain
 * sign-in screen (SignInFragment) in the container the FragmentLauncher names.
 */
package com.philips.cdp.registration.ui.utils;

import android.support.v4.app.FragmentTransaction;

import com.philips.cdp.registration.MarketingConsentHandler;
import com.philips.cdp.registration.consents.URConsentProvider;
import com.philips.platform.uappframework.launcher.FragmentLauncher;

import java.util.Collections;

public class URInterface {

    public void init(URDependancies dependencies, URSettings settings) {
        dependencies.getAppInfra().getConsentManager().registerHandler(
                Collections.singletonList(URConsentProvider.MARKETING_CONSENT),
                new MarketingConsentHandler(settings.getContext()));
    }

    public void launch(FragmentLauncher fragmentLauncher, URLaunchInput launchInput) {
        SignInFragment fragment = new SignInFragment();
        fragment.setListener(launchInput.getUserRegistrationUIEventListener());
        FragmentTransaction transaction = fragmentLauncher.getFragmentActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(fragmentLauncher.getParentContainerResourceID(), fragment, SignInFragment.TAG);
        transaction.commit();
    }
}
