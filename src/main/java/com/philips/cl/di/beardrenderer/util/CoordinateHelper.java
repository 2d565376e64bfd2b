/*
 * Flattens the landmarks of one face into an interleaved float array x0, y0, x1, y1, and so on.
 */
package com.philips.cl.di.beardrenderer.util;

import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.Landmarks;

public class CoordinateHelper {

	public static float[] getFacialLandmarks(LandMarkInfo landMarkInfo,
			int faceIndex) {

		// faceIndex must lie within getFaceSet(), or array access throws.
		Landmarks[] landMarksArray = landMarkInfo.getFaceSet()[faceIndex]
				.getLandmarkset().getLandmarks();

		// For example, three landmarks give six floats, with landmark i at indices 2i and 2i+1.
		float[] facialArray = new float[landMarksArray.length * 2];
		int count = 0;
		for (int i = 0; i < landMarksArray.length; i++) {
			Landmarks landmark = landMarksArray[i];
			facialArray[count++] = landmark.getX();
			facialArray[count++] = landmark.getY();
		}

		return facialArray;

	}

}
