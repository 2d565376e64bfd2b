/*
 * A ViewPager that ignores swipes until setPagingEnabled(true) is called. It also sizes its own
 * height to fit its tallest child.
 */
package com.philips.cl.di.picasso.shavingadvice.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NonSwipeableViewPager extends ViewPager {
	/**
	 * This starts false, so a new pager ignores all touch. Both touch overrides check it on every
	 * event.
	 */
	private boolean pagingEnabled = false;

	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (pagingEnabled) {
			return super.onTouchEvent(ev);
		}

		// When paging is off, the touch is reported as not consumed, so the page changes only
		// through code.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		// Not intercepting leaves the touch events to the child views.
		return false;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	 @Override     
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {         
	
		 // The first pass runs ViewPager's own measuring before the children's heights are read.
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 int height = 0;
		 
	     for(int i = 0; i < getChildCount(); i++) {
	         View child = getChildAt(i);
	         // Each child is measured at the pager's width but with unlimited height, so it
	         // reports its natural height.
	         child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	         int h = child.getMeasuredHeight();
	         
	         if (h > height) 
	        	 height = h;
	     }
	     
	     // For example, children of 120 and 300 px give an EXACTLY spec of 300. With no children
	     // the height is 0.
	     heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
	     super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
	 }
}
