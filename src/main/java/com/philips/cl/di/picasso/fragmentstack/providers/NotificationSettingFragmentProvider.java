/*
 * Resolves NotificationSettingFragment.TAG to a new NotificationSettingFragment loaded into the
 * content frame with a back-only navigation bar and the notification-settings title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.profile.NotificationSettingFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class NotificationSettingFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Checks case-insensitive equality with the constant; callers must not pass null.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(NotificationSettingFragment.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Every setter runs on the new instance before it is handed back, so the caller does not set
	 * the container, header or title.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment notificationSettingFragment = new NotificationSettingFragment();		
		notificationSettingFragment.setContainerViewId(R.id.content_frame);
		notificationSettingFragment.setTransactionType(0);
		notificationSettingFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		notificationSettingFragment.setTitleId(R.string.fg_notifications_settings);
		return notificationSettingFragment;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
