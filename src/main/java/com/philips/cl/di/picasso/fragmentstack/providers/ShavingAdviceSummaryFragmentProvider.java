/*
 * Pairs the ShavingAdviceSummaryFragment tag with a factory method. A case-insensitive tag match
 * decides support, and each getFragemnt call makes a new summary fragment for content_frame with
 * the close-style header and shaving advice title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;
import com.philips.cl.di.picasso.shavingadvice.ShavingAdviceSummaryFragment;

/**
 * Class for ShavingAdviceSummaryFragment
 */
public class ShavingAdviceSummaryFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isShavingAdviceSummaryTag(tagName);
	}

	private boolean isShavingAdviceSummaryTag(String tagName) {
		// Any casing of the TAG value matches. tagName must be non-null, or NullPointerException
		// is thrown.
		if (tagName.equalsIgnoreCase(ShavingAdviceSummaryFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A new fragment is made on every call, so callers never receive a shared instance.
		BaseStackFragment fragment = new ShavingAdviceSummaryFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		fragment.setTitleId(R.string.fg_leftmenu_shaving_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// null means this screen has no analytics tag.
		return null;
	}

}
