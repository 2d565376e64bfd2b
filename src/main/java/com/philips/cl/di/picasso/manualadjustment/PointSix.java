/*
 * Drags the thumb for mouth landmark 28 and stretches the outer mouth outline toward it.
 * ACTION_DOWN sets the shared anchor. An ACTION_MOVE inside the box moves the thumb, shifts and
 * redraws the landmarks by the step since the anchor, then re-anchors. Handled events go to bcView
 * at landmark 28.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 6 in the manual facial adjustment
 * screen
 */
public class PointSix extends PointMotionHandler {
	public PointSix(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		// x lies between nose landmark 19 and landmark 4 minus getWidth(20), and y between
		// landmark 19 and mouth landmark 25; every edge is exclusive.
		float xBound2 = previousPoints.get(4).x - getWidth(20);
		float xBound1 = previousPoints.get(NOSEINDEX[0]).x;
		float yBound1 = previousPoints.get(NOSEINDEX[0]).y;
		float yBound2 = previousPoints.get(MOUTHINDEX[2 - 1]).y;

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(28).x, previousPoints.get(28).y);
				synchronized(this){
				setFirstPoint(new PointF((float) event.getRawX(),(float) event.getRawY()));
				}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getRawX() < xBound2 && event.getRawX() > xBound1 && event.getRawY() > yBound1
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
				// shift warps mouth landmarks 22 to 33 along x with landmark 22 fixed, so landmark
				// 28 takes the full step and 22 takes none. y is also scaled by the x distance, so
				// when 22 and 28 share an x, no point moves.
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);

				bcView.onTouchEvent(event, previousPoints.get(28).x, previousPoints.get(28).y);
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(28).x, previousPoints.get(28).y);
			break;
		}
		return updatedPoints;
	}

}
