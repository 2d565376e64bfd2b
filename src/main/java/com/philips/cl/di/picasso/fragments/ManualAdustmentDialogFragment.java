/*
 * Shows a photo with draggable landmark markers so the user can correct detected facial points,
 * preview a beard render with them, and then accept, discard or reset the edits. Landmarks arrive
 * in the Photo argument as coordinates relative to the scaled photo. toScreenPoints maps them to
 * layout pixels for the marker views, and toImagePoints maps edited positions back before they are
 * written into the Photo's LandMarkInfo. Each marker touch is delegated to a PointMotionHandler,
 * which returns the new editedPoints list. Accepting serializes the photo next to the image file,
 * raises a stored iteration counter and hands the photo to the registered close callback.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.philips.cl.di.beardrenderer.BeardRendererCallBack;
import com.philips.cl.di.beardrenderer.model.Face;
import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.LandmarkSet;
import com.philips.cl.di.beardrenderer.model.Landmarks;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.CoordinateHelper;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.customviews.BCView;
import com.philips.cl.di.picasso.customviews.PointView;
import com.philips.cl.di.picasso.manualadjustment.PointIndexEnum;
import com.philips.cl.di.picasso.manualadjustment.PointMotionHandler;
import com.philips.cl.di.picasso.manualadjustment.RequestHandler;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as touch listener for the preview button and for every marker ImageView, as click listener
 * for close, no, yes and reset, and as renderer callback so it learns when a preview render
 * finishes.
 */
