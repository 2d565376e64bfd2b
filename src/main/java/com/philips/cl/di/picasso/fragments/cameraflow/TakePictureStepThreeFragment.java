/*
 * Shows the captured photo with four hair color choices and, once one is picked, prepares and
 * stores the photo data, then returns it to the calling activity. A click stores three shades and
 * a color id. It then either reuses landmark data already saved beside the image or requests
 * landmarks from the server, retrying client errors every 500 ms. A successful response is written
 * to disk and starts a background light map task, whose completion calls saveAndFinish.
 * saveAndFinish reloads the stored photo, applies the chosen colors, writes it back and finishes
 * the activity with the photo as its result.
 */
package com.philips.cl.di.picasso.fragments.cameraflow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ClientError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.philips.cl.di.beardrenderer.RenderLib;
import com.philips.cl.di.beardrenderer.Texture;
import com.philips.cl.di.beardrenderer.model.Color;
import com.philips.cl.di.beardrenderer.model.ColorInfo;
import com.philips.cl.di.beardrenderer.model.Face;
import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.LightMap;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.ColorHelper;
import com.philips.cl.di.beardrenderer.util.CoordinateHelper;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ColorEnum;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.http.VolleyErrorParser;
import com.philips.cl.di.picasso.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;

/**
 * Displays the image captured with the camera and a color table for
 * hair color selection.
 */
public class TakePictureStepThreeFragment extends BaseStackFragment implements View.OnClickListener {

	public static final String TAG = "STEP3";
	private ImageView photoView;
	private RelativeLayout blackLayout;
	private RelativeLayout brownLayout;
	private RelativeLayout redLayout;
	private RelativeLayout orangeLayout;
	private ImageView blackSelector;
	private ImageView brownSelector;
	private ImageView redSelector;
	private ImageView orangeSelector;
	private TextView selectColorLabel;
	/**
	 * Comes from the "imagepath" argument. Later code cuts it at its last dot, so it must contain
	 * one.
	 */
	private String imagePath = null;
	private ColorHelper colorHelper = null;
	/**
	 * Holds the three shades chosen by the last click. They are copied into photo in
	 * startPhotoProcessing and again in saveAndFinish, after the photo has been reloaded from
	 * disk.
	 */
	float[] rgb = {0,0,0};
	private ColorInfo colorInfo;
	private Photo photo = null;
	private PicassoApplication app = null;
	private StringRequest previewRequest;
	private Handler handler;
	/**
	 * Counts the retries of the landmark request. Each color click resets it to 0, and retries
	 * stop once it reaches 30.
	 */
	private int pollingCounter;
	private ProgressDialog progressDialog;
	/**
	 * Derived from imagePath with the extension replaced by ".txt", for example "/a/img.jpg"
	 * becomes "/a/img.txt". The same base name with ".o" or "_lightmap" appended gives the other
	 * files written here.
	 */
	private String dataFilePath = null;
	private LightMap lightMap;
	private LightMapTask lightMapTask;
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Set by the layout listener to the size at which the image fits inside photoView, and passed
	 * on to photo.
	 */
	private static int scaledWidth;
	private static int scaledHeight;
	private Gson gson = null;
	private int retryCount = 0;
	boolean faceLandmarksFound =  false;
	Color colorLight = null;
	Color colorDark;
	Color colorMid;
	ColorEnum colorId;
	public static final String ANALYTICS_TAG = "camera:3";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated without a parent, so nothing is attached here. The fragment
		// machinery adds the returned view.
		View view = inflater.inflate(R.layout.com_pace_activity_takepicture_stepthree, null);

		Bundle extras = getArguments();

		handler = new Handler();
		gson = new Gson();
		
		app = (PicassoApplication) getActivity().getApplication();
		photo = new Photo();

		if (extras != null) {
			// Without arguments, imagePath stays null and photo gets no image path.
			imagePath = extras.getString("imagepath");
			photo.setImagePath(imagePath);
		}

		colorHelper = ColorHelper.getInstance();
	
