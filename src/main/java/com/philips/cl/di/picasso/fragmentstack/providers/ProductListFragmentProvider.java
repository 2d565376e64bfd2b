/*
 * Serves ProductListFragment.TAG by creating a ProductListFragment in the content frame under a
 * back-only navigation bar with the find-my-products title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.ProductListFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ProductListFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Case is ignored; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ProductListFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * A separate fragment is built on every call.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment productListFragment = new ProductListFragment();		
		productListFragment.setContainerViewId(R.id.content_frame);
		productListFragment.setTransactionType(0);
		productListFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		productListFragment.setTitleId(R.string.fg_product_find_my_products);
		return productListFragment;
	}

	/**
	 * Returns null, since no analytics tag is defined.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
