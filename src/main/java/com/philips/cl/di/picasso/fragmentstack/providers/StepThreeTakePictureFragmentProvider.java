/*
 * Answers only to the literal tag held in STEP3, not to a TAG constant of the fragment. On a match
 * it creates TakePictureStepThreeFragment for content_frame with the hidden-style navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.cameraflow.TakePictureStepThreeFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * StepThreeTakePictureFragmentProvider used for defining container view id, transaction type and header for
 * TakePictureStepThreeFragment
 */
public class StepThreeTakePictureFragmentProvider implements FragmentProvider {

	/**
	 * The tag that supports matches. Callers must request exactly this text, in any letter case,
	 * to get the step-three fragment.
	 */
	private static final String STEP3 = "STEP3";

	@Override
	public boolean supports(final String tagName) {
		return isStepThreeTag(tagName);
	}

	private boolean isStepThreeTag(String tagName) {
		// Compared ignoring case. A null tagName throws NullPointerException.
		if (tagName.equalsIgnoreCase(STEP3)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new TakePictureStepThreeFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);

		// No title id is set here, as in the step-two provider; only the hidden-style header
		// layout is configured.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_hidden);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// null: no analytics tag for this step.
		return null;
	}

}
