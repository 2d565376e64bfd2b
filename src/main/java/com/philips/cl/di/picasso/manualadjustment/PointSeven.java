/*
 * Drags the thumb for jaw landmark 5 and warps the jaw on both sides of it. ACTION_DOWN sets the
 * anchor that all handlers share. An accepted ACTION_MOVE moves the thumb, shifts and redraws the
 * landmarks by the step, then re-anchors. Handled events are forwarded to bcView at landmark 5.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 7 in the manual facial adjustment
 * screen
 */
public class PointSeven extends PointMotionHandler {

	public PointSeven(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		// x lies between mouth landmark 28 plus getWidth(20) and jaw landmark 0 minus
		// getWidth(10). y lies between landmark 28 and jaw landmark 8 minus getHeight(20).
		float xBound1 = previousPoints.get(MOUTHINDEX[3 - 1]).x + getWidth(20);
		float xBound2 = previousPoints.get(JAWINDEX[1 - 1]).x - getWidth(10);
		float yBound1 = previousPoints.get(MOUTHINDEX[3 - 1]).y;
		float yBound2 = previousPoints.get(JAWINDEX[3 - 1]).y - getHeight(20);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(5).x, previousPoints.get(5).y);
				synchronized(this){
				setFirstPoint(new PointF((float) event.getRawX(),(float) event.getRawY()));
				}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getRawX() > xBound1 && event.getRawX() < xBound2 && event.getRawY() > yBound1
					&& event.getRawY() < yBound2) {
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
				// For id 5, shift warps landmarks 0 to 5 with 0 fixed, and landmarks 6 to 8 with 8
				// fixed. Each half is skipped on its own when its two ends are under 20 px apart.
				// For example, with 0 at y 300, 5 at y 500 and shiftY of 10, a point at y 400
				// moves to 405.
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);
				bcView.onTouchEvent(event, previousPoints.get(5).x, previousPoints.get(5).y);
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(5).x, previousPoints.get(5).y);
			break;
		}
		return updatedPoints;
	}

}
