package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Volley image view under the name the article, product and style screens use. It is the same
 * view as VolleyImageView, whose API (and ResponseObserver) it shares.
 */
public class VolleyImageViewUpdated extends VolleyImageView {

	public VolleyImageViewUpdated(Context context) {
		super(context);
	}

	public VolleyImageViewUpdated(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolleyImageViewUpdated(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
