/*
 * Resolves the ChangeLocationFragment tag to a fresh ChangeLocationFragment shown in the content
 * frame beneath a back-only navigation bar, titled with the change-location string.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ChangeLocationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ChangeLocationFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Returns true only when tag equals ChangeLocationFragment.TAG ignoring case; tag must be
	 * non-null because equalsIgnoreCase is called on it.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ChangeLocationFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment onBoardingfragment = new ChangeLocationFragment();		
		onBoardingfragment.setContainerViewId(R.id.content_frame);
		onBoardingfragment.setTransactionType(0);
		onBoardingfragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		onBoardingfragment.setTitleId(R.string.fg_leftmenu_change_location);
		return onBoardingfragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
