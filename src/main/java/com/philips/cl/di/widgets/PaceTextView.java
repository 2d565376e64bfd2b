package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.philips.cl.di.picasso.shavingadvice.views.FontTextView;

/**
 * The app's TextView of the recommended lists; a FontTextView, so a layout may give it a fontName.
 */
public class PaceTextView extends FontTextView {

	public PaceTextView(Context context) {
		super(context);
	}

	public PaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
