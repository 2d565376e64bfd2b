/*
 * Drags the thumb for landmark 11 and warps jaw landmarks 8 to 16 after it. ACTION_DOWN stores the
 * raw touch in the static firstPoint, which all handlers share. Each ACTION_MOVE inside a box
 * built from the current landmarks moves the thumb, passes the step since that anchor to shift and
 * updateLandmarkPointsOnUI, then re-anchors. Down, accepted moves and up also go to bcView with
 * landmark 11's position.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 8 in the manual facial adjustment
 * screen
 */
public class PointEight extends PointMotionHandler {
	public PointEight(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		// x must stay between jaw landmark 16 plus getWidth(10) and mouth landmark 22 minus
		// getWidth(20). getWidth scales from a 700 px reference, so on a 1400 px screen
		// getWidth(20) is 40.
		float xBound2 = previousPoints.get(MOUTHINDEX[1 - 1]).x - getWidth(20);
		float xBound1 = previousPoints.get(JAWINDEX[5 - 1]).x + getWidth(10);
		float yBound1 = previousPoints.get(MOUTHINDEX[1 - 1]).y;
		float yBound2 = previousPoints.get(JAWINDEX[3 - 1]).y - getHeight(20);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(11).x, previousPoints.get(11).y);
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

				// The step is measured from the last accepted position. A move outside the box
				// does nothing and does not re-anchor, so the next accepted move carries the whole
				// jump.
				float deltaX = lastPoint.x - firstPoint.x;
				float deltaY = lastPoint.y - firstPoint.y;
				setFirstPoint(lastPoint);
				// shift chooses its warp by the view id, so this thumb's id must be 11.
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);
				bcView.onTouchEvent(event, previousPoints.get(11).x, previousPoints.get(11).y);
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(11).x, previousPoints.get(11).y);
			break;
		}
		return updatedPoints;
	}

}
