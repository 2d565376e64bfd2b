/*
 * A ScrollView that reports each scroll position change to an optional listener and whose
 * scrolling can be switched off. When scrolling is off, it does not intercept child touches and
 * refuses the initial ACTION_DOWN, so it does not take up the gesture.
 */
package com.philips.cl.di.picasso.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.philips.cl.di.figaro.utils.ScrollViewListener;

public class ObservableScrollView extends ScrollView {
	private ScrollViewListener scrollListener = null;
	private boolean scrollingEnabled = true;

	public ObservableScrollView(final Context context) {
		super(context);
	}

	public ObservableScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/*This method inform the scroll position to container has registered for ScrollViewListener.*/
	public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		// The listener is told after the superclass has handled the change; with no listener set,
		// nothing is forwarded.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	public void setScrollingEnabled(boolean scroll) {
		this.scrollingEnabled = scroll;
	}
	public boolean isScrollable() {
		return scrollingEnabled;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the initial down event is gated: when scrolling is off it returns false, declining
		// the gesture, while any later event still goes to the superclass.
		if (ev.getAction()==MotionEvent.ACTION_DOWN)
		{
		    if (scrollingEnabled)
		    {
		        return super.onTouchEvent(ev);
		    }
		    return scrollingEnabled;

		}
		return super.onTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrolling is off, touches are never intercepted, so the children receive them.
		if (!scrollingEnabled) return false;
	    return super.onInterceptTouchEvent(ev);
	}
}
