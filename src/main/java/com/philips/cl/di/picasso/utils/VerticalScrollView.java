/*
 * Scroll view that takes over vertical drags but leaves mostly horizontal ones to its children.
 * setScrollingEnabled can turn its scrolling off.
 */
package com.philips.cl.di.picasso.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	private float lastX;
	private float totalDx;
	private float lastY;
	private float totalDy;
	
	private boolean scrollingEnabled=true;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	  
	@Override
	public boolean onInterceptTouchEvent( MotionEvent event ) {
		switch ( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			totalDx=totalDy=0;
			lastX=event.getX();
			lastY=event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x=event.getX();
			float y=event.getY();
			float dx=x-lastX;
			float dy=y-lastY;
			lastX=x;
			lastY=y;
			
			// Absolute distances are summed over the whole gesture, so changes of direction still
			// count. Example: moves of (5, 2) then (-4, 1) give a totalDx of 9 against a totalDy
			// of 3, so the event is not intercepted.
			totalDx+=Math.abs(dx);
			totalDy+=Math.abs(dy);

			// Mostly horizontal movement is left to the children
			if(totalDx > totalDy) {
				return false;
			}
			break;
		}
		return scrollingEnabled && super.onInterceptTouchEvent( event );
	}
	
	public void setScrollingEnabled(boolean scrollingEnabled) {
		this.scrollingEnabled = scrollingEnabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// When scrolling is disabled, returning false on the down event declines the gesture, and
		// the view gets no further events for it.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
	       if (scrollingEnabled) {
	           return super.onTouchEvent(event);
	       }
	       return scrollingEnabled;
		}
		return super.onTouchEvent(event);
	}
}
