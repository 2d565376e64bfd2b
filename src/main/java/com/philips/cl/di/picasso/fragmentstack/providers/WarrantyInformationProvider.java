/*
 * Supplies the warranty information screen to the fragment stack: supports accepts only a name
 * equal to WarrantyInformation.TAG, and getFragemnt builds a new WarrantyInformation on every
 * call, set up with the content frame container, a back-only header layout and its title string.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.WarrantyInformation;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class WarrantyInformationProvider implements FragmentProvider {

	@Override
	public boolean supports(String name) {
		return matchesTag(name);
	}

	private boolean matchesTag(final String name) {
		// Case is ignored, and name must be non-null because equalsIgnoreCase is called on it.
		if(name.equalsIgnoreCase(WarrantyInformation.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragmentToPush = new WarrantyInformation();
		fragmentToPush.setContainerViewId(R.id.content_frame);
		fragmentToPush.setTransactionType(0);
		fragmentToPush.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragmentToPush.setTitleId(R.string.fg_warranty_information);
		return fragmentToPush;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

}
