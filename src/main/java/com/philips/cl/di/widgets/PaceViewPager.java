/*
 * Uses one flag to decide whether a ViewPager handles touch. While the flag is off, both intercept
 * and touch return false, so a swipe neither takes the gesture from children nor turns the page.
 */
package com.philips.cl.di.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still changes the page.
 */
public class PaceViewPager extends ViewPager {

	private boolean touchEnabled = true;

	public PaceViewPager(Context context) {
		super(context);
	}

	public PaceViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enablePagerTouch() {
		touchEnabled = true;
	}

	public void disablePagerTouch() {
		touchEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of the short-circuit, the superclass is never called while touch is disabled, so
		// it does not see the gesture at all.
		return touchEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchEnabled && super.onTouchEvent(ev);
	}
}
