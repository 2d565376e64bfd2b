/*
 * Matches ProductRegistrationCompleteFragment.TAG and builds a ProductRegistrationCompleteFragment
 * shown in the content frame beneath a back-only navigation bar, titled with the
 * warranty-information string.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.ProductRegistrationCompleteFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ProductRegistrationCompleteFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * The comparison ignores letter case; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ProductRegistrationCompleteFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * The container, transaction type 0, header and title are set on each new instance, so callers
	 * receive it ready for use.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment productRegistrationCompleteFragment = new ProductRegistrationCompleteFragment();		
		productRegistrationCompleteFragment.setContainerViewId(R.id.content_frame);
		productRegistrationCompleteFragment.setTransactionType(0);
		productRegistrationCompleteFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		productRegistrationCompleteFragment.setTitleId(R.string.fg_warranty_information);
		return productRegistrationCompleteFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
