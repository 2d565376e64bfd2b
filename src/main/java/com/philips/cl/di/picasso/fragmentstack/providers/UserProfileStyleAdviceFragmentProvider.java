/*
 * Builds UserProfileStyleAdviceFragment when the requested tag equals its TAG, ignoring case. The
 * fragment targets content_frame with the back-only navigation bar and the your-advice title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.profile.UserProfileStyleAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * UserProfileStyleAdviceFragmentProvider used for defining container view id, transaction type and header for
 * UserProfileStyleAdviceFragment
 */
public class UserProfileStyleAdviceFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isUserProfileStyleAdviceTag(tagName);
	}

	private boolean isUserProfileStyleAdviceTag(String tagName) {
		// Any casing of the TAG value matches. The method is invoked on tagName, so null throws
		// NullPointerException instead of returning false.
		if (tagName.equalsIgnoreCase(UserProfileStyleAdviceFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// Each call creates a separate fragment, so configured values are never shared with an
		// earlier instance.
		BaseStackFragment fragment = new UserProfileStyleAdviceFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_your_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so this screen contributes no analytics tag.
		return null;
	}

}
