/*
 * Matches StyleAdviceRegisterFragment.TAG case-insensitively and hands out a fresh
 * StyleAdviceRegisterFragment. The fragment is configured for content_frame with the back-only
 * navigation bar and the register title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.StyleAdviceRegisterFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * StyleAdviceRegisterFragmentProvider used for defining container view id, transaction type and header for
 * StyleAdviceRegisterFragment
 */
public class StyleAdviceRegisterFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isStyleAdviceRegisterTag(tagName);
	}

	private boolean isStyleAdviceRegisterTag(String tagName) {
		// Any casing of the tag matches. A null tagName throws NullPointerException instead of
		// returning false.
		if (tagName.equalsIgnoreCase(StyleAdviceRegisterFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A new instance per call keeps the configured values from being shared across uses.
		BaseStackFragment fragment = new StyleAdviceRegisterFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_register);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// null here means there is no analytics tag.
		return null;
	}

}
