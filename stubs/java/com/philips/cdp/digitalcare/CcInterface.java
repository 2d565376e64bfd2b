// Stand-in for the consumer care component's CcInterface (its screens are not rebuilt): launching
// puts a plain ConsumerCareFragment, showing the product it was given and the app's main menu, in
// the container that the FragmentLauncher names, as a child of the fragment holding that container
// (so that it goes and comes back with it).
package com.philips.cdp.digitalcare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.philips.cdp.productselection.productselectiontype.ProductModelSelectionType;
import com.philips.platform.uappframework.launcher.FragmentLauncher;

public class CcInterface {

    /** Plain: the screen needs nothing from AppInfra or the settings. */
    public void init(CcDependencies dependencies, CcSettings settings) {
    }

    public void launch(FragmentLauncher fragmentLauncher, CcLaunchInput launchInput) {
        ProductModelSelectionType selection = launchInput.getProductModelSelectionType();
        Bundle args = new Bundle();
        if (selection != null) {
            args.putStringArray(ConsumerCareFragment.ARG_CTNS, selection.getHardCodedProductList());
            args.putString(ConsumerCareFragment.ARG_SECTOR, String.valueOf(selection.getSector()));
            args.putString(ConsumerCareFragment.ARG_CATALOG, String.valueOf(selection.getCatalog()));
        }
        ConsumerCareFragment fragment = new ConsumerCareFragment();
        fragment.setArguments(args);
        fragment.setListener(launchInput.getConsumerCareListener());
        containerManager(fragmentLauncher).beginTransaction()
                .setCustomAnimations(fragmentLauncher.getEnterAnimation(), fragmentLauncher.getExitAnimation())
                .replace(fragmentLauncher.getParentContainerResourceID(), fragment, ConsumerCareFragment.TAG)
                .commitAllowingStateLoss();
    }

    /** The fragment manager of the fragment whose view holds the container, else the activity's. */
    private FragmentManager containerManager(FragmentLauncher fragmentLauncher) {
        FragmentManager activityManager = fragmentLauncher.getFragmentActivity().getSupportFragmentManager();
        for (Fragment host : activityManager.getFragments()) {
            if (host.getView() != null && host.getView().findViewById(fragmentLauncher.getParentContainerResourceID()) != null) {
                return host.getChildFragmentManager();
            }
        }
        return activityManager;
    }
}
