/*
 * Drags the thumb for jaw landmark 0 and warps jaw landmarks 0 to 7 after it. ACTION_DOWN sets the
 * shared anchor. An accepted ACTION_MOVE moves the thumb, shifts and redraws the landmarks by the
 * step, then re-anchors. Handled events reach bcView at landmark 0.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 1 in the manual facial adjustment
 * screen
 */
public class PointOne extends PointMotionHandler {

	public PointOne(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		// x must exceed mouth landmark 28 and stay getWidth(40) short of scaledWidth. Here y must
		// be smaller than yBound1, the y of nose landmark 19, and larger than yBound2, which is
		// getHeight(300).
		float xBound1 = previousPoints.get(MOUTHINDEX[3 - 1]).x + 0;
		float xBound2 = scaledWidth - getWidth(40);
		float yBound1 = previousPoints.get(NOSEINDEX[0]).y;
		float yBound2 = getHeight(300);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(0).x, previousPoints.get(0).y);
				synchronized(this){
				setFirstPoint(new PointF((float) event.getRawX(),(float) event.getRawY()));
				}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getRawX() > xBound1 && event.getRawY() < yBound1 && event.getRawX() < xBound2
					&& event.getRawY() > yBound2) {
				view.setX((float) (event.getRawX() - offsetX / 2));
				view.setY((float) (event.getRawY() - offsetY / 2));
				view.invalidate();
				view.requestLayout();
				synchronized(this){
					lastPoint = new PointF((float) event.getRawX(),(float) event.getRawY());
				}

				float deltaX = lastPoint.x - firstPoint.x;
				float deltaY = lastPoint.y - firstPoint.y;
				setFirstPoint(lastPoint);
				// shift warps landmarks 0 to 7 along both axes with landmark 8 fixed, scaling each
				// axis by its own distance. It skips the warp when landmarks 0 and 8 are under 20
				// px apart.
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);

				bcView.onTouchEvent(event, previousPoints.get(0).x, previousPoints.get(0).y);
				bcView.bringToFront();
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(0).x, previousPoints.get(0).y);
			break;
		}
		return updatedPoints;
	}
}
