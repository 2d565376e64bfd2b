/*
 * Matches a fragment-stack tag against HomeCameraToutFragment.TAG and, on a match, builds that
 * fragment set up for the content frame with the back-camera navigation bar and an empty title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.HomeCameraToutFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class CameraToutFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * The comparison ignores case, so any casing of the TAG value matches; a null tag throws
	 * NullPointerException because equalsIgnoreCase is called on it.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(HomeCameraToutFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment cropGalleryFragment = new HomeCameraToutFragment();		
		cropGalleryFragment.setContainerViewId(R.id.content_frame);
		cropGalleryFragment.setTransactionType(0);
		cropGalleryFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_back_camera);
		cropGalleryFragment.setTitleId(R.string.empty_title);
		return cropGalleryFragment;
	}

	/**
	 * No analytics tag is supplied, so callers get null.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
