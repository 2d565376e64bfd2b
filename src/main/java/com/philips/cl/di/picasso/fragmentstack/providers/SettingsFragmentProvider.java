/*
 * Recognises SettingsFragment.TAG in any letter case and returns a new SettingsFragment that
 * targets content_frame, shows the back-only navigation bar and carries the settings menu title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

/**
 * Class for SettingsFragment
 */
public class SettingsFragmentProvider implements FragmentProvider {

	@Override
	public boolean supports(String tagName) {
		return isSettingsTag(tagName);
	}

	private boolean isSettingsTag(String tagName) {
		// tagName must not be null; the comparison is called on it, so null throws
		// NullPointerException.
		if (tagName.equalsIgnoreCase(SettingsFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {
		// A fresh instance per call keeps header and title settings from being shared between
		// uses.
		BaseStackFragment fragment = new SettingsFragment();
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setTransactionType(0);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_settings);
		return fragment;
	}

	@Override
	public String getAnalyticsTag() {
		// No analytics tag is supplied; the result is always null.
		return null;
	}

}
