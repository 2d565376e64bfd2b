/*
 * Supplies UserProfileFavoritesFragment for tags equal to its TAG in any letter case. Each
 * instance is set up for content_frame with the favorites title, the back-only navigation bar and
 * transaction type 0.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFavoritesFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Provider class for UserProfileFavoritesFragment.
 */
public class UserProfileFavoritesFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isUserProfileFavoritesTag(tagName);
	}

	private boolean isUserProfileFavoritesTag(String tagName) {
		// Ignores case when comparing. A null tagName throws NullPointerException because the call
		// is made on it.
		if (tagName.equalsIgnoreCase(UserProfileFavoritesFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A new fragment per call means the settings below affect only this instance.
		BaseStackFragment fragment = new UserProfileFavoritesFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTitleId(R.string.fg_leftmenu_favorites);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTransactionType(0);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so no analytics tag is supplied.
		return null;
	}

}
