// Stand-in for the consumer care component's CcInterface (its screens are not rebuilt): launching
// puts a plain ConsumerCareFragment, showing the product it was given, in the container that the
// FragmentLauncher names.
package com.philips.cdp.digitalcare;

import android.os.Bundle;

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
        fragmentLauncher.getFragmentActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(fragmentLauncher.getEnterAnimation(), fragmentLauncher.getExitAnimation())
                .replace(fragmentLauncher.getParentContainerResourceID(), fragment, ConsumerCareFragment.TAG)
                .commitAllowingStateLoss();
    }
}
