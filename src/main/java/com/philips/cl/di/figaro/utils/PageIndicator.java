package com.philips.cl.di.figaro.utils;

import android.support.v4.view.ViewPager;

/**
 * A view showing which page of a ViewPager is current.
 */
public interface PageIndicator {

	void setViewPager(ViewPager viewPager);

	void setCurrentItem(int item);
}
