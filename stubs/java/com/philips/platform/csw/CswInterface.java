/*
 * Stand-in for the consent widget's CswInterface (an outside SDK no registry serves): launching
 * puts a plain consent list (ConsentListFragment) in the container the FragmentLauncher names.
 */
package com.philips.platform.csw;

import android.support.v4.app.FragmentTransaction;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.launcher.FragmentLauncher;
import com.philips.platform.uappframework.uappinput.UappSettings;

public class CswInterface {

    private AppInfraInterface appInfra;

    public void init(CswDependencies dependencies, UappSettings settings) {
        appInfra = dependencies.getAppInfra();
    }

    public void launch(FragmentLauncher fragmentLauncher, CswLaunchInput launchInput) {
        ConsentListFragment fragment = new ConsentListFragment();
        fragment.setUp(appInfra.getConsentManager(), launchInput.getConsentDefinitions());
        FragmentTransaction transaction = fragmentLauncher.getFragmentActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(fragmentLauncher.getParentContainerResourceID(), fragment, ConsentListFragment.TAG);
        if (launchInput.isAddToBackStack()) {
            transaction.addToBackStack(ConsentListFragment.TAG);
        }
        transaction.commitAllowingStateLoss();
    }
}
