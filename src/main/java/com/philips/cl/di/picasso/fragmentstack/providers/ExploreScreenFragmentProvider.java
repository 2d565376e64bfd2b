/*
 * Builds the ExploreScreenFragment for its tag and attaches an arguments Bundle naming the screen,
 * then sets the content frame, the home-screen navigation bar and the explore title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import android.os.Bundle;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class ExploreScreenFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(ExploreScreenFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment exploreScreenFragment = new ExploreScreenFragment();
		// setArguments is called on the freshly created fragment before it is added anywhere,
		// which Android requires; the single key "fragment_name" holds "Home Screen".
		Bundle args = new Bundle();
		args.putString("fragment_name", "Home Screen");
		exploreScreenFragment.setArguments(args);
		exploreScreenFragment.setContainerViewId(R.id.content_frame);
		exploreScreenFragment.setTransactionType(0);
		exploreScreenFragment.setHeaderId(R.layout.com_pace_navigation_bar_home_screen);
		exploreScreenFragment.setTitleId(R.string.fg_leftmenu_explore);
		return exploreScreenFragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
