/*
 * Creates ShavingAdviceTipsFragment when asked for its TAG, compared case-insensitively. The
 * result is placed in content_frame under the close-style navigation bar with the shaving advice
 * title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;
import com.philips.cl.di.picasso.shavingadvice.ShavingAdviceTipsFragment;

/**
 * Class for ShavingAdviceTipsFragment
 */
public class ShavingAdviceTipsFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isShavingAdviceTipsTag(tagName);
	}

	private boolean isShavingAdviceTipsTag(String tagName) {
		// Case is ignored in the match. Passing a null tagName throws NullPointerException because
		// the call is made on it.
		if (tagName.equalsIgnoreCase(ShavingAdviceTipsFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A separate instance is returned per call, so setter values apply only to this fragment.
		BaseStackFragment fragment = new ShavingAdviceTipsFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		fragment.setTitleId(R.string.fg_leftmenu_shaving_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always returns null; no analytics tag is defined.
		return null;
	}

}
