/*
 * Builds StyleAdviceResultFragment when the tag equals its TAG, ignoring case. The fragment
 * targets content_frame with the profile-share navigation bar and the personal style advice
 * results title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdviceResultFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for StyleAdviceResultFragment
 */
public class StyleAdviceResultFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isStyleAdviceResultTag(tagName);
	}

	private boolean isStyleAdviceResultTag(String tagName) {
		if (tagName.equalsIgnoreCase(StyleAdviceResultFragment.TAG)) {
			// The comparison ignores case. It is called on tagName, so null throws
			// NullPointerException.
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new StyleAdviceResultFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		// This is the only provider in this package that uses the profile-share header layout.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_profile_share);
		fragment.setTitleId(R.string.fg_advice_results_personal_style_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always null; the results screen has no analytics tag.
		return null;
	}

}
