/*
 * Shows five pages in a ViewPager without creating any views: instantiateItem returns an existing
 * child of the container found by id, and that child also serves as the page key that
 * isViewFromObject compares by identity.
 */
package com.philips.cl.di.picasso.shavingadvice.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;

public class ScreenSlidePagerAdapter extends PagerAdapter{

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int resId = 0;
		// Pages follow position, not the numbers in the id names; for example, position 1 maps to
		// page_three_jaw and 3 maps to page_one_cheeks.
		switch (position) {
		case 0:
			resId = R.id.page_zero_welcome;
			break;
		case 1:
			resId = R.id.page_three_jaw;
			break;
		case 2:
			resId = R.id.page_two_mouth;
			break;
		case 3:
			resId = R.id.page_one_cheeks;
			break;
		case 4:
			resId = R.id.page_four_neck;
			break;

		default:
			break;
		}

		return container.findViewById(resId);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages stay in the container; instantiateItem finds them again by id.
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