public class ManualAdustmentDialogFragment extends
		BasePreviewFragment implements View.OnClickListener, View.OnTouchListener,
		BeardRendererCallBack {

	private ImageView closeButton;
	public static final String TAG = "ManualAdjustment";
	private ArrayList<PointF> landmarkPoints = null;
	private RelativeLayout imageLayout;
	private ImageView imageView;
	/**
	 * Size of the area the photo is decoded and laid out into; the scaled photo is centred inside
	 * it.
	 */
	private int imageWidth, imageHeight;
	private String imagePath = null;
	private ConsentPageCloseCallback closeCallback;
	/**
	 * Pixel size of the marker bitmap, used to centre each marker image on its point.
	 */
	int landmarkWidth;
	int landmarkHeight;
	/**
	 * Size of the photo as drawn; relative landmark coordinates are multiplied by these to get
	 * pixel positions.
	 */
	private int scaledHeight;
	private int scaledWidth;
	private Bitmap photoBitmap = null;
	private LandMarkInfo landMarkInfo = null;
	/**
	 * Half the gap between the layout area and the scaled photo, which centres the photo; e.g.
	 * imageHeight 1920 and scaledHeight 1600 give offsetY 160.
	 */
	private int offsetY;
	private int offsetX;
	private TextView colorLabel;
	/**
	 * Screen positions of all landmarks as last loaded or reset, passed to the motion handlers as
	 * the base for edits.
	 */
	ArrayList<PointF> displayPoints;
	/**
	 * Screen positions after the latest drag, or null until a marker is first touched or reset;
	 * the commit paths check for null to tell whether anything changed.
	 */
	ArrayList<PointF> editedPoints;
	/**
	 * Together with markerIndices and centerMarkerIndices, lists the landmark indices that get a
	 * draggable marker; each index is also that marker view's id, which updateLandmarkViews and
	 * PointIndexEnum.valueOf rely on.
	 */
	private int[] extraMarkerIndices = { 22, 25, 28 };

	private int[] markerIndices = { 0, 5, 8, 11, 16 };
	private int[] centerMarkerIndices = { 19 };

	Bitmap markerBitmap = null;
	private WeakReference<Context> contextRef = null;
	private Photo photo = null; 
	private View rootView = null;
	public String stylename = null;
	int[] leftContourIndices = { 0, 1, 2, 3, 4, 5, 6, 7 };
	int[] rightContourIndices = { 16, 15, 14, 13, 12, 11, 10, 9 };
	int[] innerContourIndices = { 1, 2, 3, 4, 5, 6, 7, 8 };
	int[] chinContourIndices = { 9, 10, 11, 12, 13, 14, 15 };
	int[] browIndices = { 19, 18, 17, 20, 21 };
	int[] mouthIndices = { 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 };
	int[] mouthOuterIndices = { 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 };
	int[] leftEyeIndices = { 0, 1, 2, 3 };
	int[] rightEyeIndices = { 4, 5, 6, 7 };
	int[] noseTopIndices = { 9, 10, 11, 12 };
	int[] noseBottomIndices = { 13, 14, 15, 16 };
	int[] innerLipIndices = { 23, 24, 25 };
	int[] lowerLipIndices = { 26, 27 };
	private BCView bcView = null;
	public String styleUid = null;
	private boolean newPhotoTaken = false;
	/**
	 * Count of accepted edits kept in persistent storage through PicassoUtility; it is reset to
	 * zero for a newly taken photo and raised by one on each accepted edit.
	 */
	private int iterationCounter = 0;
	/**
	 * Image path with its extension replaced by .txt; accepted landmarks are serialized here, and
	 * the originals are read from the same path with .o appended.
	 */
	private String landmarkFilePath;
	private RelativeLayout noLayout;
	private RelativeLayout yesLayout;
	private RelativeLayout previewLayout;
	private RelativeLayout resetLayout;
	private ProgressBar progressBar;
	boolean menuButtonNeeded;
	boolean closeButtonRequested;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reads the style, the photo and the layout size from the arguments; the photo's scaled
		// size must be known before initViews computes the offsets.
		Bundle bundle = getArguments();
		rootView = inflater.inflate(
				R.layout.com_pace_activity_analyzephoto, container, false);
		if (bundle != null) {
			stylename = bundle.getString("stylename");
			styleUid = bundle.getString("styleuid");
			photo = (Photo) bundle.getSerializable("photo");
			imagePath = photo.getImagePath();
			scaledWidth = photo.getScaledWidth();
			scaledHeight = photo.getScaledHeight();
			imageWidth = bundle.getInt("width");
			imageHeight = bundle.getInt("height");
			newPhotoTaken = bundle.getBoolean("isNewPhotoTaken");
		}
		// Loads the stored counter; resetIteration may set it to zero for a new photo.
		iterationCounter = PicassoUtility.getIterationCounter(getActivity());

		menuButtonNeeded = getArguments().getBoolean("isMenuButtonNeeded");
		closeButtonRequested = getArguments().getBoolean("RequestedCloseButton");
		contextRef = new WeakReference<Context>(getActivity());
		// Swaps the extension, e.g. /dir/shot.jpg becomes /dir/shot.txt; the path needs a dot for
		// this to work.
		landmarkFilePath = imagePath.substring(0, imagePath.lastIndexOf("."))
				+ ".txt";

		// initViews reads imagePath, the sizes, photo and contextRef, so all of them must be set
		// above.
		initViews();

		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
				.trackPage("preview:edit_points");
		return rootView;

	}

	/**
	 * Optional receiver of the result bundle; without it, accepting still saves and dismisses but
	 * passes the photo to no one.
	 */
	public void setConsentCloseCallBack(ConsentPageCloseCallback closeCallback) {
		this.closeCallback = closeCallback;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The renderer is set up once the activity exists, and defaultRenderer is used right
		// after; registering this fragment as its callback is what lets onRenderingComplete end
		// the preview spinner.
		initializeRenderer(styleUid, photo);
		defaultRenderer.setBeardrenderercallback(this);
		intializeTextureView(getView());
	}

	/**
	 * For a newly taken photo, restarts the stored edit counter at zero; otherwise the counter
	 * loaded in onCreateView is kept.
	 */
	private void resetIteration() {
		if (photo != null && newPhotoTaken) {
			iterationCounter = 0;
			PicassoUtility.setIterationCounter(getActivity(), iterationCounter);
			String guid = PicassoUtility.getGuid(getActivity());

			if (guid != null) {
				List<PointF> ysv0 = landmarkPoints.subList(0, 12);
				List<PointF> ysv1 = landmarkPoints.subList(12, 24);
				List<PointF> ysv2 = landmarkPoints.subList(24, 34);
			}
		}

	}

	/**
	 * Builds an untitled, full-screen dialog whose window fills the screen with a white background
	 * and uses the fragment dialog animation style.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		RelativeLayout root = new RelativeLayout(getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.WHITE));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;

		return dialog;
	}

	/**
	 * Wires up the views and places the landmark markers; any failure while reading landmarks
	 * shows a toast and leaves the photo without markers.
	 */
	private void initViews() {

		// The hosting activity's left header bar, if it has one, is hidden and disabled while this
		// screen is open.
		RelativeLayout leftTopBar=(RelativeLayout)getActivity().findViewById(R.id.LeftOfMenuheader);
		if(leftTopBar!=null){
			leftTopBar.setVisibility(View.GONE);
			leftTopBar.setEnabled(false);
		}
		progressBar = (ProgressBar) rootView.findViewById(R.id.pbEditPoints);
		progressBar.setVisibility(View.INVISIBLE);
		// close button
		closeButton = (ImageView) rootView.findViewById(R.id.pace_dialog_btn_close);
		closeButton.setOnClickListener(this);
		Utility.increaseTouchArea(closeButton);

		imageLayout = (RelativeLayout) rootView.findViewById(R.id.rlImage);
		imageView = (ImageView) rootView.findViewById(R.id.ivImageAnalyze);
		photoBitmap = Utility.decodeSampledBitmapFromResource(imagePath,
				imageWidth, imageHeight);
		imageView.setImageBitmap(photoBitmap);
		// The BCView overlay is put above the photo; the same instance is also passed to every
		// motion handler.
		bcView = new BCView(contextRef.get(), imageWidth, imageHeight);
		bcView.setSomeDimensions(photoBitmap, scaledWidth, scaledHeight);
		imageLayout.addView(bcView);
		bcView.bringToFront();
		
		colorLabel = (TextView) rootView.findViewById(R.id.tvSelectColor);
		Typeface centraleSansRegular = Fonts.getCentraleSansRegular(getActivity().getApplicationContext());
		colorLabel.setTypeface(centraleSansRegular);
		
		noLayout = (RelativeLayout) rootView.findViewById(R.id.rlNo);
		yesLayout = (RelativeLayout) rootView.findViewById(R.id.rlYes);
		yesLayout.setClickable(false);
		noLayout.setOnClickListener(this);
		yesLayout.setOnClickListener(this);

		previewLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlPreviewbtn);
		// Preview uses a touch listener rather than a click so the render shows while the button
		// is pressed and hides on release.
		previewLayout.setOnTouchListener(this);
		resetLayout = (RelativeLayout) rootView.findViewById(R.id.rlReset);
		resetLayout.setOnClickListener(this);

		offsetY = (imageHeight - scaledHeight) / 2;
		offsetX = (imageWidth - scaledWidth) / 2;
		markerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.editphoto_landmark);
		// The marker size is read from the bitmap so markers can be centred on their points.
		landmarkHeight = markerBitmap.getHeight();
		landmarkWidth = markerBitmap.getWidth();
		landMarkInfo = photo.getLandMarkInfo();
		try {

			landmarkPoints = getLandmarkPointList(contextRef.get(),
					landMarkInfo, "");
			displayPoints = toScreenPoints(landmarkPoints);
			// resetIteration runs only after the landmarks have loaded successfully.
			resetIteration();
			addLandmarkViews(displayPoints);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(contextRef.get(), "Unable to display landmarks",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(contextRef.get(), "Unable to display landmarks",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Maps relative landmark coordinates to layout pixels: x times scaledWidth plus offsetX, and
	 * the same for y. E.g. x 0.5 with scaledWidth 900 and offsetX 90 gives 540. Returns a new list
	 * and leaves the input untouched.
	 */
	private ArrayList<PointF> toScreenPoints(ArrayList<PointF> landmarkPoints2) {
		ArrayList<PointF> displayPoints = null;
		displayPoints = new ArrayList<PointF>();
		for (PointF lm : landmarkPoints2) {
			displayPoints.add(new PointF(lm.x * scaledWidth + offsetX, lm.y
					* scaledHeight + offsetY));
		}

		return displayPoints;
	}

	/**
	 * Inverse of toScreenPoints: (540 - 90) / 900 gives back 0.5. The division is float by int, so
	 * a zero scaled size yields infinity or NaN rather than an exception.
	 */
	private ArrayList<PointF> toImagePoints(ArrayList<PointF> displayPoints2) {
		ArrayList<PointF> imagePoints = null;
		imagePoints = new ArrayList<PointF>();
		for (PointF lm : displayPoints2) {
			imagePoints.add(new PointF((lm.x - offsetX) / scaledWidth,
					(lm.y - offsetY) / scaledHeight));
		}

		return imagePoints;
	}

	/**
	 * Adds one marker ImageView per listed index, with its id set to the landmark index, then one
	 * PointView for each contour landmark 0 to 16 except 8, with id 34 plus the index (34 to 50,
	 * skipping 42). The list must hold at least 29 points because index 28 is read.
	 */
	private void addLandmarkViews(ArrayList<PointF> displayPoints2) {
		for (int i : markerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = new ImageView(contextRef.get());
			iv.setImageBitmap(markerBitmap);
			iv.setId(i);
			// Half the marker size is subtracted so the bitmap's centre, not its corner, sits on
			// the point.
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.setOnTouchListener(this);
			imageLayout.addView(iv);
			iv.invalidate();
			iv.requestLayout();
		}

		for (int i : extraMarkerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = new ImageView(contextRef.get());
			iv.setId(i);
			iv.setImageBitmap(markerBitmap);
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.setOnTouchListener(this);
			imageLayout.addView(iv);
			iv.invalidate();
			iv.requestLayout();
		}
		for (int i : centerMarkerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = new ImageView(contextRef.get());
			iv.setId(i);
			iv.setImageBitmap(markerBitmap);
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.setOnTouchListener(this);
			imageLayout.addView(iv);
			iv.invalidate();
			iv.requestLayout();
		}
		for (int i = 0; i < 17; i++) {
			if (i == 8) {
				continue; // no contour point view for index 8
			}
			PointF p = displayPoints2.get(i);

			PointView point = new PointView(contextRef.get());
			point.setId(34 + i);
			imageLayout.addView(point);
			point.setXandY(p.x, p.y);

		}
	}
	
	/**
	 * Moves the existing views to new positions by finding them through the ids addLandmarkViews
	 * assigned, so it must only run after addLandmarkViews has created them.
	 */
	private void updateLandmarkViews(ArrayList<PointF> displayPoints2) {
		for (int i : markerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = (ImageView) rootView.findViewById(i);
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.invalidate();
			iv.requestLayout();
		}

		for (int i : extraMarkerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = (ImageView) rootView.findViewById(i);
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.invalidate();
			iv.requestLayout();
		}
		for (int i : centerMarkerIndices) {
			PointF p = displayPoints2.get(i);
			ImageView iv = (ImageView) rootView.findViewById(i);
			iv.setX(p.x - landmarkWidth / 2);
			iv.setY(p.y - landmarkHeight / 2);
			iv.invalidate();
			iv.requestLayout();
		}
		for (int i = 0; i < 17; i++) {
			if (i == 8) {
				continue; // no contour point view for index 8
			}
			PointF p = displayPoints2.get(i);

			PointView point = (PointView) rootView.findViewById(34 + i);
			point.setXandY(p.x, p.y);

		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int action = event.getAction();
		final int id=view.getId();
		if (id == R.id.rlPreviewbtn) {

			// Masking strips the pointer index bits before the action is compared.
			switch (action & MotionEvent.ACTION_MASK) {
			
			case MotionEvent.ACTION_DOWN: {
				// On press, any edits are converted back to relative coordinates and written into
				// the photo so the render reflects them; without edits, the photo's current
				// landmarks are rendered.
				if (editedPoints != null) {
					ArrayList<PointF> adjustedPoints = toImagePoints(editedPoints);
					
					LandMarkInfo landMarkInfo2 = Utility.setFLDPoints(contextRef.get(),
							landMarkInfo, adjustedPoints, 0);
					photo.setLandMarkInfo(landMarkInfo2);
					photo.setFaceCoordinates(CoordinateHelper
							.getFacialLandmarks(landMarkInfo2, 0));
				}
				// Preview
				setProcessingState(true);
				updateRendererForManualAdjustment(photo, false);
				break;
			}
			// Releasing ends the preview and brings the markers back.
			case MotionEvent.ACTION_UP: {
				colorLabel.setText("");
				setProcessingState(false);
				break;
			}
			}
		} else {
			// Any other view is a marker, and its id, the landmark index, selects the motion
			// handler. A new handler is built for each event, and here the state carried between
			// events is the editedPoints list it returns.
			PointIndexEnum pointIndexEnum = PointIndexEnum.valueOf(id);
			PointMotionHandler requestHandler = RequestHandler.createPointMotionHandler(pointIndexEnum, imageWidth, imageHeight, landmarkWidth, 
					landmarkHeight, scaledWidth, scaledHeight, rootView, bcView);
			editedPoints = requestHandler.onTouch(view, event, displayPoints, editedPoints);
		}
		return true;
	}

	

	/**
	 * true hides the marker layer and shows the spinner while a render runs; false reverses this
	 * and clears the colour label.
	 */
	private void setProcessingState(boolean setProcessing) {
		if (setProcessing) {
			imageLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			hideOrShowTextureView(true);
		} else {
			colorLabel.setText("");
			imageLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			hideOrShowTextureView(false);
		}
	}

	
	@Override
	public void onClick(View view) {
		int id=view.getId();
		if (id == R.id.pace_dialog_btn_close) {
			dismiss();
		} 
		else if (id == R.id.rlNo) {
			// No discards drags: the last loaded or reset positions are written back into the
			// photo, and the dialog closes without delivering a result.
			this.editedPoints = displayPoints;
			ArrayList<PointF> adjustedPoints = toImagePoints(editedPoints);
			LandMarkInfo landMarkInfo2 = Utility.setFLDPoints(contextRef.get(), landMarkInfo, adjustedPoints, 0);
			photo.setLandMarkInfo(landMarkInfo2);
			photo.setFaceCoordinates(CoordinateHelper
					.getFacialLandmarks(landMarkInfo2, 0));
			dismiss();
		}else if (id == R.id.rlYes) {
			// The analytics event fires only when a marker was moved or reset.
			if (this.editedPoints != null) {
				((PicassoApplication) getActivity().getApplication())
						.getAdbMobile().trackAction("sendData", "specialEvents",
								"landmarkChanged");
			}
			try {
				if (this.editedPoints != null) {
					ArrayList<PointF> adjustedPoints = toImagePoints(editedPoints);
					
					LandMarkInfo landMarkInfo2 = Utility.setFLDPoints(contextRef.get(),
							landMarkInfo, adjustedPoints, 0);
					photo.setLandMarkInfo(landMarkInfo2);
					photo.setFaceCoordinates(CoordinateHelper
							.getFacialLandmarks(landMarkInfo2, 0));
					
					// Serialization can throw IOException, which skips the counter update and
					// deliverResult and leaves the dialog open with a toast.
					SerializeController.serializeFLDdata(landmarkFilePath, photo);
					
					// The stored counter is read again instead of using the field, then raised by
					// one and saved back.
					iterationCounter = PicassoUtility
							.getIterationCounter(getActivity());
					iterationCounter = iterationCounter + 1;

					List<PointF> ysv0 = adjustedPoints.subList(0, 12);
					List<PointF> ysv1 = adjustedPoints.subList(12, 24);
					List<PointF> ysv2 = adjustedPoints.subList(24, 34);

					PicassoUtility.getGuid(getActivity());
					PicassoUtility.setIterationCounter(getActivity(),
							iterationCounter);

				}
				// Also reached when nothing was edited, in which case the photo is delivered as it
				// arrived.
				deliverResult(photo);
			} catch (IOException e) {
				Toast.makeText(contextRef.get(),
						"Error in storing the color information",
						Toast.LENGTH_SHORT).show();
			}

		} else if (id == R.id.rlReset) {
			restoreOriginalLandmarks();
		} 
	}
	
	/**
	 * Reads the original landmarks from landmarkFilePath plus .o, e.g. /dir/shot.txt.o, converts
	 * them to screen positions and moves the markers there. Both displayPoints and editedPoints
	 * then hold these positions, so a later Yes commits the originals. Any exception is printed,
	 * and both fields keep their previous values.
	 */
	private void restoreOriginalLandmarks(){
		try{
		String startTag = landmarkFilePath + ".o";
		LandMarkInfo originalLandmarks = SerializeController
				.deserialiseOriginalLandmarks(startTag);
		// This list still holds relative coordinates; the next line turns them into screen
		// positions.
		ArrayList<PointF> screenPoints = getLandmarkPointList(
				contextRef.get(), originalLandmarks, "");
		ArrayList<PointF> restoredPoints = toScreenPoints(screenPoints);
		updateLandmarkViews(restoredPoints);
		displayPoints = restoredPoints;
		this.editedPoints = displayPoints;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flattens the chosen face's landmarks into PointF values in array order; when no face
	 * matches, the result is an empty list.
	 */
	private ArrayList<PointF> getLandmarkPointList(Context c,
			LandMarkInfo landMarkInfo2, String name)
			throws ClassNotFoundException, IOException {

		ArrayList<PointF> result = new ArrayList<PointF>();

		Landmarks[] lms = getLandmarkPoints(landMarkInfo2, name);

		if (lms != null) {
			for (int i = 0; i < lms.length; i++) {
				Landmarks lm = lms[i];
				result.add(new PointF(lm.getX(), lm.getY()));
			}
		}

		return result;
	}

	/**
	 * Scans all faces and keeps the landmarks of the last one whose name equals name, ignoring
	 * case, with a null face name counting as empty; returns null when none match.
	 */
	public static Landmarks[] getLandmarkPoints(LandMarkInfo landMarkInfo2,
			String name) {

		Landmarks[] landmarks = null;

		Face[] faceSet = landMarkInfo2.getFaceSet();
		for (int i = 0; i < faceSet.length; i++) {
			Face face = faceSet[i];
			String faceName = face.getName();
			if (faceName == null) {
				faceName = "";
			}
			LandmarkSet fldLandmarkSet = face.getLandmarkset();
			if (faceName.equalsIgnoreCase(name)) {
				landmarks = fldLandmarkSet.getLandmarks();
			}
		}

		return landmarks;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Renderer resources are released together with the view; a failure is only logged so
			// teardown continues.
			if (defaultRenderer != null) {
				defaultRenderer.destroyRenderer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	};

	@Override
	public void onPause() {
		super.onPause();
	};

	

	/**
	 * Deliver analyze photo dialog fragment result to the parent
	 * 
	 * @param photo the photo with the adjusted landmarks
	 */
	private void deliverResult(Photo photo) {
		Bundle bundle = new Bundle();
		bundle.putString("styleuid", styleUid);
		bundle.putString("stylename", stylename);
		bundle.putSerializable("photo", photo);
		bundle.putBoolean("from_activity", true);
		// Builds the analytics page name from the style uid, e.g. "Full Beard" becomes
		// "full_beard".
		String previewStyle = styleUid.toLowerCase(Locale.getDefault())
				.replace(" ", "_");
		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
				.trackPage("preview_style:" + previewStyle);
		// The bundle goes to the callback only if one was registered; the dialog is dismissed
		// either way.
		if (closeCallback != null) {
			closeCallback.onConsentPageClosed(bundle);
		}
		dismiss();
	}

	@Override
	public void onRenderingComplete() {
		// The renderer may call back off the UI thread, so the view changes are posted with
		// runOnUiThread.
		if (progressBar != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					// If the user has already released preview, the markers are visible again and
					// the label stays empty; otherwise the colour prompt is shown over the
					// finished render.
					if(imageLayout.getVisibility()==View.VISIBLE){
						colorLabel.setText("");
						}else{
					colorLabel
					.setText(getResources()
							.getString(
									R.string.fg_take_photo_edit_color_topbar));
					}
				}
			});
		}
	}

}
