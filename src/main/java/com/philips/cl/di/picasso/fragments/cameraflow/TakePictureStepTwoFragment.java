/*
 * Shows a captured photo for confirmation and, once the user accepts it, does one of two things:
 * it returns the image path to a profile or settings screen, or it sends a downscaled JPEG to the
 * ICP cloud and opens step three. onCreateView reads the image path, wires the data-collection
 * client to SignOnHandler and registers the fragment as a sign-on observer with the application,
 * while an AsyncTask builds the upload bytes. Accepting while not signed on provisions the device;
 * ProvisionHandler then stores the EUI-64 and starts sign-on, whose progress the application's
 * signing-on flag tracks. The update callback then uploads or opens step three, and SignOnHandler
 * turns DataCollection messages into a stored GUID and landmark URL.
 */
package com.philips.cl.di.picasso.fragments.cameraflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.ICPController;
import com.philips.cl.di.figaro.businesslogic.SignonObserver;
import com.philips.cl.di.figaro.icp.FigaroConfigurationParametersForKeyProvisioning;
import com.philips.cl.di.figaro.icp.ICPConstants;
import com.philips.cl.di.figaro.icp.ICPHandler;
import com.philips.cl.di.figaro.icp.dto.SignOnDto;
import com.philips.cl.di.figaro.icp.exception.FigaroException;
import com.philips.cl.di.figaro.icp.exception.ICPStatus;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.icpinterface.DataCollection;
import com.philips.icpinterface.Provision;
import com.philips.icpinterface.ServicePortal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The lint suppression covers the inner Handler subclasses, which are non-static and so hold a
 * reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class TakePictureStepTwoFragment extends BaseStackFragment implements
		OnClickListener, SignonObserver {

	private PicassoApplication app;
	private RelativeLayout yesLayout;
	private RelativeLayout noLayout;
	private ICPHandler icpHandler;
	private ICPController icpController;
	private DataCollection dataCollection;
	private String deviceType = "";
	private String deviceName = "";
	private RelativeLayout faceAnalyzerTopBar, topBar;
	private Animation slideDownAnimation;
	private int chunkSize = (0x100000);
	private String dataType = "CL.Figaro.Image";
	/**
	 * With a count of zero the loop in uploadImage never reads the null key and value arrays;
	 * raising the count requires filling both arrays to at least that length.
	 */
	private int metaDataCount = 0;
	private String[] metaDataKeys = null;
	private String[] metaDataValues = null;
	private com.philips.icpinterface.configuration.Params configParams;
	private String mimeType = "image/jpeg";
	private SignOnDto signOnData;
	private ProvisionHandler provisionHandler;
	private String imagePath;
	private String fldFilePath;
	private ImageView photoView;
	private TextView confirmText;
	private Bitmap bitmap;
	public ProgressDialog pDialog = null;
	/**
	 * Filled by ImageCompressTask on a background thread; it stays null while compression runs or
	 * after it fails, and then the accept and update paths open step three instead of uploading.
	 */
	private byte[] imageData;
	private SignOnHandler signOnHandler;
	public static final String TAG = TakePictureStepTwoFragment.class.getCanonicalName();
	public static final String ANALYTICS_TAG = "camera:2";
	/**
	 * Tag of the screen that opened this one; a match with the profile or settings tag makes
	 * accept return the path instead of uploading.
	 */
	private String sourceFragmentTag = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_takepicture_steptwo, null);
		Bundle args = getArguments();
		if (args != null) {
			imagePath = args.getString("imagepath");
			try {
				sourceFragmentTag = args.getString("fragment");
			} catch (Exception e) {
			}			
		}
		// Example: "/photos/img_1.jpg" becomes "/photos/img_1.txt"; imagePath must be non-null and
		// contain a dot, or this line throws.
		fldFilePath = imagePath.substring(0, imagePath.lastIndexOf("."))
				+ ".txt";
		initServices();
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("camera:like_what_you_see");
		bindViews(view);
		return view;
	}

	private void initServices() {
		app = (PicassoApplication) getActivity().getApplicationContext();
		// Registration is what lets the application call update on this fragment; onDestroy
		// unregisters it.
		app.register(this);
		icpHandler = new ICPHandler();
		signOnHandler = new SignOnHandler();
		icpHandler.setHandler(signOnHandler);
		// dataCollection keeps this ICPHandler, so later reassignments of the icpHandler field do
		// not change where upload results are delivered.
		dataCollection = new DataCollection(icpHandler);
	}
	
	private void bindViews(View view) {
		confirmText = (TextView) view.findViewById(R.id.tvConfirm);
		confirmText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		yesLayout = (RelativeLayout) view.findViewById(R.id.rlYes);
		yesLayout.setOnClickListener(this);
		noLayout = (RelativeLayout) view.findViewById(R.id.rlNo);
		noLayout.setOnClickListener(this);
		photoView = (ImageView) view.findViewById(R.id.ivPhoto);
		faceAnalyzerTopBar = (RelativeLayout) view
				.findViewById(R.id.rlFaceAnalyzerTopBar);
		topBar = (RelativeLayout) view.findViewById(R.id.rlTopBar);
		slideDownAnimation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_down);
		// The bitmap is decoded at the view's size, and ImageCompressTask scales this decoded copy
		// rather than the file.
		bitmap = Utility.decodeSampledBitmapFromResource(imagePath, getWidth(),
				getHeight());
		photoView.setImageBitmap(bitmap);
		setupProgressDialog();
		ImageCompressTask resizeTask = new ImageCompressTask(getActivity(),
				bitmap);
		resizeTask.execute();
	}
	
	private void setupProgressDialog() {
		// The dialog is non-cancelable so the user cannot dismiss it during compression or network
		// work.
		pDialog = new ProgressDialog(getActivity(), R.style.TransparentDialog);
		pDialog.setCancelable(false);
		pDialog.setIndeterminateDrawable(ContextCompat
				.getDrawable(getActivity(),
						R.drawable.face_analzer_loader));
		pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		pDialog.setProgress(0);
	}

	private void showProgress() {
		try {
			// Posting to the UI thread lets background callbacks call this; if the fragment is
			// detached, getActivity() returns null and the resulting exception is caught and
			// logged.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (pDialog != null && !pDialog.isShowing()) {
						pDialog.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	private void hideProgress() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	private void dismissProgress() {
		hideProgress();
		// After this the null checks in the posted runnables make any later show or hide a no-op.
		pDialog = null;
	}

	private void onProvisionFailed() {
		// Clearing the flag matters because onClick only starts provisioning when no sign-on is in
		// progress, so the next tap can try again.
		app.setSigningOn(false);
		hideProgress();
		showErrorDialog(getActivity(), getActivity().getResources()
				.getString(R.string.fg_error_servernotresponding));
	}
	
	private void openStep3(String imagePath) {
		hideProgress();
		BaseStackFragment fragment = FragmentFactory.getFragment("STEP3");
		Bundle argument = new Bundle();
		argument.putBoolean("isMenuButtonNeeded", false);
		argument.putString("imagepath", imagePath);
		fragment.setArguments(argument);
		// Pushes step three with the image path and with the menu button turned off.
		getStackActivity().getFragmentStack().addFragmentToStack("STEP3", fragment, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlYes:
				// Both source screens take the same route: the path is saved as the profile image
				// and the activity finishes with RESULT_OK.
				if (sourceFragmentTag != null && sourceFragmentTag.equals(UserProfileFragment.TAG)) {
					Utility.setProfileImagePath(getActivity(), imagePath);
					Intent dataIntent = new Intent();
					getActivity().setResult(Activity.RESULT_OK, dataIntent);
					getActivity().finish();
				}else if(sourceFragmentTag != null && sourceFragmentTag.equals(SettingsFragment.TAG)){
					Utility.setProfileImagePath(getActivity(), imagePath);
					Intent dataIntent = new Intent();
					getActivity().setResult(Activity.RESULT_OK, dataIntent);
					getActivity().finish();		
				} else {				
					if (!NetworkUtils.isConnectedToInternet(getActivity())) {
						NetworkUtils.displayMessage(getActivity(), getActivity()
								.getString(R.string.fg_error_check_internet));
						((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction(
								"sendData",
								"error",
								"ICP_Internet:Please check your internet connection or try again later.");
					} else {				
						// The progress stays up until openStep3, an upload result, a sign-on
						// message or a provisioning failure hides it.
						showProgress();
						// There are three cases: if the device is neither signed on nor signing
						// on, it is provisioned; if signing on is already under way, only the
						// progress shows until update runs; if it is signed on, the image is
						// uploaded or step three opens.
						if (!app.isSignedOn()) {
							if (!app.isSigningOn()) {
								try {
									provisionDevice();
								} catch (IOException e) {
									e.printStackTrace();
									onProvisionFailed();
								} catch (Exception e) {
									onProvisionFailed();
								}
							}
						} else {
							// Uploading needs isCachedDataValid to return true and the compressed
							// bytes to exist; otherwise the flow goes straight to step three.
							if (isCachedDataValid(imagePath) && imageData != null) {
								uploadImage();
							} else {
								openStep3(imagePath);							
							}
						}
					}
				}
			break;
		case R.id.rlNo:
			handleCloseKey();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private ServicePortal createServicePortal(ICPHandler icpHandler, int subnet,
			int host, int index) {
		ServicePortal servicePortal = new ServicePortal(icpHandler, subnet,
				host);
		servicePortal.setFromIndex(index);
		return servicePortal;

	}

	private void initIcpClient() throws IOException, FigaroException {
		configParams = new FigaroConfigurationParametersForKeyProvisioning();
		try {
			configParams = Utility.getConfigParameters(getActivity(),
					configParams);

			icpHandler = new ICPHandler();
			signOnData = Utility.getSignOnData(true, true, createServicePortal(icpHandler,
					2, 0, 0));
			icpController = new ICPController(getActivity(), configParams,
					signOnData, icpHandler);
			icpController.initICPClient(ICPConstants.SIGNON);
		} catch (FigaroException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	private void uploadImage() {
		dataCollection.setDeviceInformation(deviceType, deviceName);
		dataCollection.setMimeType(mimeType);
		dataCollection.setDataType(dataType);

		/** Chunk size of 1 MB. */
		dataCollection.setChunkSize(chunkSize);

		dataCollection.setMetaDataArraySize(metaDataCount);

		/** Attach the meta data as key value pairs. */
		for (int i = 0; i < metaDataCount; i++)
			dataCollection.setMetaData(metaDataKeys[i], metaDataValues[i]);

		/** The image is uploaded as a byte array. */
		dataCollection.setDataToUpload(imageData);

		// Only a result of 31 leaves the progress showing, for SignOnHandler to hide when the
		// result message arrives; any other value hides it at once.
		int valLocal = dataCollection.executeCommand();
		topBar.setVisibility(View.VISIBLE);
		faceAnalyzerTopBar.setVisibility(View.VISIBLE);
		faceAnalyzerTopBar.startAnimation(slideDownAnimation);
		showProgress();
		if (valLocal != 31) {
			hideProgress();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(signOnHandler != null) {
				// Removing callbacks also drops a pending one-second provisioning retry, so it
				// cannot run after the view is gone.
				signOnHandler.removeCallbacksAndMessages(null);
			}
			if(provisionHandler != null) {
				provisionHandler.removeCallbacksAndMessages(null);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		signOnHandler = null;
		provisionHandler = null;
		dismissProgress();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// app is null only if onCreateView never ran.
		if (app != null) {
			app.unregister(this);
		}
	}

	/**
	 * Returns true once provisioning has started; a failed retry is reported through
	 * onProvisionFailed. Failures inside initIcpClient are rethrown to onClick.
	 */
	boolean provisionDevice() throws Exception {
		PackageManager packageManager = getActivity().getPackageManager();
		try {
			// Failures here are logged and rethrown, so onClick reports them through
			// onProvisionFailed.
			initIcpClient();
		} catch (Exception exception) {
			exception.printStackTrace();
			throw exception;
		}

		// A fresh ICPHandler routes provisioning results to ProvisionHandler, kept apart from the
		// handler dataCollection uses.
		icpHandler = new ICPHandler();
		provisionHandler = new ProvisionHandler(this);
		icpHandler.setHandler(provisionHandler);
		final Provision provisionCtrl = new Provision(icpHandler, null, null,
				getActivity());

		String packageName = getActivity().getPackageName();
		String versionname = null ;
		try {
			// If versionName is null, the concatenation yields the string "null"; if the lookup
			// throws, versionname stays null.
			versionname = "" + packageManager.getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String moduleName = "FIGAROAPP";

		provisionCtrl.setApplicationInfo(packageName, moduleName, versionname);
		int val = provisionCtrl.executeCommand();
		// One retry after a one-second pause, posted so the UI thread is not blocked.
		if (val != 31) {
			provisionHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (provisionCtrl.executeCommand() != 31) {
						onProvisionFailed();
					}
				}
			}, 1000);
		}
		return true;
	}

	/**
	 * Returns isException, which is true when SerializeController.deserialiseFLDdata throws on the
	 * file named by the fldFilePath field and false when it returns normally.
	 */
	private boolean isCachedDataValid(String imagePath) {
		boolean isException = true;
		String fldFilePath = imagePath.substring(0, imagePath.lastIndexOf("."))
				+ ".txt";
		File flg = new File(fldFilePath);
		flg.exists();
		try {
			SerializeController.deserialiseFLDdata(this.fldFilePath);
			isException = false;
		} catch (Exception e) {
			isException = true;
			e.printStackTrace();
		}
		return isException;

	}

	/**
	 * Receives provisioning results, holding the fragment only weakly so a pending message does
	 * not keep it alive.
	 */
	class ProvisionHandler extends Handler {

		WeakReference<Fragment> fragmentRef;

		public ProvisionHandler(Fragment objFragment) {
			fragmentRef = new WeakReference<Fragment>(objFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				int status = msg.getData().getInt("Status");
				Fragment fragmentObj = fragmentRef.get();

				// Status 0 with a Provision object stores the EUI-64 and starts sign-on, and a
				// sign-on failure clears the signing-on flag through onProvisionFailed; any other
				// status is tracked and shown as a server error.
				if (status == 0) {
					Provision provisionobject = (Provision) msg.obj;
					if (provisionobject != null) {
						((TakePictureStepTwoFragment) fragmentObj).app
								.setEui64(provisionobject.getEUI64());
						try {
							((TakePictureStepTwoFragment) fragmentObj).handleSignOnRequest();
						} catch (Exception e) {
							e.printStackTrace();
							onProvisionFailed();
						}
					}
				} else {
					ICPStatus enumstatus = ICPStatus.getStatus(status);
					((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("Notification:Server not responding");
					((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "error", enumstatus.getStatusString()+":The server is not responding, please try again later.");
					showErrorDialog(getActivity(), getActivity().getResources()
							.getString(R.string.fg_error_servernotresponding));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The OK button dismisses the dialog and sends a BACK key-down event to the activity.
	 */
	private void showErrorDialog(Context context, String errorMsg) {
		final Dialog dialog = new Dialog(context, R.style.AlertDialog);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(
				R.layout.com_pace_alert_layout_one_button, null);
		TextView message = (TextView) view.findViewById(R.id.msgText);
		message.setText(errorMsg);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		Button coolButton = (Button) view.findViewById(R.id.postiveButton);
		coolButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				
			}
		});
	}

	/**
	 * Rebuilds the configuration and controller as initIcpClient does but calls
	 * handleRequestResponse, setting the signing-on flag first so further taps in onClick do not
	 * provision again.
	 */
	private void handleSignOnRequest() throws IOException, FigaroException {
		configParams = new FigaroConfigurationParametersForKeyProvisioning();
		try {
			configParams = Utility.getConfigParameters(getActivity(),
					configParams);

			icpHandler = new ICPHandler();
			signOnData = Utility.getSignOnData(true, true, createServicePortal(icpHandler,
					2, 0, 0));
			icpController = new ICPController(getActivity(), configParams,
					signOnData, icpHandler);
			try {
				app.setSigningOn(true);
				icpController.handleRequestResponse(ICPConstants.SIGNON);
			} catch (FigaroException exception) {
				exception.printStackTrace();
				throw exception;
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (FigaroException ex) {
			throw ex;
		}
	}

	/**
	 * Handles results from the ICPHandler set up in initServices: a non-zero status shows a
	 * check-internet dialog, and status 0 records the GUID and opens step three.
	 */
	class SignOnHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			int status = msg.getData().getInt("Status");
			hideProgress();
			if (status != 0) {
				final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
				final LayoutInflater inflater = LayoutInflater.from(getActivity());
				final View view = inflater.inflate(R.layout.com_pace_alert_layout_one_button, null);
				TextView message = (TextView) view.findViewById(R.id.msgText);
				message.setText(getActivity().getString(R.string.fg_error_check_internet));
				dialog.setContentView(view);
				dialog.setCancelable(false);
				dialog.show();
				ICPStatus enumstatus = ICPStatus.getStatus(status);
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData","error",enumstatus.getStatusString() +
							":The server is not responding, please try again later.");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("Notification:No internet connection");
				Button coolButton = (Button) view.findViewById(R.id.postiveButton);
				coolButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// Finishing through handleBackKey closes the whole stack activity.
						handleBackKey();
					}
				});
			} else {
				try {
					DataCollection objDataCollection = (DataCollection) msg.obj;
					String guid = objDataCollection.getGuid();
					PicassoUtility.setGuid(getActivity(), guid);
					app.setGUID(guid);
					// Example: a landmark URL "L", EUI-64 "E" and GUID "G" give "L/E/G".
					app.setFinalLandMarkURL(app.getLandmarkURL() + "/"
							+ app.getEui64() + "/" + app.getGUID());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Step three opens on status 0 even when reading the GUID throws, because the
				// exception is caught just above.
				openStep3(imagePath);
			}
		}
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		handleBackKey();
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().finish();
	}

	/**
	 * Downscales the displayed bitmap to 300 pixels wide and JPEG-encodes it into imageData,
	 * keeping the progress up while it works.
	 */
	class ImageCompressTask extends AsyncTask<Void, Void, Boolean> {
		private Bitmap bitmapSource;

		ImageCompressTask(Context context, Bitmap bitmapSource) {
			this.bitmapSource = bitmapSource;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			boolean isSuccess;
			try {
				int newWidth = 300;
				// The height keeps the aspect ratio with integer division, so a 1200 by 1600
				// bitmap becomes 300 by 400 (1600 * 300 / 1200).
				int newHeight = bitmapSource.getHeight() * newWidth / bitmapSource.getWidth();
				Bitmap compressedBitmap = Bitmap.createScaledBitmap(
						bitmapSource, newWidth, newHeight, false);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// 75 is the JPEG quality on the 0 to 100 scale.
				compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
				imageData = out.toByteArray();
				// Frees the scaled bitmap's pixels once its bytes have been copied into imageData.
				compressedBitmap.recycle();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onImageProcessed(result);
		}

		protected void onImageProcessed(Boolean result) {
			// The result is not used: a failed compression leaves imageData null, which the accept
			// and update paths treat as nothing to upload.
			hideProgress();
		}
	}

	@Override
	public void update() {
		// Runs on the UI thread because uploadImage and openStep3 touch views and fragments.
		getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (isCachedDataValid(imagePath) && imageData != null) {
					uploadImage();
				} else {
					openStep3(imagePath);
				}	
			}
		});	
	}
}
