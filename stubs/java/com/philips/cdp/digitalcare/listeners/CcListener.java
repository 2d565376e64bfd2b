// Stand-in for the consumer care component's CcListener: the app's handling of menu clicks.
package com.philips.cdp.digitalcare.listeners;

public interface CcListener {

    boolean onMainMenuItemClicked(String key);

    boolean onProductMenuItemClicked(String key);

    boolean onSocialProviderItemClicked(String provider);
}
