/*
 * Factory that maps a PointIndexEnum value to its handler subclass, passing the same eight
 * arguments to each constructor. The caller's relativeWidth and relativeHeight fill the wRelWidth
 * and wRelHeight slots. It returns null for a null index or for any enum value without a case.
 */
package com.philips.cl.di.picasso.manualadjustment;

import android.view.View;

import com.philips.cl.di.picasso.customviews.BCView;

public class RequestHandler {

	
	/* (non-Javadoc)
	 * Creates the PointMotionHandler matching the given point index
	 * by instantiating the corresponding PointXXX class; null if none matches.
	 * */
	public static PointMotionHandler createPointMotionHandler(PointIndexEnum pointIndex, int originalHeight, int originalWidth,
			int ovalLifeRibbonWidth, int ovalLifeRibbonHeight,
			int relativeWidth, int relativeHeight,
			View landmarksViewer, BCView bcView) {

		PointMotionHandler pointMotionHandler = null;

		// A switch on a null enum reference would throw NullPointerException, so null is answered
		// before the switch.
		if (pointIndex == null) {
			return pointMotionHandler;
		}

		// Each call builds a new handler; nothing is cached, so two calls with POINT3 give two
		// separate PointThree objects.
		switch(pointIndex) {

		case POINT1:
			pointMotionHandler = new PointOne(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT2:
			pointMotionHandler = new PointTwo(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT3:
			pointMotionHandler = new PointThree(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT4:
			pointMotionHandler = new PointFour(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT5:
			pointMotionHandler = new PointFive(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT6:
			pointMotionHandler = new PointSix(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT7:
			pointMotionHandler = new PointSeven(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT8:
			pointMotionHandler = new PointEight(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;

		case POINT9:
			pointMotionHandler = new PointNine(originalHeight, originalWidth,
					ovalLifeRibbonWidth, ovalLifeRibbonHeight,
					relativeWidth, relativeHeight,
					landmarksViewer, bcView);
			break;
		}

		// Still null here if the enum has a value that no case above handles.
		return pointMotionHandler;
	}

}
