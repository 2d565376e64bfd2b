package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The partner logo of an explore card: a VolleyImageView that loads the logo URL.
 */
public class VolleyImageViewPartnerLogo extends VolleyImageView {

	public VolleyImageViewPartnerLogo(Context context) {
		super(context);
	}

	public VolleyImageViewPartnerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolleyImageViewPartnerLogo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
