package com.philips.cl.di.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A VolleyImageView whose size can be fixed in code with setWidth and setHeight. Once both are
 * set the view measures itself at that size, whatever its parent offers.
 */
public class CustomNetworkImageView extends VolleyImageView {

	private int fixedWidth;
	private int fixedHeight;

	public CustomNetworkImageView(Context context) {
		super(context);
	}

	public CustomNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setWidth(int width) {
		fixedWidth = width;
		requestLayout();
	}

	public void setHeight(int height) {
		fixedHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (fixedWidth > 0 && fixedHeight > 0) {
			setMeasuredDimension(fixedWidth, fixedHeight);
		}
	}
}
