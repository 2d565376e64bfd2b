package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide menu's pane layout: the support SlidingPaneLayout (menu first, content second), under
 * the name the layouts and SlidePannelActivity use.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

	public SlidingPaneLayout(Context context) {
		super(context);
	}

	public SlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
