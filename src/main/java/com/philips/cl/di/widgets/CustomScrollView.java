package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.philips.cl.di.picasso.utils.VerticalScrollView;

/**
 * A VerticalScrollView that, while scrolling is disabled, also takes no drag from its children,
 * so a drag on the content moves nothing until setScrollingEnabled(true).
 */
public class CustomScrollView extends VerticalScrollView {

	private boolean scrollingEnabled = true;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setScrollingEnabled(boolean scrollingEnabled) {
		super.setScrollingEnabled(scrollingEnabled);
		this.scrollingEnabled = scrollingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollingEnabled && super.onInterceptTouchEvent(event);
	}
}
