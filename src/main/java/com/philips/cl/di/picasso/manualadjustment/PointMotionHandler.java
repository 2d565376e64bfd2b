package com.philips.cl.di.picasso.manualadjustment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.philips.cl.di.picasso.customviews.BCView;
import com.philips.cl.di.picasso.customviews.PointView;

import java.util.ArrayList;

/**
 * This abstract class should be implemented for each point which involves
 * motion. <br>
 * The basic expectation is to get an onTouch event in the coordinate point and
 * its corresponding scaled co-ordinates. The thumb will be moved to that
 * position and only points which have moved will be re-generated and those
 * which don't fall in the path will never be part of the calculation. <br>
 * <br>
 * 
 */
public abstract class PointMotionHandler {

	/**
	 * These indices are also the view ids of the thumbs; updateLandmarkPointsOnUI looks each thumb
	 * up by its index.
	 */
	public int[] MOUTHINDEX = new int[] { 22, 25, 28 };
	public int[] JAWINDEX = new int[] { 0, 5, 8, 11, 16 };
	public int[] NOSEINDEX = new int[] { 19 };

	public View root = null;
	public BCView bcView = null;
	int leftJawIndices[] = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	int rightJawIndices[] = new int[] { 16, 15, 14, 13, 12, 11, 10, 9 };
	int lowerJawLeftIndices[] = new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };
	int lowerJawRightIndices[] = new int[] { 9, 10, 11, 12, 13, 14, 15 };
	int noseWingIndices[] = new int[] { 19, 18, 17, 20, 21 };
	int mouthOuterIndices[] = new int[] { 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 };
	int mouthInnerIndices[] = new int[] { 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 };
	int cheekLeftTopIndices[] = new int[] { 0, 1, 2, 3 };
	int cheekLeftLowerIndices[] = new int[] { 4, 5, 6, 7 };
	int cheekRightLowerIndices[] = new int[] { 9, 10, 11, 12 };
	int cheekRightTopIndices[] = new int[] { 13, 14, 15, 16 };
	int lowerLipIndices[] = new int[] { 23, 24, 25 };
	int upperLipIndices[] = new int[] { 26, 27 };
	// Below point numbers are 0 based index which means read for 0 based index
	// everywhere
	private int point1Index = 0;
	private int point2Index = 16;
	private int point3Index = 8;
	private int point4Index = 19;
	private int point5Index = 22;
	private int point6Index = 28;
	private int point7Index = 5;
	private int point8Index = 11;
	private int point9Index = 25;

	/**
	 * Static, so every handler instance shares one drag anchor and only one drag can be tracked at
	 * a time.
	 */
	public static PointF firstPoint = null;
	public static PointF lastPoint = null;

	public int screenWidth, screenHeight;
	int offsetY, offsetX;

	public int scaledWidth, scaledHeight;

	/**
	 * Constructor to be called by the child method. The preserve the View
	 * handle for further updates
	 * 
	 * @param screenWidth
	 * @param screenHeight
	 * @param offsetX
	 * @param offsetY
	 * @param scaledWidth
	 * @param scaledHeight
	 * @param root
	 * @param bcView
	 */
	public PointMotionHandler(int screenWidth, int screenHeight, int offsetX, int offsetY, int scaledWidth,
			int scaledHeight, View root, BCView bcView) {
		super();
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.offsetY = offsetY;
		this.offsetX = offsetX;
		this.root = root;
		this.scaledWidth = scaledWidth;
		this.scaledHeight = scaledHeight;
		this.bcView = bcView;
	}

	public static void setTestFirstPoint(PointF firstPoint) {
		PointMotionHandler.firstPoint = firstPoint;
	}

	public void setFirstPoint(PointF firstPoint) {
		PointMotionHandler.setTestFirstPoint(firstPoint);
	}

	public static void setTestLastPoint(PointF lastPoint) {
		PointMotionHandler.lastPoint = lastPoint;
	}

	public void setLastPoint(PointF lastPoint) {
    	PointMotionHandler.setTestLastPoint(lastPoint);
    }
	
	/**
	 * Converts a length on a 700-wide reference to this screen: with screenWidth 1080,
	 * getWidth(20) is about 30.86.
	 */
	public float getWidth(float value) {
		return (value / 700) * screenWidth;
	}

	/**
	 * Same conversion against a 1024-high reference: with screenHeight 2048, getHeight(10) is 20.
	 */
	public float getHeight(float value) {
		return (value / 1024) * screenHeight;
	}

	/**
	 * This method implements the ACTION_MOVE event based on the initial and
	 * final touch point. It generates the shifted list of points.
	 * 
	 * @param view
	 * @param event
	 * @param previousPoints
	 * @param updatedPoints
	 * @return
	 */
	public abstract ArrayList<PointF> onTouch(View view, MotionEvent event, ArrayList<PointF> previousPoints,
			ArrayList<PointF> updatedPoints);

	/**
	 * This method moves the imageviews of the landmark points to their new
	 * position
	 * 
	 * @param landmarkPoints
	 */
	public void updateLandmarkPointsOnUI(ArrayList<PointF> landmarkPoints) {
		// Every thumb and contour PointView is repositioned on each call, not only the ones that
		// moved. Each view id looked up here must exist in root.
		PointF mPoint = null;
		ImageView imageView = null;
		for (int i : JAWINDEX) {
			mPoint = landmarkPoints.get(i);
			imageView = (ImageView)root.findViewById(i);
			// Half the offset is taken with integer division (25 gives 12), so the image is placed
			// that far up and left of the landmark.
			imageView.setX((float) (mPoint.x - offsetX / 2));
			imageView.setY((float) (mPoint.y - offsetY / 2));
			imageView.invalidate();
			imageView.requestLayout();
		}

		for (int i : MOUTHINDEX) {
			mPoint = landmarkPoints.get(i);
			imageView = (ImageView)root.findViewById(i);
			imageView.setX((float) (mPoint.x - offsetX / 2));
			imageView.setY((float) (mPoint.y - offsetY / 2));
			imageView.invalidate();
			imageView.requestLayout();
		}

		for (int i : NOSEINDEX) {
			mPoint = landmarkPoints.get(i);
			imageView = (ImageView)root.findViewById(i);
			imageView.setX((float) (mPoint.x - offsetX / 2));
			imageView.setY((float) (mPoint.y - offsetY / 2));
			imageView.invalidate();
			imageView.requestLayout();
		}

		// Contour PointViews have ids 34 plus the landmark index (34 to 50); index 8 is skipped,
		// so id 42 is never updated.
		for (int i = 0; i <= 16; i++) {
			if (i != 8) {
				mPoint = landmarkPoints.get(i);
				PointView mPointView = (PointView) root.findViewById(34 + i);
				mPointView.setXandY(mPoint.x, mPoint.y);
			}
		}
	}

	/**
	 * Method to handle what happens on shifting of the point. All the
	 * re-sampling is governed by this method
	 * 
	 * @param prevPoints
	 * @param shiftX
	 * @param shiftY
	 * @param pointNumber
	 * @return
	 */
	public ArrayList<PointF> shift(ArrayList<PointF> prevPoints, float shiftX, float shiftY, int pointNumber) {

		// The view id selects the branch; an id that is none of the nine point indices returns
		// this empty list.
		ArrayList<PointF> backupPoints = new ArrayList<PointF>();
		// Nose Thumb is moved
		if (pointNumber == point4Index) {
			backupPoints = shiftNosePoints(prevPoints, shiftX, shiftY);
		}

		// Left mouth corner thumb is moved
		if (pointNumber == point5Index) {
			backupPoints = warpPointsAlongX(prevPoints, shiftX, shiftY, mouthOuterIndices, prevPoints.get(MOUTHINDEX[3 - 1]),
					prevPoints.get(MOUTHINDEX[1 - 1]));
		}

		// Right mouth corner thumb is moved
		if (pointNumber == point6Index) {
			backupPoints = warpPointsAlongX(prevPoints, shiftX, shiftY, mouthOuterIndices, prevPoints.get(MOUTHINDEX[1 - 1]),
					prevPoints.get(MOUTHINDEX[3 - 1]));
		}

		// Left top extreme jaw thumb is moved
		if (pointNumber == point1Index) {
			backupPoints = warpPointsAlongXY(prevPoints, shiftX, shiftY, leftJawIndices, prevPoints.get(JAWINDEX[3 - 1]),
					prevPoints.get(JAWINDEX[1 - 1]), true);

		}
		// Right top extreme jaw thumb is moved
		if (pointNumber == point2Index) {
			backupPoints = warpPointsAlongXY(prevPoints, shiftX, shiftY, rightJawIndices,
					prevPoints.get(JAWINDEX[3 - 1]), prevPoints.get(JAWINDEX[5 - 1]), true);
		}
		// Chin thumb is moved
		if (pointNumber == point3Index) {
			// Both chin halves edit prevPoints in place, so the list returned by the second call
			// holds both. Its arguments are read after the first call, so point 8 has already
			// moved.
			warpPointsAlongXY(prevPoints, shiftX, shiftY, lowerJawLeftIndices, prevPoints.get(JAWINDEX[1 - 1]),
					prevPoints.get(JAWINDEX[3 - 1]), true);
			backupPoints = warpPointsAlongXY(prevPoints, shiftX, shiftY, lowerJawRightIndices,
					prevPoints.get(JAWINDEX[5 - 1]), prevPoints.get(JAWINDEX[3 - 1]), true);
		}
		// Lower lip point moved
		if (pointNumber == point9Index) {
			backupPoints = shiftLowerLipPoints(prevPoints, shiftX, shiftY);
		}

		int leftlim1[] = new int[] { 0, 1, 2, 3, 4, 5 };
		int leftlim2[] = new int[] { 6, 7, 8 };
		// LEFT LOWER CHEEK
		if (pointNumber == point7Index) {
			// The first call moves point 5; the second then uses that new position as its moving
			// anchor. Points 0 and 8 are fixed anchors and stay put.
			warpPointsAlongXY(prevPoints, shiftX, shiftY, leftlim1, prevPoints.get(JAWINDEX[1 - 1]),
					prevPoints.get(JAWINDEX[2 - 1]), true);
			backupPoints = warpPointsAlongXY(prevPoints, shiftX, shiftY, leftlim2, prevPoints.get(JAWINDEX[3 - 1]),
					prevPoints.get(JAWINDEX[2 - 1]), true);
		}

		int rightlim1[] = new int[] { 11, 12, 13, 14, 15, 16 };
		int rightlim2[] = new int[] { 8, 9, 10 };
		// RIGHT LOWER CHEEK
		if (pointNumber == point8Index) {
			// Mirror of the left cheek: points 16 and 8 stay, point 11 takes the full shift.
			warpPointsAlongXY(prevPoints, shiftX, shiftY, rightlim1, prevPoints.get(JAWINDEX[5 - 1]),
					prevPoints.get(JAWINDEX[4 - 1]), true);
			backupPoints = warpPointsAlongXY(prevPoints, shiftX, shiftY, rightlim2, prevPoints.get(JAWINDEX[3 - 1]),
					prevPoints.get(JAWINDEX[4 - 1]), true);
		}

		return backupPoints;
	}

	/**
	 * Method to update the lower lip point during a shift
	 * @param prevPoints
	 * @param shiftX
	 * @param shiftY
	 * @return
	 */
	private ArrayList<PointF> shiftLowerLipPoints(ArrayList<PointF> prevPoints, float shiftX, float shiftY) {
		int INNERLIMIT[] = new int[] { 23, 24, 25, 26, 27 };
		PointF tempPoint = null;
		for (int i : INNERLIMIT) {
			tempPoint = new PointF(prevPoints.get(i).x + shiftX, prevPoints.get(i).y + shiftY);
			// Removing and re-adding at the same index replaces the element without shifting the
			// others; the caller's list is changed in place and returned.
			prevPoints.remove(i);
			prevPoints.add(i, tempPoint);
		}
		return prevPoints;
	}

	/**
	 * Method to update the nose point during a shift
	 * @param prevPoints
	 * @param shiftX
	 * @param shiftY
	 * @return
	 */
	private ArrayList<PointF> shiftNosePoints(ArrayList<PointF> prevPoints, float shiftX, float shiftY) {
		int NOSEINNERNOSELIMIT[] = new int[] { 19, 18, 17, 20, 21 };

		PointF tempPoint;
		for (int i : NOSEINNERNOSELIMIT) {
			tempPoint = new PointF((float) (prevPoints.get(i).x + shiftX), (float) (prevPoints.get(i).y + shiftY));
			prevPoints.remove(i);
			prevPoints.add(i, tempPoint);
		}
		return prevPoints;
	}

	/**
	 * Method to update the mouth and lip points along the line
	 * @param prevPoints
	 * @param shiftX
	 * @param shiftY
	 * @param affectedIndices
	 * @param fixedPoint
	 * @param movingPoint
	 * @return
	 */
	private ArrayList<PointF> warpPointsAlongX(ArrayList<PointF> prevPoints, float shiftX, float shiftY,
			int[] affectedIndices, PointF fixedPoint, PointF movingPoint) {
		// Points are shifted in proportion to their x distance from the fixed anchor: the fixed
		// anchor stays and the moving anchor gets the full shift.
		float xDistance = (float) (fixedPoint.x - movingPoint.x);
		float yDistance = (float) (fixedPoint.y - movingPoint.y);

		double euclid = Math.sqrt((float) ((movingPoint.x - fixedPoint.x) * (movingPoint.x - fixedPoint.x))
				+ (float) ((movingPoint.y - fixedPoint.y) * (movingPoint.y - fixedPoint.y)));

		// Anchors closer than 20 px leave every point unchanged, so the shift is never divided by
		// a near-zero anchor distance.
		if (euclid < 20) {
			return prevPoints;

		}
		for (int i : affectedIndices) {
			float newX = prevPoints.get(i).x;
			float newY = prevPoints.get(i).y;
			if (xDistance != 0) {
				newX = prevPoints.get(i).x + (shiftX / xDistance) * (fixedPoint.x - prevPoints.get(i).x);
			}
			if (xDistance != 0) {
				newY = prevPoints.get(i).y + (shiftY / xDistance) * (fixedPoint.x - prevPoints.get(i).x);
			}
			PointF tempPoint = new PointF(newX, newY);
			prevPoints.remove(i);
			prevPoints.add(i, tempPoint);
		}

		return prevPoints;
	}

	
	/**
	 * Method to update the jaw points along the line
	 * @param prevPoints
	 * @param shiftX
	 * @param shiftY
	 * @param affectedIndices
	 * @param fixedPoint
	 * @param movingPoint
	 * @param z
	 * @return
	 */
	private ArrayList<PointF> warpPointsAlongXY(ArrayList<PointF> prevPoints, float shiftX, float shiftY,
			int[] affectedIndices, PointF fixedPoint, PointF movingPoint, boolean z) {
		float xDistance = (float) (fixedPoint.x - movingPoint.x);
		float yDistance = (float) (fixedPoint.y - movingPoint.y);

		double euclid = Math.sqrt((float) ((movingPoint.x - fixedPoint.x) * (movingPoint.x - fixedPoint.x))
				+ (float) ((movingPoint.y - fixedPoint.y) * (movingPoint.y - fixedPoint.y)));
		if (euclid < 20) {
			return prevPoints;
		}
		// Each axis scales with distance from the fixed anchor. Example: fixed x 100, moving x 200
		// and shiftX 10 move a point at x 150 to 155 and the moving anchor to 210.
		for (int i : affectedIndices) {
			float newX = prevPoints.get(i).x;
			float newY = prevPoints.get(i).y;
			if (xDistance != 0) {
				newX = prevPoints.get(i).x + (shiftX / xDistance) * (fixedPoint.x - prevPoints.get(i).x);
			}
			if (yDistance != 0) {
				newY = prevPoints.get(i).y + (shiftY / yDistance) * (fixedPoint.y - prevPoints.get(i).y);
			}
			PointF tempPoint = new PointF(newX, newY);
			prevPoints.remove(i);
			prevPoints.add(i, tempPoint);
		}

		return prevPoints;
	}
}
