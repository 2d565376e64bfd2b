package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.philips.cl.di.picasso.shavingadvice.views.FontTextView;

/**
 * The app's TextView of the product screens; a FontTextView, so a layout may give it a fontName.
 */
public class CustomTextView extends FontTextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
