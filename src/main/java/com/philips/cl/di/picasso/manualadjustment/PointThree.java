/*
 * Drag handler for one landmark view. On each accepted move it moves the touched view, turns the
 * finger's travel since the last accepted event into a delta, and has shift build new landmark
 * points, which are pushed to the UI and returned. firstPoint is set on ACTION_DOWN, read on
 * ACTION_MOVE and moved forward after every accepted move, so a drag needs a down event first.
 * Every event is also passed to bcView, anchored on point 8.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

import java.util.ArrayList;

public class PointThree extends PointMotionHandler {

	public PointThree(int originalHeight, int originalWidth,
			int ovalLifeRibbonWidth, int ovalLifeRibbonHeight,
			int wRelWidth, int wRelHeight, View imageViewerLandmarksView, BCView bcView) {
		super(originalHeight, originalWidth, ovalLifeRibbonWidth,
				ovalLifeRibbonHeight, wRelWidth, wRelHeight, imageViewerLandmarksView, bcView);

	}

	@Override
	public ArrayList<PointF> onTouch(View v, MotionEvent event, ArrayList<PointF> previousPoints, ArrayList<PointF> updatedPoints) {

		int action = event.getAction();
		int code = v.getId();

		// previousPoints must hold at least 29 entries, since index 28 is read on every event.
		float P_LFT=previousPoints.get(22).x;
		float P_RGH=previousPoints.get(28).x;
		float P_TOP=previousPoints.get(25).y+getHeight(20);
		// The bottom bound sits getHeight(20) above the lower edge of the vertically centred
		// image: with screenHeight 1000 and scaledHeight 800 the edge is 800 + 100 = 900.
		float P_BOM=scaledHeight+((screenHeight-scaledHeight)/2)-getHeight(20);

		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			bcView.onTouchEvent(event, previousPoints.get(8).x, previousPoints.get(8).y);
			bcView.bringToFront();

			synchronized (this) 
			{
				firstPoint = new PointF(event.getRawX(), event.getRawY());
			}
			break;

		case MotionEvent.ACTION_MOVE:

			// Moves outside this strict box are ignored and leave firstPoint unchanged, so the
			// next accepted move's delta spans all the skipped travel.
			if((event.getRawX()>P_LFT && event.getRawX()<P_RGH) && (event.getRawY()>P_TOP && event.getRawY()<  P_BOM))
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
				// Deltas are incremental: going from (100,200) to (110,195) gives dX 10 and dY -5,
				// and firstPoint then becomes (110,195).
				float dX = lastPoint.x - firstPoint.x;
				float dY = lastPoint.y - firstPoint.y;
				firstPoint = lastPoint;

				updatedPoints=shift(previousPoints,dX,dY,code);

				updateLandmarkPointsOnUI(updatedPoints);

				bcView.onTouchEvent(event, previousPoints.get(8).x, previousPoints.get(8).y);
				bcView.bringToFront();
			}

			break;

		case MotionEvent.ACTION_UP:

			bcView.onTouchEvent(event, previousPoints.get(8).x, previousPoints.get(8).y);
			bcView.bringToFront();
			break;

		}

		// Returns updatedPoints unchanged unless a move was accepted.
		return updatedPoints;
	}

}
