/*
 * Claims tags equal to CapturePhotoScreenOneFragment.TAG, ignoring case, and creates a new
 * CapturePhotoScreenOneFragment for each request, set to load into the content frame with the
 * photo-capture navigation bar and an empty title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class CapaturePhotoScreenOneFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(CapturePhotoScreenOneFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * The container, transaction type 0, header and title are all set before returning, so the
	 * caller receives a fully configured fragment.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment capturePhotoScreenOneFragment = new CapturePhotoScreenOneFragment();
		capturePhotoScreenOneFragment.setContainerViewId(R.id.content_frame);
		capturePhotoScreenOneFragment.setTransactionType(0);
		capturePhotoScreenOneFragment.setHeaderId(R.layout.com_pace_navigation_bar_photo_capture);
		capturePhotoScreenOneFragment.setTitleId(R.string.empty_title);
		return capturePhotoScreenOneFragment;
	}

	/**
	 * Returns null because no analytics tag is defined.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
