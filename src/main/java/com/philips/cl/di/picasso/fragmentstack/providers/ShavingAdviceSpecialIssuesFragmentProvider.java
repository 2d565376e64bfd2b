/*
 * Serves ShavingAdviceSpecialIssuesFragment. supports accepts its TAG in any letter case, and
 * getFragemnt returns a fresh instance bound to content_frame with the close-style navigation bar.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;
import com.philips.cl.di.picasso.shavingadvice.ShavingAdviceSpecialIssuesFragment;

/**
 * Class for ShavingAdviceSpecialIssuesFragment
 */
public class ShavingAdviceSpecialIssuesFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isShavingAdviceSpecialIssuesTag(tagName);
	}

	private boolean isShavingAdviceSpecialIssuesTag(String tagName) {
		// The tag is compared without regard to case. A null tagName throws NullPointerException
		// rather than yielding false.
		if (tagName.equalsIgnoreCase(ShavingAdviceSpecialIssuesFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		BaseStackFragment fragment = new ShavingAdviceSpecialIssuesFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_style_close);
		// The title is the general shaving advice string, the same one the summary and tips
		// providers set, not a string specific to special issues.
		fragment.setTitleId(R.string.fg_leftmenu_shaving_advice);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// Returns null, so no analytics tag is provided.
		return null;
	}

}
