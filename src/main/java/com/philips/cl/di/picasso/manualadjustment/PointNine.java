/*
 * Drags the lower-lip thumb, landmark 25, and moves lip landmarks 23 to 27 by the same step.
 * ACTION_DOWN records the shared anchor. Each ACTION_MOVE inside the box moves the thumb, shifts
 * and redraws the landmarks, then re-anchors. Handled events are also forwarded to bcView at
 * landmark 25.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 9 in the manual facial adjustment
 * screen
 */
public class PointNine extends PointMotionHandler {

	public PointNine(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		PointF tempPoint2 = previousPoints.get(MOUTHINDEX[3 - 1]);
		float xBound2 = tempPoint2.x - getWidth(40);

		// x stays getWidth(40) inside each of the mouth corners, 22 and 28.
		float xBound1 = previousPoints.get(MOUTHINDEX[1 - 1]).x + getWidth(40);
		// Screen y grows downward, so the top edge sits below the lower of the two corners.
		// Corners at y 500 and 510 give 510 plus getHeight(10).
		float yBound1 = (float) Math
				.max((float) previousPoints.get(MOUTHINDEX[1 - 1]).y, (float) previousPoints.get(MOUTHINDEX[3 - 1]).y)
				+ getHeight(10);

		float yBound2 = previousPoints.get(JAWINDEX[3 - 1]).y - getHeight(40);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(25).x, previousPoints.get(25).y);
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

				// The step is measured from the last accepted position. An event outside the box
				// neither moves the thumb nor re-anchors, so the next accepted move carries the
				// full jump.
				float deltaX = lastPoint.x - firstPoint.x;
				float deltaY = lastPoint.y - firstPoint.y;
				setFirstPoint(lastPoint);
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);
				bcView.onTouchEvent(event, previousPoints.get(25).x, previousPoints.get(25).y);
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(25).x, previousPoints.get(25).y);
			break;
		}
		return updatedPoints;
	}

}
