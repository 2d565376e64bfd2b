/*
 * Recognises StyleGalleryBaseFragment.TAG in any letter case and creates that fragment for
 * content_frame. It sets the back-style header with profile and grid controls and the style
 * gallery header title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for StyleGalleryBaseFragment
 */
public class StyleGalleryBaseFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isStyleGalleryBaseTag(tagName);
	}

	private boolean isStyleGalleryBaseTag(String tagName) {
		if (tagName.equalsIgnoreCase(StyleGalleryBaseFragment.TAG)) {
			// A null tagName throws NullPointerException; otherwise the match ignores case.
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A fresh fragment is returned on every call, so no state is shared between callers.
		BaseStackFragment fragment = new StyleGalleryBaseFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_back_profile_grid);
		fragment.setTitleId(R.string.pc_style_gallery_header_title);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so no analytics tag is provided.
		return null;
	}

}
