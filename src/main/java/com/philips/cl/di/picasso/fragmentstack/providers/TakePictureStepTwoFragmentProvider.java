/*
 * Matches TakePictureStepTwoFragment.TAG ignoring case; the step-three provider uses a local
 * constant instead. On a match it builds the step-two fragment for content_frame with the
 * hidden-style navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.cameraflow.TakePictureStepTwoFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * TakePictureStepTwoFragmentProvider used for defining container view id, transaction type and header for
 * TakePictureStepTwoFragment
 */
public class TakePictureStepTwoFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isTakePictureStepTwoTag(tagName);
	}

	private boolean isTakePictureStepTwoTag(String tagName) {
		if (tagName.equalsIgnoreCase(TakePictureStepTwoFragment.TAG)) {
			// The match is case-insensitive. A null tagName throws NullPointerException rather
			// than returning false.
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new TakePictureStepTwoFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);

		// No title id is set; the hidden-style header is the only header configuration, the same
		// as in step three.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_hidden);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always null, so no analytics tag is given for this step.
		return null;
	}

}
