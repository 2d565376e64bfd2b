/*
 * Matches PaceAboutAppFragment.TAG and returns a new PaceAboutAppFragment in the content frame
 * with the profile-style navigation bar and the about-the-app title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.PaceAboutAppFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class PaceAboutAppFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Letter case is ignored in the match; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(PaceAboutAppFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Transaction type 0 is used here, as in the other providers.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment paceAboutAppFragment = new PaceAboutAppFragment();
		paceAboutAppFragment.setContainerViewId(R.id.content_frame);
		paceAboutAppFragment.setTransactionType(0);
		paceAboutAppFragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
		paceAboutAppFragment.setTitleId(R.string.fg_leftmenu_about_the_app);		
		return paceAboutAppFragment;
	}

	/**
	 * No analytics tag is given, so null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
