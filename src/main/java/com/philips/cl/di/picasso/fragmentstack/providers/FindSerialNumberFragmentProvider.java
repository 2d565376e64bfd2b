/*
 * Maps FindSerialNumberFragment.TAG to a new FindSerialNumberFragment shown in the content frame
 * with a close-style navigation bar and an empty title, the same setup the model-number provider
 * uses.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.FindSerialNumberFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class FindSerialNumberFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Matching ignores case; the tag must be non-null.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(FindSerialNumberFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * A new fragment is built on every call rather than cached.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment findSerialNumberFragment = new FindSerialNumberFragment();		
		findSerialNumberFragment.setContainerViewId(R.id.content_frame);
		findSerialNumberFragment.setTransactionType(0);
		findSerialNumberFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		findSerialNumberFragment.setTitleId(R.string.empty_title);
		return findSerialNumberFragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
