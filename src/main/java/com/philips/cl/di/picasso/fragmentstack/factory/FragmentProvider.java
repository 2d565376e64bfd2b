/*
 * Contract FragmentFactory relies on: claim a tag via supports, then supply its fragment and
 * analytics tag.
 */
package com.philips.cl.di.picasso.fragmentstack.factory;

import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;

public interface FragmentProvider {
	boolean supports(String tag);
	BaseStackFragment getFragemnt();
	String getAnalyticsTag();
}
