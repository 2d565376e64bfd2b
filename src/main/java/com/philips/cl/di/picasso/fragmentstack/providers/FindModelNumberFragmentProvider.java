/*
 * Maps FindModelNumberFragment.TAG, ignoring case, to a new FindModelNumberFragment that uses the
 * content frame, a close-style navigation bar and an empty title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.FindModelNumberFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class FindModelNumberFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * The TAG value written in upper case still returns true; a null tag throws
	 * NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(FindModelNumberFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Each call constructs a separate instance, so no fragment is shared between requests.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment findModelNumberFragment = new FindModelNumberFragment();

		findModelNumberFragment.setContainerViewId(R.id.content_frame);
		findModelNumberFragment.setTransactionType(0);
		findModelNumberFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		findModelNumberFragment.setTitleId(R.string.empty_title);
		return findModelNumberFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
