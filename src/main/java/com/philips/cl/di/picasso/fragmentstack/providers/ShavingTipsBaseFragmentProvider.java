/*
 * Answers to ShavingTipsBaseFragment.TAG in any letter case and builds that fragment for
 * content_frame, with the back-style navigation bar and the shaving tutorials title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for ShavingTipsBaseFragment
 */
public class ShavingTipsBaseFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isShavingTipsBaseTag(tagName);
	}

	private boolean isShavingTipsBaseTag(String tagName) {
		// A null tagName throws NullPointerException here, since the method is called on the
		// argument.
		if (tagName.equalsIgnoreCase(ShavingTipsBaseFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new ShavingTipsBaseFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		// This is the back-style bar, not the close style that the shaving advice providers use.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_back);
		fragment.setTitleId(R.string.fg_leftmenu_shaving_tutorials);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so no analytics tag is attached.
		return null;
	}

}
