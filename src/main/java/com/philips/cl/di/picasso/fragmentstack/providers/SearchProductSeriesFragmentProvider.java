/*
 * Matches a navigation tag against SearchProductSeriesFragment.TAG and, on a match, builds that
 * fragment for the content_frame container, with a back-only navigation bar and the
 * find-my-products title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.SearchProductSeriesFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for SearchProductSeriesFragment
 */
public class SearchProductSeriesFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isSearchProductSeriesTag(tagName);
	}

	private boolean isSearchProductSeriesTag(String tagName) {
		// Case is ignored, so any casing of the TAG value matches. The method is called on
		// tagName, so a null tagName throws NullPointerException instead of returning false.
		if (tagName.equalsIgnoreCase(SearchProductSeriesFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// Each call creates a new fragment, so the settings applied below never carry over from an
		// earlier use.
		BaseStackFragment fragment = new SearchProductSeriesFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_product_find_my_products);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so this screen supplies no analytics tag.
		return null;
	}

}
