/*
 * Answers to SupportFragment.TAG, compared without regard to case. It returns a new
 * SupportFragment placed in content_frame under the back-only navigation bar with the support menu
 * title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;
import com.philips.cl.di.picasso.support.SupportFragment;

/**
 * SupportHomeFragmentProvider used for defining container view id, transaction type and header for
 * SupportFragment
 */
public class SupportHomeFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isSupportTag(tagName);
	}

	private boolean isSupportTag(String tagName) {
		// Case is ignored. tagName must not be null, because the comparison is invoked on it.
		if (tagName.equalsIgnoreCase(SupportFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// Each call builds a separate instance, so header and title settings apply only to the
		// returned fragment.
		BaseStackFragment fragment = new SupportFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_support);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// null: this screen defines no analytics tag.
		return null;
	}

}
