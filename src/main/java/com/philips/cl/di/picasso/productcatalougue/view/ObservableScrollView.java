/*
 * ScrollView that reports every scroll position change to an optional ScrollViewListener and can
 * be switched off for scrolling. While disabled it neither intercepts touches from its children
 * nor takes the initial down event, so touches are left to children or parent views.
 */
package com.philips.cl.di.picasso.productcatalougue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.philips.cl.di.picasso.utils.ScrollViewListener;

public class ObservableScrollView extends ScrollView {

	/**
	 * Null until set; onScrollChanged skips the callback while it is null.
	 */
	private ScrollViewListener scrollViewListener = null;
	private boolean scrollingEnabled = true;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	public boolean isScrollable() {
		return scrollingEnabled;
	}

	@Override
    public boolean onTouchEvent(MotionEvent ev) {

    // Only ACTION_DOWN is gated; returning false for it means this view gets no further events of
    // that gesture, so the later move events that would scroll never arrive here.
    switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:
            if (scrollingEnabled)
                return super.onTouchEvent(ev);

            // Do not consume the event and notify the touch is not handled
            return false;

        default:
            return super.onTouchEvent(ev);
        }
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (!scrollingEnabled)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

}
