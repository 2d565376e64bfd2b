/*
 * Recognises UserProfileFragment.TAG regardless of letter case and returns a new
 * UserProfileFragment. It is configured for content_frame with the profile title and the
 * user-profile navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Provider class for UserProfileFragment.
 *
 */
public class UserProfileProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isUserProfileTag(tagName);
	}

	private boolean isUserProfileTag(String tagName) {
		// Case-insensitive comparison. tagName must be non-null, or NullPointerException is
		// thrown.
		if (tagName.equalsIgnoreCase(UserProfileFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new UserProfileFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTitleId(R.string.fg_leftmenu_setting_profilecta);
		// This is the only provider in this package that uses the user-profile header layout.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_userprofile);
		fragment.setTransactionType(0);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always null; the profile screen has no analytics tag.
		return null;
	}

}
