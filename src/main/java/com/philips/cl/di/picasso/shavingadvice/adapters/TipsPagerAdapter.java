/*
 * Shows three tip pages in a ViewPager by returning existing children of the container found by
 * id, so each returned view is also the key that isViewFromObject compares by identity.
 */
package com.philips.cl.di.picasso.shavingadvice.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;

public class TipsPagerAdapter extends PagerAdapter{

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int resID=0;
		// Position 1 maps to page_two_during and 2 maps to page_three_after; the numbers in the id
		// names do not give the order.
		switch (position) {
		case 0:
			resID=R.id.page_zero_pre;
			break;
		case 1:
			resID=R.id.page_two_during;
			break;
		case 2:
			resID=R.id.page_three_after;
			break;

		default:
			break;
		}
		return container.findViewById(resID);
	}
	
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The pages stay in the container so instantiateItem can find them again.
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
