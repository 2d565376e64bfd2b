/*
 * Drags the nose thumb, landmark 19, and moves the nose landmarks with it. ACTION_DOWN sets the
 * anchor that all handlers share. An ACTION_MOVE inside the allowed box moves the thumb, shifts
 * the points by the step since the anchor, redraws them and re-anchors. Handled events also go to
 * bcView at landmark 19.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

/**
 * Class to handle the movement of the point 4 in the manual facial adjustment
 * screen
 */
public class PointFour extends PointMotionHandler {
	
	public PointFour(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth, int scaledHeight,
			View root, BCView bcView) {
		super(screenWidth, screenHeight, offsetX, offsetY, scaledWidth, scaledHeight, root, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints) {
		final int action = event.getAction();
		final int viewId = view.getId();

		// x lies between mouth landmarks 22 and 28, each pulled inward by getWidth(20). y lies
		// between jaw landmark 0 and landmark 22 minus getHeight(10). getHeight scales from a 1024
		// px reference, so a 2048 px screen gives 20.
		float xBound1 = previousPoints.get(MOUTHINDEX[1 - 1]).x + getWidth(20);
		float xBound2 = previousPoints.get(MOUTHINDEX[3 - 1]).x - getWidth(20);
		float yBound1 = previousPoints.get(JAWINDEX[1 - 1]).y;
		float yBound2 = previousPoints.get(MOUTHINDEX[1 - 1]).y - getHeight(10);

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bcView.onTouchEvent(event, previousPoints.get(19).x, previousPoints.get(19).y);
				synchronized(this){
				setFirstPoint(new PointF((float) event.getRawX(),(float) event.getRawY()));
				}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getRawX() > xBound1 && event.getRawX() < xBound2 && event.getRawY() > yBound1
					&& event.getRawY() < yBound2) {
				// offsetX / 2 is integer division, so an offset of 31 subtracts 15.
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
				// For id 19, shift adds the same step to landmarks 17 to 21, so the nose moves as
				// one rigid piece.
				updatedPoints = shift(previousPoints, deltaX, deltaY, viewId);
				updateLandmarkPointsOnUI(updatedPoints);
				bcView.onTouchEvent(event, previousPoints.get(19).x, previousPoints.get(19).y);
			}
			break;
		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(19).x, previousPoints.get(19).y);
			break;
		}
		return updatedPoints;
	}

}
