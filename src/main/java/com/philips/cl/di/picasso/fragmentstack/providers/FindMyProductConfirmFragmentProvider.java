/*
 * Serves FindMyProductConfirmFragment.TAG by creating a FindMyProductConfirmFragment in the
 * content frame with a back-only navigation bar and the find-my-products title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.FindMyProductConfirmFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class FindMyProductConfirmFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Case is ignored, so tags that differ from the constant only in letter case are accepted.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(FindMyProductConfirmFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Transaction type 0 and the header and title ids are set on every new instance before it is
	 * returned.
	 */
	@Override
	public BaseStackFragment getFragemnt() {				
		BaseStackFragment findMyProductConfirmFragment = new FindMyProductConfirmFragment();		
		findMyProductConfirmFragment.setContainerViewId(R.id.content_frame);		
		findMyProductConfirmFragment.setTransactionType(0);
		findMyProductConfirmFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		findMyProductConfirmFragment.setTitleId(R.string.fg_product_find_my_products);
		return findMyProductConfirmFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
