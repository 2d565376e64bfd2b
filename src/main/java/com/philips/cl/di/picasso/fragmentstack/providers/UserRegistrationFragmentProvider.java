/*
 * Matches UserRegistrationFragment.TAG case-insensitively and returns a fresh
 * UserRegistrationFragment. It is configured for content_frame with the back-only navigation bar
 * and the account title string.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * UserRegistrationFragmentProvider used for defining container view id, transaction type and header for
 * UserRegistrationFragment
 */
public class UserRegistrationFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isUserRegistrationTag(tagName);
	}

	private boolean isUserRegistrationTag(String tagName) {
		// Letter case is ignored. A null tagName throws NullPointerException, since the comparison
		// is called on it.
		if (tagName.equalsIgnoreCase(UserRegistrationFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A new instance is built per call, so header and title values apply only to the returned
		// fragment.
		BaseStackFragment fragment = new UserRegistrationFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.philips_account);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// null: the registration screen defines no analytics tag.
		return null;
	}

}
