/*
 * Handles MyRegisterProductsDetailView.TAG by creating a MyRegisterProductsDetailView in the
 * content frame under a back-only navigation bar with the product-catalog title.
 */
package com.philips.cl.di.picasso.fragmentstack.providers;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.productHelps.MyRegisterProductsDetailView;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;

public class MyRegisterProductsDetailViewProvider implements FragmentProvider {
	@Override
	public boolean supports(String tag) {
		return matchesTag(tag);
	}

	/**
	 * Returns true for the TAG in any letter case; a null tag throws NullPointerException.
	 */
	private boolean matchesTag(String tag) {		
		if(tag.equalsIgnoreCase(MyRegisterProductsDetailView.TAG)) {
			return true;
		}
		return false;
	}

	/**
	 * Each call returns a new, fully configured instance.
	 */
	@Override
	public BaseStackFragment getFragemnt() {		
		BaseStackFragment fragment = new MyRegisterProductsDetailView();		
		fragment.setContainerViewId(R.id.content_frame);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_product_catalog);
		fragment.setTransactionType(0);
		return fragment;
	}

	/**
	 * No analytics tag; null is returned.
	 */
	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
