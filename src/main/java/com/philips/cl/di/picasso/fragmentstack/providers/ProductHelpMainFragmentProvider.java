/*
 * Handles ProductHelpMainFragment.TAG by building a ProductHelpMainFragment in the content frame
 * with a back-only navigation bar and the grooming-products title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ProductHelpMainFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Returns true only for the constant compared ignoring case; the tag must not be null.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ProductHelpMainFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Header and title are applied before transaction type 0, and every setter runs on the new
	 * instance before it is returned.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment productHelpMainFragment = new ProductHelpMainFragment();
		productHelpMainFragment.setContainerViewId(R.id.content_frame);
		productHelpMainFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		productHelpMainFragment.setTitleId(R.string.fg_profile_your_grooming_products_title);
		productHelpMainFragment.setTransactionType(0);
		return productHelpMainFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
