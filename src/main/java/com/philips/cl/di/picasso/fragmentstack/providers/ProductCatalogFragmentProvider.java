/*
 * Maps ProductCatalogFragment.TAG to a new ProductCatalogFragment in the content frame, using the
 * com_pace_navigation_bar_hambur_share header layout and the product title string.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ProductCatalogFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * The match is case-insensitive; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ProductCatalogFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a new instance on each call.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment productCatalogFragment = new ProductCatalogFragment();
		productCatalogFragment.setContainerViewId(R.id.content_frame);
		productCatalogFragment.setTransactionType(0);
		productCatalogFragment.setHeaderId(R.layout.com_pace_navigation_bar_hambur_share);
		productCatalogFragment.setTitleId(R.string.fg_product);
		return productCatalogFragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
