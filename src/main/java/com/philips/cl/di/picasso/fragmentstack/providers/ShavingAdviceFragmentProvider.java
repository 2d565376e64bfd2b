/*
 * Builds ShavingAdviceFragment for any tag equal to its TAG, ignoring case. The fragment is set up
 * for content_frame with the close-style navigation bar and the shaving advice menu title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for ShavingAdviceFragment
 */
public class ShavingAdviceFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isShavingAdviceTag(tagName);
	}

	private boolean isShavingAdviceTag(String tagName) {
		// A null tagName throws NullPointerException here, because the method is called on it.
		if (tagName.equalsIgnoreCase(ShavingAdviceFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new ShavingAdviceFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		// The special-issues, summary and tips providers set the same close-style header and
		// shaving advice title.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		fragment.setTitleId(R.string.fg_leftmenu_shaving_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always null, so no analytics tag is given for this screen.
		return null;
	}

}