			// Loads the color table from assets once. Every onClick branch reads its three shades
			// from the resulting colorInfo.
			String jsonData = Utility.readJsonFromAssets(getActivity() .getApplicationContext(), "ColorTablev2.json");
			 Gson gson = new Gson();
			 colorInfo = gson.fromJson(jsonData, ColorInfo.class);
		
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("camera:pick_color");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is only available after onCreateView, so the views are bound here. photoView
		// must be set before setupLayoutListener registers on it.
		initViews(getView());
		initProgressDialog();
		lightMapTask = new LightMapTask();
		setupLayoutListener();
	}

	private void initProgressDialog() {
		// The dialog cannot be cancelled, so the user cannot dismiss it while a request or the
		// light map task is running.
		progressDialog = new ProgressDialog(getActivity(), R.style.TransparentDialog);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.face_analzer_loader));
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		progressDialog.setProgress(0);
	}

	private void showProgress() {
		try {
			// Showing is guarded by isShowing so repeated calls do not stack dialogs. Any
			// exception is only printed.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void hideProgress(){
		try{
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void releaseProgress(){
		hideProgress();
		// Once this is nulled, showProgress and hideProgress do nothing, because both check for
		// null first.
		progressDialog=null;
	}

	private void initViews(View rootView) {
		
		pollingCounter=0;
		selectColorLabel = (TextView) rootView.findViewById(R.id.tvSelectColor);
		selectColorLabel.setTypeface(Fonts.getCentraleSansRegular(getActivity()));

		blackLayout = (RelativeLayout) rootView.findViewById(R.id.rlBlack);
		blackLayout.setOnClickListener(this);
		brownLayout = (RelativeLayout) rootView.findViewById(R.id.rlBrown);
		brownLayout.setOnClickListener(this);
		redLayout = (RelativeLayout) rootView.findViewById(R.id.rlRed);
		redLayout.setOnClickListener(this);
		orangeLayout = (RelativeLayout) rootView.findViewById(R.id.rlOrange);
		orangeLayout.setOnClickListener(this);

		blackSelector = (ImageView) rootView.findViewById(R.id.ivBlackSelector);
		brownSelector = (ImageView) rootView.findViewById(R.id.ivBrownSelector);
		redSelector = (ImageView) rootView.findViewById(R.id.ivRedSelector);
		orangeSelector = (ImageView) rootView.findViewById(R.id.ivOrangeSelector);

		photoView = (ImageView) rootView.findViewById(R.id.ivPhoto);
		// If decoding returns null, imageWidth and imageHeight keep their previous values, which
		// start at 0.
		Bitmap bitmap = Utility.decodeSampledBitmapFromResource(imagePath, getWidth(),getHeight());
		if(bitmap!=null){
			imageHeight = bitmap.getHeight();
			imageWidth	=	bitmap.getWidth();
		}
		
		photoView.setImageBitmap(bitmap);
	}
	
	private void setupLayoutListener(){
		ViewTreeObserver vto = photoView.getViewTreeObserver();
		if(vto.isAlive()){
			// The listener removes itself on its first call, so the fit size is computed only
			// once, after photoView has been measured. Below API 16 only the deprecated removal
			// method exists.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout(){
					if(Build.VERSION.SDK_INT < 16){
						removeLayoutListenerLegacy(photoView.getViewTreeObserver(), this);
					}else{
						removeLayoutListener(photoView.getViewTreeObserver(), this);
					}
					viewWidth = photoView.getWidth();
					viewHeight = photoView.getHeight();
					// Each ratio is the view size divided by the image size along one axis. The
					// smaller ratio decides the fit. For a 1080x1440 view and a 600x1000 image,
					// the ratios are 1.44 and 1.8, giving 864x1440.
					float widthDiff = ((float)viewHeight/(float)imageHeight);
					float heightDiff = ((float)viewWidth/(float)imageWidth);
					
					if ( widthDiff <= heightDiff ) {
						scaledWidth= (int) (imageWidth * widthDiff);
						scaledHeight = viewHeight;
					} else {
						scaledWidth = viewWidth;
						scaledHeight = (int) (imageHeight * heightDiff);
					}
					photo.setScaledHeight(scaledHeight);
					photo.setScaledWidth(scaledWidth);
					
				}
			});
		}


	}

	@Override
	public void onClick(View view) {
		// All four branches follow the same order: reset the retry counter, show one selector,
		// pick dark, mid and light shades plus a color id, track the choice, then start
		// processing.
		int id = view.getId();
		if (id == R.id.rlBlack) {
			pollingCounter =0;
			showOnlySelector(blackSelector, brownSelector, redSelector, orangeSelector);

			colorDark = colorHelper.getColor(ColorHelper.EColor.BLACK_DARK,colorInfo);
			colorMid  = colorHelper.getColor(ColorHelper.EColor.BLACK_MID,colorInfo);
			colorLight =  colorHelper.getColor(ColorHelper.EColor.BLACK_LIGHT,colorInfo);
			colorId = ColorEnum.black;
			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "hairColor", "black");
			
			startPhotoProcessing();

		} else if (id == R.id.rlBrown) {
			pollingCounter =0;
			showOnlySelector(brownSelector, blackSelector, redSelector, orangeSelector);
			
			colorDark = colorHelper.getColor(ColorHelper.EColor.BROWN_DARK,colorInfo);
			colorMid  = colorHelper.getColor(ColorHelper.EColor.BROWN_MID,colorInfo);
			colorLight =  colorHelper.getColor(ColorHelper.EColor.BROWN_LIGHT,colorInfo);
			colorId 	 = 	ColorEnum.brown;
			
			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "hairColor", "brown");
			
			startPhotoProcessing();

		} else if (id == R.id.rlOrange) {
			pollingCounter =0;
			// The orange layout maps to the blonde shades and ColorEnum.blond.
			showOnlySelector(orangeSelector, blackSelector, brownSelector, redSelector);
			colorDark = colorHelper.getColor(ColorHelper.EColor.BLONDE_DARK,colorInfo);
			colorMid = colorHelper.getColor(ColorHelper.EColor.BLONDE_MID,colorInfo);
			colorLight  = colorHelper.getColor(ColorHelper.EColor.BLONDE_LIGHT,colorInfo);
			colorId 	=  ColorEnum.blond;

			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "hairColor", "blond");
			
			startPhotoProcessing();

		} else if (id == R.id.rlRed) {
			pollingCounter =0;
			showOnlySelector(redSelector, blackSelector, brownSelector, orangeSelector);
						
			colorDark = colorHelper.getColor(ColorHelper.EColor.RED_DARK,colorInfo);
			colorMid  = colorHelper.getColor(ColorHelper.EColor.RED_MID,colorInfo);
			colorLight =  colorHelper.getColor(ColorHelper.EColor.RED_LIGHT,colorInfo);
			colorId = ColorEnum.red;
			
			
			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "hairColor", "red");
			
			startPhotoProcessing();

		}
	}
	
	/**
	 * Makes the first argument visible and hides the other three with GONE, so exactly one
	 * selector shows.
	 */
	private void showOnlySelector(ImageView selected, ImageView imageview2, ImageView imageview3, ImageView imageview4) {
		selected.setVisibility(View.VISIBLE);
		imageview2.setVisibility(View.GONE);
		imageview3.setVisibility(View.GONE);
		imageview4.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Cancels a request still in flight so its listeners are not called after the fragment is
		// destroyed.
		super.onDestroy();
		
		try{
			if(previewRequest!=null){
				previewRequest.cancel();
			}
			previewRequest = null;
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		// The back key routes here too, so both keys pop this fragment off the stack.
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		handleCloseKey();
	}

		
	/**
	 * Used by the delayed retry. It does not cancel an earlier request, because the error listener
	 * has already cancelled and cleared it before scheduling this call.
	 */
	private void requestPreviewCoordinates(){
		
		try{
			showProgress();
			previewRequest = RequestManager.getInstance().getPreviewCordinatesResponse(app.getFinalLandMarkURL(), createPreviewResponseListener(), onPreviewCordinatesErrorResponse());
			VolleyController.getRequestQueue().add(previewRequest);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
		
	private void startPhotoProcessing(){
		
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "hairColorChangeLocation", "Preview");
		
		// The colors are put on the in-memory photo before the request, so the photo written after
		// a landmark response already carries them.
		photo.setColorDark(colorDark);
		photo.setColorMid(colorMid);
		photo.setColorLight(colorLight);
		photo.setColorId(colorId);
		
		//get data file path
		dataFilePath = imagePath.substring(0,imagePath.lastIndexOf("."))+ ".txt";
		
		// Landmarks are requested only when the stored data file cannot be read. Otherwise the
		// stored data is reused directly through saveAndFinish, with no network call.
		if(needsProcessing(imagePath)){
			if(!NetworkUtils.isConnectedToInternet(getActivity())){
				NetworkUtils.displayMessage(getActivity(), getActivity().getString(R.string.fg_error_check_internet));
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "error", "ICP_Internet:Please check your internet connection or try again later.");
			}else{
				showProgress();
				// Any earlier request is cancelled before the new one is queued, so quick repeated
				// clicks leave only one request in flight.
				if(previewRequest!=null){
					previewRequest.cancel();
				}
				previewRequest=null;
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackTimedActionStart("totalTimeSpentInPhotoProcessing");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackActionPhotoProcess("photoProcessingTimeStart");
				previewRequest = RequestManager.getInstance().getPreviewCordinatesResponse(app.getFinalLandMarkURL(), createPreviewResponseListener(), onPreviewCordinatesErrorResponse());
				VolleyController.getRequestQueue().add(previewRequest);
				
			}
		}else{
			saveAndFinish();
		}
	}
	
	/**
	 * Returns true when the stored landmark data cannot be read and the photo
	 * has to be processed again.
	 */
	private boolean needsProcessing(String path){
		
		// The result turns true only when deserialising throws. A readable file therefore means no
		// processing is needed.
		boolean result = false;
		String parameterFilePath	=	 path.substring(0,path.lastIndexOf("."))+".txt";
		File file = new File(parameterFilePath);
		file.exists();
			
		try {
			// This reads the dataFilePath field, which startPhotoProcessing sets just before
			// calling this method.
			SerializeController.deserialiseFLDdata(dataFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}

	protected Response.ErrorListener onPreviewCordinatesErrorResponse() {

		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(previewRequest!=null){
					previewRequest.cancel();
				}
				previewRequest=null;
				
				Log.d("Volley_error", "pollingCounter:"+pollingCounter);
					// Only ClientError responses are retried, every 500 ms, while the counter is
					// below 30, which allows up to 30 retries. Any other error, or the 31st
					// failure, hides the progress dialog, tracks the error and shows the server
					// alert.
					if(pollingCounter<30 && error instanceof ClientError){
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								Log.d("Volley_error", "retrying...");
								requestPreviewCoordinates();
								
							}
						}, 500);
						
						pollingCounter++;
						return;
					}else{
						hideProgress();
						((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("Notification:Server not responding");
						VolleyErrorParser parser = new VolleyErrorParser();
						((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "error", parser.getErrorString(error));
						showAlert(getActivity(), getString(R.string.fg_error_servernotresponding));
					}
				
			}
		};
	}
	
	
	private void handleLandmarkResponse(String response){
		
		try{
			
			// When parsing gives null, nothing is written and the light map task is not started.
			LandMarkInfo landMarkInfo = gson.fromJson(response, LandMarkInfo.class);
			// Reset before the scan, so the catch block below reports "no face" unless this
			// response contains at least one face with a landmark set.
			faceLandmarksFound = false;
			
			if (landMarkInfo!= null) {
				Face[] face =  landMarkInfo.getFaceSet();
				if(face!=null){
					if(face.length > 0){
						// One face with a non-null landmark set is enough to mark landmarks as
						// found.
						for(Face landMark : face){
							if(landMark.getLandmarkset()!=null){
								faceLandmarksFound = true;
							}
						}
					}
				}
				
				photo.setLandMarkInfo(landMarkInfo);
				// The raw landmarks are saved beside the data file before coordinates are taken
				// from face index 0. The photo is then written to dataFilePath.
				SerializeController.serializeOriginalLandmarks(dataFilePath + ".o", landMarkInfo);
				float[] coordinates = CoordinateHelper.getFacialLandmarks(landMarkInfo,0);
				photo.setFaceCoordinates(coordinates);
				
				SerializeController.serializeFLDdata(dataFilePath,photo);
				Utility.setCapturedImagePath(getActivity(), photo.getImagePath());
				getStackActivity().ProfileUpdate();
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "specialEvents", "photoProcessed");
				
				// The task instance is created once in onActivityCreated. AsyncTask allows execute
				// only once per instance.
				lightMapTask.execute();
				
			}
		}catch(Exception e){
			e.printStackTrace();
			// An exception before any landmark set was seen is reported as no face detected. An
			// exception after one was found is reported as a server or storage problem.
			if(!faceLandmarksFound){
				showAlert(getActivity(), getActivity().getResources().getString(R.string.fg_nofacedetected));
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("Notification:LandMarks Succeeded - No face detected");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "error", "LandMarks Succeeded - No face detected");
				
				
			}else{
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("Notification:LandMarks Succeeded : We could not store your photo on your device.");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "error", "LandMarks Succeeded : We could not store your photo on your device.");
				showAlert(getActivity(), getActivity().getResources().getString(R.string.fg_error_servernotresponding));
			}
			
		}
	}
	
	
	private Response.Listener<String> createPreviewResponseListener() {

		return new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				// The landmark handling runs before the timing events end, so the measured time
				// includes the parsing and the file writes.
				handleLandmarkResponse(response);
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackTimedActionEnd("totalTimeSpentInPhotoProcessing");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackActionPhotoProcess("photoProcessingTimeEnd");
			}
		};
	}
	
	
	/**
	 * Builds the light map off the UI thread from the image pixels and the stored face
	 * coordinates. It then saves the result and finishes the flow on the UI thread.
	 */
	class LightMapTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			Texture tFaceIn = new Texture();
			tFaceIn = tFaceIn.loadTextureFromPath(photo.getImagePath(), tFaceIn, 0, false);
			lightMap =	new LightMap();
		
			// The face coordinates come from handleLandmarkResponse. The array length is passed
			// alongside the array itself.
			byte[]photoLightMap=RenderLib.GenerateLightMapFLD(tFaceIn.mData.array(), tFaceIn.mWidth, tFaceIn.mHeight,photo.getFaceCoordinates(),photo.getFaceCoordinates().length);
			
			// The sharpness is read right after the light map call and stored with it.
			float photoSharpness = RenderLib.GetSharpness();
			lightMap.setPhotoLightMap(photoLightMap);
			lightMap.setSharpness(photoSharpness);
			// The texture is cleared once its pixel data has been handed to the light map call.
			tFaceIn.clearTexture();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A failed write is only printed. saveAndFinish still runs and reads the data file
				// written earlier.
				SerializeController.serializeLightMapdata(dataFilePath+"_lightmap", lightMap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveAndFinish();
		}

	}
	
	/**
	 * Shows a one-button dialog that cannot be cancelled. Its button dismisses the dialog and then
	 * sends a back key down event, so the activity handles it like a back press.
	 */
	private void showAlert(Context context, String message) {
		
		final Dialog a = new Dialog(context, R.style.AlertDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.com_pace_alert_layout_one_button, null);
		TextView messageText = (TextView) dialogView.findViewById(R.id.msgText);
		messageText.setText(message);
		a.setContentView(dialogView);
		a.setCancelable(false);
		a.show();

		Button btnPositive = (Button) dialogView.findViewById(R.id.postiveButton);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				a.dismiss();
				getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try{
			if(handler !=null)
			handler.removeCallbacksAndMessages(null);
			// All pending retries are removed before the request is cancelled, so no delayed retry
			// can queue a new request after teardown.
			handler = null;
			if(lightMapTask !=null)
			lightMapTask.cancel(true);
			lightMapTask = null;
			if(previewRequest !=null)
			previewRequest.cancel();
			previewRequest = null;
			releaseProgress();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}	

	private void saveAndFinish() {
		
		// The photo is always reloaded from the data file, so the result matches what is on disk
		// plus the current colors. If reading fails, photo stays null and the intent carries null.
		photo = null;
		hideProgress();
		try {
			photo = SerializeController.deserialiseFLDdata(dataFilePath);
			photo.setColorDark(colorDark);
			photo.setColorMid(colorMid);
			photo.setColorLight(colorLight);
			photo.setColorId(colorId);
			
			
			
			try {
				// The reloaded photo is written back with the colors of this click. This covers
				// the path where no landmark request was made.
				SerializeController.serializeFLDdata(dataFilePath, photo);
				Utility.setCapturedImagePath(getActivity(), photo.getImagePath());
				getStackActivity().ProfileUpdate();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent();
		intent.putExtra("photo", photo);	
		// The photo is returned with RESULT_OK and the hosting activity is finished, ending the
		// camera flow.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@SuppressWarnings("deprecation")
	private void removeLayoutListenerLegacy(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener){
		// The older method name, needed below API 16 where removeOnGlobalLayoutListener does not
		// exist.
		vto.removeGlobalOnLayoutListener(listener);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void removeLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener){
		vto.removeOnGlobalLayoutListener(listener);
	}	
}
