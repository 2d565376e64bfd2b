/*
 * Follows the same drag flow as the other point handlers, with its own box. The box is bounded by
 * point 22's x and point 19's y on one side, and by getWidth(60) and getHeight(300) on the other.
 * bcView is anchored on point 16 and is not brought to the front. A drag still needs the
 * firstPoint stored on ACTION_DOWN before any accepted move.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

public class PointTwo extends PointMotionHandler {

	public PointTwo(int originalHeight, int originalWidth,
			int ovalLifeRibbonWidth, int ovalLifeRibbonHeight,
			int wRelWidth, int wRelHeight,
			View imageViewerLandmarksView, BCView bcView) {
		super(originalHeight, originalWidth, ovalLifeRibbonWidth,
				ovalLifeRibbonHeight, wRelWidth, wRelHeight,
				imageViewerLandmarksView, bcView);
	}

	@Override
	public ArrayList<PointF> onTouch(View v, MotionEvent event, ArrayList<PointF> previousPoints, ArrayList<PointF> updatedPoints) {

		int action = event.getAction();
		int code = v.getId();

		// previousPoints must hold at least 23 entries (index 22).
		float P_LFT=previousPoints.get(22).x;
		float P_RGH=getWidth(60);
		float P_TOP=previousPoints.get(19).y;
		float P_BOM=getHeight(300);

		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			bcView.onTouchEvent(event, previousPoints.get(16).x, previousPoints.get(16).y);
			synchronized (this) 
			{
				firstPoint = new PointF(event.getRawX(), event.getRawY());
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// A move is accepted only when raw x lies strictly between getWidth(60) and point 22's
			// x, and raw y strictly between getHeight(300) and point 19's y. If either bound pair
			// is not in that order, no move passes.
			if((event.getRawX()<P_LFT && event.getRawY()<P_TOP) && (event.getRawX()>P_RGH && event.getRawY()>P_BOM))
			{
				float x2=event.getRawX();
				float y2=event.getRawY();

				v.setX(x2-(offsetX/2));
				v.setY(y2-(offsetY/2));
				v.invalidate();

				v.requestLayout();
				synchronized (this) {
					lastPoint = new PointF(event.getRawX(), event.getRawY());
				}
				// The delta is measured from the last accepted position, and firstPoint then takes
				// that position, so each stretch of travel is applied once.
				float dX = lastPoint.x - firstPoint.x;
				float dY = lastPoint.y - firstPoint.y;
				firstPoint = lastPoint;

				updatedPoints=shift(previousPoints,dX,dY,code);

				updateLandmarkPointsOnUI(updatedPoints);

				bcView.onTouchEvent(event, previousPoints.get(16).x, previousPoints.get(16).y);
			}

			break;

		case MotionEvent.ACTION_UP:
			bcView.onTouchEvent(event, previousPoints.get(16).x, previousPoints.get(16).y);
			break;

		}

		// Returns updatedPoints unchanged unless a move was accepted.
		return updatedPoints;
	}

}
