/*
 * Builds a PersonalAdviceFragment for PersonalAdviceFragment.TAG and places it in the content
 * frame with the back-style navigation bar and the personal-advice title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.PersonalAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class PersonalAdviceFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Matching ignores case, so any casing of the constant is accepted; the tag must be non-null.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(PersonalAdviceFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * A fresh instance is created on each call and fully configured before it is returned.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment personalAdviceFragment = new PersonalAdviceFragment();
		personalAdviceFragment.setContainerViewId(R.id.content_frame);
		personalAdviceFragment.setTransactionType(0);
		personalAdviceFragment.setHeaderId(R.layout.com_pace_navigation_bar_style_back);
		personalAdviceFragment.setTitleId(R.string.fg_leftmenu_personal_advice);
		return personalAdviceFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
