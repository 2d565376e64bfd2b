/*
 * Draws a single white point of stroke width 5 at a coordinate set from outside.
 */
package com.philips.cl.di.picasso.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointView extends View {
	private Paint paint;
	private float pointX;
	private float pointY;

	public PointView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		initPaint();
	}

	public PointView(final Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	/**
	 * Overrides View.getX and getY to return the drawn point rather than the view's position, so
	 * any caller of these getters sees the point's coordinates.
	 */
	@Override
	public float getX() {
		return pointX;
	}
	@Override
	public float getY() {
		return pointY;
	}
	public void setXandY(final float x, final float y) {
		pointX = x;
		pointY = y;
		invalidate();
		// Every move of the point triggers both a redraw and a layout pass.
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawPoint(pointX, pointY, paint);
		super.onDraw(canvas);
	}
}
