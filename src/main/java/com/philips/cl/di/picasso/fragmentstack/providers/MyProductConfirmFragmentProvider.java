/*
 * Builds MyProductConfirmFragment for its own tag and passes that same tag back in the arguments
 * Bundle, then targets the content frame with a back-only navigation bar and the find-my-products
 * title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import android.os.Bundle;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.MyProductConfirmFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class MyProductConfirmFragmentProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(MyProductConfirmFragment.TAG)) {
			return true;
		}
		return false;
	}

	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment myProductConfirmFragment = new MyProductConfirmFragment();
		// The "fragment_name" argument holds MyProductConfirmFragment.TAG itself, while the
		// explore provider stores a fixed label; the arguments are set while the fragment is still
		// unattached.
		Bundle args = new Bundle();
		args.putString("fragment_name", MyProductConfirmFragment.TAG);
		myProductConfirmFragment.setArguments(args);
		
		myProductConfirmFragment.setContainerViewId(R.id.content_frame);		
		myProductConfirmFragment.setTransactionType(0);
		myProductConfirmFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		myProductConfirmFragment.setTitleId(R.string.fg_product_find_my_products);
		return myProductConfirmFragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
