/*
 * Supplies StyleAdvicePhotoFragment for tags equal to its TAG, in any letter case. Each fragment
 * is built for content_frame with the back-only navigation bar and the style advice title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * StyleAdvicePhotoFragmentProvider used for defining container view id, transaction type and header for
 * StyleAdvicePhotoFragment
 */
public class StyleAdvicePhotoFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isStyleAdvicePhotoTag(tagName);
	}

	private boolean isStyleAdvicePhotoTag(String tagName) {
		// Case-insensitive match. tagName must be non-null, or NullPointerException is thrown.
		if (tagName.equalsIgnoreCase(StyleAdvicePhotoFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new StyleAdvicePhotoFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		// Back-only bar, unlike the back-style bar set by StyleAdviceFragmentProvider, although
		// both set the style advice title.
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_style_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so the photo screen supplies no analytics tag.
		return null;
	}

}
