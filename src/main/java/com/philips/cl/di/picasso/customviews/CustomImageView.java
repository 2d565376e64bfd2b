/*
 * Shows a drawable that can be pinch-zoomed and dragged by driving the ImageView's matrix. While
 * the zoom factor is 1, onMeasure fits the drawable inside the view and centres it; otherwise it
 * rebuilds the current matrix for the new size, keeping the same image point at the view centre. A
 * ScaleGestureDetector sees every touch first, and its listener switches the state to ZOOM and
 * scales baseMatrix. The touch listener moves baseMatrix by finger deltas only outside ZOOM. The
 * zoom factor, fitted image size and matrix go into the instance-state bundle and are read back
 * into the saved* fields for the next measure.
 */
package com.philips.cl.di.picasso.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
	private Context context;
	private ScaleGestureDetector scaleDetector;
	private Matrix baseMatrix, changedMatrix; //matrix which contains all matrix changes resulted after translate or scale.
	/**
	 * Scratch buffer for the nine matrix entries, shared by every matrix read and write.
	 */
	private float[] matrixValues;
	private Matrix savedMatrix;
	private State state;
	/**
	 * Loose limits used while pinching: minZoom * 0.75 and maxZoom * 1.25, which gives 0.75 to
	 * 3.75 with the defaults.
	 */
	private float minScale;
	private float maxScale;
	private float maxZoom;
	private float minZoom;
	/**
	 * Size of the drawable once fitted into the view at zoom 1; the on-screen image size is this
	 * times scale.
	 */
	private float matchViewWidth;
	private float matchViewHeight;
	/**
	 * Zoom factor relative to the fitted size; 1 means fitted.
	 */
	private float scale;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Sizes from the previous measure pass or from restored state, used to carry the view centre
	 * across a size change.
	 */
	private float savedMatchViewWidth;
	private float savedMatchViewHeight;
	private int savedViewWidth;
	private int savedViewHeight;

	public CustomImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(final Context context) {
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		baseMatrix = new Matrix();
		changedMatrix = new Matrix();
		savedMatrix = new Matrix();
		matrixValues = new float[9];
		scale = 1f;
		minZoom = 1;
		maxZoom = 3;
		minScale = minZoom * .75f;
		maxScale = maxZoom * 1.25f;
		super.setImageMatrix(baseMatrix);
		// The MATRIX scale type makes the ImageView draw with the matrix set here instead of
		// fitting the image itself.
		super.setScaleType(ScaleType.MATRIX);
		setState(State.NONE);
		setOnTouchListener(new TouchListener());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putFloat("saveScale", scale);
		bundle.putFloat("matchViewHeight", matchViewHeight);
		bundle.putFloat("matchViewWidth", matchViewWidth);
		bundle.putInt("viewWidth", viewWidth);
		bundle.putInt("viewHeight", viewHeight);
		baseMatrix.getValues(matrixValues);
		bundle.putFloatArray("matrix", matrixValues);
		return bundle;
	}
	@Override
	public void onRestoreInstanceState(final Parcelable state) {
		// Only a bundle unpacks into the fields; any other state object goes straight to the
		// superclass.
		if (state instanceof Bundle) {
			final Bundle bundle = (Bundle) state;
			scale = bundle.getFloat("saveScale");
			matrixValues = bundle.getFloatArray("matrix");
			savedMatrix.setValues(matrixValues);
			// The restored matrix and sizes take effect at the next onMeasure, where the saved
			// sizes feed fixAxis when scale is not 1.
			baseMatrix.setValues(matrixValues);
			savedMatchViewHeight = bundle.getFloat("matchViewHeight");
			savedMatchViewWidth = bundle.getFloat("matchViewWidth");
			savedViewHeight = bundle.getInt("viewHeight");
			savedViewWidth = bundle.getInt("viewWidth");
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
			return;
		}
		super.onRestoreInstanceState(state);
	}
	/**
	 * Changing a zoom limit also resets the matching loose pinch limit; the current scale is not
	 * clamped again.
	 */
	public void setMaxZoom(final float max) {
		maxZoom = max;
		maxScale = maxZoom * 1.25f;
	}
	public void setMinZoom(final float min) {
		minZoom = min;
		minScale = minZoom * .75f;
	}
	private void loadMatrixValues() {
		baseMatrix.getValues(matrixValues);
	}
	/**
	 * Centres each axis on which the zoomed image is narrower than the view and leaves the other
	 * axis as it is. For example, with view width 1000, fitted width 800 and scale 1, 800 < 1000,
	 * so the x translation becomes 100.
	 */
	private void fixTranslation() {
		loadMatrixValues();
		baseMatrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		baseMatrix.setValues(matrixValues);
	}
	private float getImageWidth() {
		return matchViewWidth * scale;
	}
	private float getImageHeight() {
		return matchViewHeight * scale;
	}
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final Drawable drawable = getDrawable();
		// Without a drawable, or with a zero intrinsic size, there is nothing to fit, so default
		// measuring runs and the matrix is left alone.
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		final int drawableWidth = drawable.getIntrinsicWidth();
		final int drawableHeight = drawable.getIntrinsicHeight();
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		viewWidth = measureSize(widthMode, widthSize, drawableWidth);
		viewHeight = measureSize(heightMode, heightSize, drawableHeight);
		setMeasuredDimension(viewWidth, viewHeight);

		final float scaleX = (float) viewWidth / drawableWidth;
		final float scaleY = (float) viewHeight / drawableHeight;
		// The smaller ratio fits the whole drawable. For a 1000x1500 view and a 500x500 drawable
		// the ratios are 2 and 3, so 2 is used, giving a 1000x1000 image with 0 right space and
		// 500 bottom space.
		final float normalizedScale = Math.min(scaleX, scaleY);
		final float bottomSpace = viewHeight - normalizedScale * drawableHeight;
		final float rightSpace = viewWidth - normalizedScale * drawableWidth;
		matchViewWidth = viewWidth - rightSpace;
		matchViewHeight = viewHeight - bottomSpace;

		// Zoom 1 means a fresh fit-and-centre. Otherwise the current matrix is rebuilt for the new
		// size.
		if (scale == 1) {
			// In that example the matrix scales by 2 and shifts down by 250, centring the image
			// vertically.
			baseMatrix.setScale(normalizedScale, normalizedScale);
			baseMatrix.postTranslate(rightSpace / 2, bottomSpace / 2);
		}
		else {
			baseMatrix.getValues(matrixValues);
			// Each scale entry becomes fitted size over drawable size, times the zoom, to match
			// the new view size.
			matrixValues[Matrix.MSCALE_X] = (matchViewWidth / drawableWidth) * scale;
			matrixValues[Matrix.MSCALE_Y] = (matchViewHeight / drawableHeight) * scale;

			final float trX = matrixValues[Matrix.MTRANS_X];
			final float trY = matrixValues[Matrix.MTRANS_Y];
			// The previous fitted size times the zoom gives the image size before this pass, which
			// is needed to find which image point sat at the old centre.
			fixAxis(Matrix.MTRANS_X, trX, (savedMatchViewWidth * scale), getImageWidth(), savedViewWidth, viewWidth, drawableWidth);
			fixAxis(Matrix.MTRANS_Y, trY, (savedMatchViewHeight * scale), getImageHeight(), savedViewHeight, viewHeight, drawableHeight);
			baseMatrix.setValues(matrixValues);
		}
		loadMatrixValues();
		super.setImageMatrix(baseMatrix);
		// Kept so the next size change is measured against this pass.
		savedMatchViewWidth = matchViewWidth;
		savedMatchViewHeight = matchViewHeight;
		savedViewWidth = viewWidth;
		savedViewHeight = viewHeight;
	}

	/**
	 * EXACTLY keeps the given size, AT_MOST takes the smaller of the given and intrinsic sizes,
	 * and UNSPECIFIED takes the intrinsic size.
	 */
	private int measureSize(final int widthMode, final int preDefinedSize, final int intrinsicSize) {
		int outSize = preDefinedSize;
		switch (widthMode) {
			case MeasureSpec.EXACTLY:
				break;
			case MeasureSpec.AT_MOST:
				outSize = Math.min(intrinsicSize, preDefinedSize);
				break;
			case MeasureSpec.UNSPECIFIED:
				outSize = intrinsicSize;
				break;
		}
		return outSize;
	}
	/**
	 * Picks one axis's translation after a resize. An image smaller than the view is centred, and
	 * so is one that fills the view but sits shifted past the origin. Otherwise, the image point
	 * that was at the old view centre is placed at the new view centre.
	 */
	private void fixAxis(final int axis, final float trans, final float savedMatchViewSize, final float imageSize, final int savedViewSize, final int viewSize, final int drawableSize) {
		if (imageSize < viewSize) {
			matrixValues[axis] = (viewSize - drawableSize * matrixValues[Matrix.MSCALE_X]) * 0.5f;
		}
		else if (trans > 0) {
			matrixValues[axis] = -((imageSize - viewSize) * 0.5f);
		}
		else {
			final float adjustedTransAxis = Math.abs(trans) + (0.5f * savedViewSize);
			// Fraction along the old image where the old view centre fell. For an old image of
			// 2000, an old view of 1000 and a translation of -500, that is (500 + 500) / 2000 =
			// 0.5; with a new image of 3000 and a view of 1500, the translation becomes -(1500 -
			// 750) = -750.
			final float savedScale = adjustedTransAxis / savedMatchViewSize;
			final float half = 0.5f * viewSize;
			matrixValues[axis] = -((savedScale * imageSize) - half);
		}
	}

	private void setState(final State state) {
		this.state = state;
	}
	/**
	 * After the first drag this is the same object as baseMatrix, so it reflects later changes;
	 * before that it is a separate identity matrix.
	 */
	public Matrix getChangedMatrix() {
		return changedMatrix;
	}
	/**
	 * Clamps the accumulated zoom to the chosen bounds and shrinks the step so the matrix lands
	 * exactly on the bound. For example, with scale 3.5, factor 1.2 and the loose bounds, 4.2
	 * exceeds 3.75, so scale becomes 3.75 and the step becomes 3.75 / 3.5, about 1.071.
	 */
	private void scaleBy(float mScaleFactor, final float focusX, final float focusY, final boolean stretchImageToSuper) {
		final float lowerScale, upperScale;
		if (stretchImageToSuper) {
			lowerScale = minScale;
			upperScale = maxScale;
		}
		else {
			lowerScale = minZoom;
			upperScale = maxZoom;
		}
		float origScale = scale;
		scale *= mScaleFactor;
		if (scale > upperScale) {
			scale = upperScale;
			mScaleFactor = upperScale / origScale;
		}
		else if (scale < lowerScale) {
			scale = lowerScale;
			mScaleFactor = lowerScale / origScale;
		}
		baseMatrix.postScale(mScaleFactor, mScaleFactor, focusX, focusY);
		// Afterwards, any axis that is now narrower than the view is centred again.
		fixTranslation();
	}

	private class TouchListener implements OnTouchListener {
		private PointF lastPoint = new PointF();
		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			// The detector sees every event first, so a pinch can switch the state to ZOOM before
			// the drag branch checks it.
			scaleDetector.onTouchEvent(event);
			PointF currentPoint = new PointF(event.getX(), event.getY());
			// During ZOOM, finger movement is ignored here and only the detector's scaling moves
			// the image.
			if (state == State.NONE || state == State.DRAG || state == State.FLING) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastPoint.set(currentPoint);
						setState(State.DRAG);
						break;
					case MotionEvent.ACTION_MOVE:
						if (state == State.DRAG) {
							final float deltaX = currentPoint.x - lastPoint.x;
							final float deltaY = currentPoint.y - lastPoint.y;
							// Drag translation has no bounds; fixTranslation runs only after
							// scaling.
							baseMatrix.postTranslate(deltaX, deltaY);
							// This assigns the reference, so from here on changedMatrix and
							// baseMatrix are one object.
							changedMatrix = baseMatrix;
							loadMatrixValues();
							// Moving the reference point makes each delta relative to the previous
							// event rather than to the press.
							lastPoint.set(currentPoint.x, currentPoint.y);
						}
						break;
					case MotionEvent.ACTION_UP:
						setState(State.NONE);
						break;
					case MotionEvent.ACTION_POINTER_UP:
						setState(State.NONE);
						break;
				}
			}
			// The matrix is applied again and redrawn on every event, including events that
			// changed nothing.
			setImageMatrix(baseMatrix);
			invalidate();
			return true;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(final ScaleGestureDetector detector) {
			setState(State.ZOOM);
			return true;
		}
		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			// Passing true selects the loose 0.75x/1.25x limits for pinch zooming.
			scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
			return true;
		}
		@Override
		public void onScaleEnd(final ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
			// Returning to NONE lets the next ACTION_DOWN start a drag.
			setState(State.NONE);
		}
	}

	public enum State {NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM}
}
