/*
 * Matches HowToVideoOverlayFragment.TAG and builds a HowToVideoOverlayFragment placed in the
 * content frame with transaction type 0.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.HowToVideoOverlayFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class HowToVideoOverlayFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * The comparison ignores case; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(HowToVideoOverlayFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Only the container and transaction type are set; no header or title id is assigned here.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment howToVideoOverlayFragment = new HowToVideoOverlayFragment();
		howToVideoOverlayFragment.setContainerViewId(R.id.content_frame);
		howToVideoOverlayFragment.setTransactionType(0);
		return howToVideoOverlayFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
