/*
 * Answers for the literal tag "CropGalleryPicture" and builds a ChoosePhotoFragment in the content
 * frame with the hidden-style navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.cameraflow.ChoosePhotoFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ChoosePhotoFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	private boolean matchesTag(String tag) {		
		// The tag is compared to a string literal, not a fragment constant; "cropgallerypicture"
		// also matches because case is ignored.
		if(tag.equalsIgnoreCase("CropGalleryPicture")) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment choosePhotoFragment = new ChoosePhotoFragment();		
		choosePhotoFragment.setContainerViewId(R.id.content_frame);
		// No setTitleId call is made here; only the container, header and transaction type are
		// set.
		choosePhotoFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_hidden);
		choosePhotoFragment.setTransactionType(0);
		return choosePhotoFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
