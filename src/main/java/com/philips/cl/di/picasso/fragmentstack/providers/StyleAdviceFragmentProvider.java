/*
 * Recognises StyleAdviceFragment.TAG regardless of case and returns a newly built
 * StyleAdviceFragment. The fragment targets content_frame and carries the style advice title and
 * the back-style navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * StyleAdviceFragmentProvider used for defining container view id, transaction type and header for
 * StyleAdviceFragment
 */
public class StyleAdviceFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isStyleAdviceTag(tagName);
	}

	private boolean isStyleAdviceTag(String tagName) {
		// A match ignores letter case. The call is made on tagName, so null throws
		// NullPointerException.
		if (tagName.equalsIgnoreCase(StyleAdviceFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// Each call builds a new fragment, so the title and header configured here belong only to
		// this instance.
		BaseStackFragment fragment = new StyleAdviceFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setTitleId(R.string.fg_leftmenu_style_advice);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_back);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Always null; no analytics tag is supplied.
		return null;
	}

}
