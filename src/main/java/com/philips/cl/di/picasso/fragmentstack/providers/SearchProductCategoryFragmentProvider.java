/*
 * Resolves SearchProductCategoryFragment.TAG to a new SearchProductCategoryFragment in the content
 * frame with a back-only navigation bar and the find-my-products title, the same header and title
 * the product-list provider uses.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.SearchProductCategoryFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class SearchProductCategoryFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Returns true for the constant in any letter case; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(SearchProductCategoryFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment searchProductCategoryFragment = new SearchProductCategoryFragment();		
		searchProductCategoryFragment.setContainerViewId(R.id.content_frame);
		searchProductCategoryFragment.setTransactionType(0);
		searchProductCategoryFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		searchProductCategoryFragment.setTitleId(R.string.fg_product_find_my_products);
		return searchProductCategoryFragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
