/*
 * Crops a photo picked from the gallery before it goes on to the next processing step. The bitmap
 * is decoded at about screen size and drawn through one shared Matrix. After the first layout,
 * fitPhoto sets minScale; until then minScale is 0 and the touch, scale and save code all return
 * early. Every drag or pinch changes the matrix and then passes through keepFrameCovered. "Use
 * photo" maps the frame back through the inverse matrix into bitmap pixels and writes that region
 * as a JPEG.
 */
package com.philips.cl.di.picasso.fragments.cameraflow;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop step for a photo picked from the gallery (tag "CropGalleryPicture" in
 * PhotoProcessingActivity). The photo fills the frame; dragging moves it and pinching scales it,
 * never uncovering the frame. "Use photo" writes what the frame shows over the picked copy and goes
 * on to TakePictureStepTwoFragment with the same "imagepath" and "fragment" arguments.
 */
public class ChoosePhotoFragment extends BaseStackFragment implements View.OnClickListener {

	/**
	 * The zoom limit is relative to minScale: with minScale 0.5 the photo can grow to a scale of
	 * 2.0.
	 */
	private static final float MAX_ZOOM = 4f;

	private String imagePath;
	private String sourceFragmentTag;
	private ImageView photoView;
	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * The scale at which the photo just covers the frame; zooming never goes below it.
	 */
	private float minScale = 0;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Where the tracked finger was at the last event; each drag moves the photo by the distance
	 * from this point.
	 */
	private float lastTouchX, lastTouchY;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_fragment_choose_photo, null);
		Bundle args = getArguments();
		if (args != null) {
			imagePath = args.getString("imagepath");
			sourceFragmentTag = args.getString("fragment");
		}
		((TextView) view.findViewById(R.id.tvCropPhotoHint)).setTypeface(Fonts.getCentraleSansLight(getActivity()));
		Button cancelButton = (Button) view.findViewById(R.id.btnCropCancel);
		cancelButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		cancelButton.setOnClickListener(this);
		Button useButton = (Button) view.findViewById(R.id.btnCropUse);
		useButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		useButton.setOnClickListener(this);
		photoView = (ImageView) view.findViewById(R.id.ivCropPhoto);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getWidth and getHeight are the screen size, read in onCreate.
		bitmap = Utility.decodeSampledBitmapFromResource(imagePath, getWidth(), getHeight());
		// With no bitmap, no listeners are attached and minScale stays 0, so the photo cannot be
		// moved and Use does nothing.
		if (bitmap == null) {
			return;
		}
		photoView.setImageBitmap(bitmap);
		scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
		photoView.setOnTouchListener(new PhotoTouchListener());
		// The view is 0 by 0 until it has been laid out, and fitPhoto needs its size; the listener
		// removes itself so the fit happens only once.
		photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (photoView.getWidth() > 0 && photoView.getHeight() > 0) {
					photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					fitPhoto();
				}
			}
		});
	}

	/**
	 * Scales the photo to just cover the frame and centres it.
	 */
	private void fitPhoto() {
		float frameWidth = photoView.getWidth();
		float frameHeight = photoView.getHeight();
		// The larger ratio covers both sides: a 1080x1440 frame and a 2000x1500 bitmap give
		// max(0.54, 0.96) = 0.96, so the width of 1920 overflows and the x offset is (1080 - 1920)
		// / 2 = -420.
		minScale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());
		matrix.reset();
		matrix.postScale(minScale, minScale);
		matrix.postTranslate((frameWidth - bitmap.getWidth() * minScale) / 2,
				(frameHeight - bitmap.getHeight() * minScale) / 2);
		photoView.setImageMatrix(matrix);
	}

	private float getCurrentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// The matrix only ever gets uniform scales and translations, so the x scale is the whole
		// scale.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Moves the photo back so that it covers the whole frame.
	 */
	private void keepFrameCovered() {
		RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(bounds);
		float dx = 0, dy = 0;
		// Because the scale never drops below minScale, the photo is at least as large as the
		// frame on each axis. Only one edge per axis can be inside the frame, hence the else-if: a
		// left edge at 30 pulls the photo left by 30.
		if (bounds.left > 0) {
			dx = -bounds.left;
		} else if (bounds.right < photoView.getWidth()) {
			dx = photoView.getWidth() - bounds.right;
		}
		if (bounds.top > 0) {
			dy = -bounds.top;
		} else if (bounds.bottom < photoView.getHeight()) {
			dy = photoView.getHeight() - bounds.bottom;
		}
		matrix.postTranslate(dx, dy);
		photoView.setImageMatrix(matrix);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (minScale <= 0) {
				return false;
			}
			float current = getCurrentScale();
			// From a current scale of 1.0 with factor 1.5 and minScale 0.5, the target is min(1.5,
			// 2.0) = 1.5. The ratio target / current is then applied about the pinch focus.
			float target = Math.max(minScale, Math.min(current * detector.getScaleFactor(), minScale * MAX_ZOOM));
			matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			return true;
		}
	}

	private class PhotoTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (minScale <= 0) {
				return false;
			}
			// The detector sees every event first, so isInProgress is up to date when the MOVE
			// case checks it.
			scaleDetector.onTouchEvent(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// Drags continue from the finger left on the photo.
				int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
						&& event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
				lastTouchX = event.getX(index);
				lastTouchY = event.getY(index);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress()) {
					// Moves follow pointer 0. The last position is still updated during a pinch,
					// so a drag that follows does not jump.
					matrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
					keepFrameCovered();
				}
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				break;
			default:
				break;
			}
			// Returning true claims the gesture, so the view keeps receiving the MOVE and UP
			// events that follow.
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCropUse:
			if (bitmap != null) {
				saveCroppedPhoto();
				// Step two opens even when saveCroppedPhoto returned early, in which case it
				// receives the file as it was.
				openStepTwo();
			}
			break;
		case R.id.btnCropCancel:
			// Cancel ends the whole processing activity instead of going back one step.
			getStackActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the part of the photo inside the frame over the picked copy. Before the first layout
	 * the photo is kept whole.
	 */
	private void saveCroppedPhoto() {
		if (minScale <= 0) {
			return;
		}
		Matrix inverse = new Matrix();
		// The inverse maps frame pixels to bitmap pixels. At scale 0.96 and x offset -420, frame x
		// = 0 maps to 437.5 and x = 1080 maps to 1562.5; after rounding this gives a crop 1125
		// pixels wide.
		matrix.invert(inverse);
		RectF frame = new RectF(0, 0, photoView.getWidth(), photoView.getHeight());
		inverse.mapRect(frame);
		// The clamps keep rounding inside the bitmap, which Bitmap.createBitmap requires.
		int left = Math.max(0, Math.round(frame.left));
		int top = Math.max(0, Math.round(frame.top));
		int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
		// An empty region writes nothing, and the file stays unchanged.
		if (right <= left || bottom <= top) {
			return;
		}
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
		FileOutputStream out = null;
		try {
			// The crop is written to the same path that arrived in the arguments, so openStepTwo
			// passes that path unchanged.
			out = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void openStepTwo() {
		BaseStackFragment fragment = FragmentFactory.getFragment(TakePictureStepTwoFragment.TAG);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isMenuButtonNeeded", false);
		bundle.putString("imagepath", imagePath);
		bundle.putString("fragment", sourceFragmentTag);
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(TakePictureStepTwoFragment.TAG, fragment, true);
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().finish();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A recreated view decodes the bitmap again in onActivityCreated.
		photoView = null;
		bitmap = null;
	}
}
