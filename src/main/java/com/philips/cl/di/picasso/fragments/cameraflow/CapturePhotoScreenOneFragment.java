package com.philips.cl.di.picasso.fragments.cameraflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.PhotoProcessingActivity;
import com.philips.cl.di.picasso.consent.fragments.ChooseGalleryPhotoConstentFragment;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.consent.fragments.TakePhotoConsentFragment;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First step of the camera flow: a photo of the face is taken with the camera app or picked from
 * the gallery, after the matching consent page the first time, and handed to
 * PhotoProcessingActivity. The "fragment" argument names the screen that opened this one; it picks
 * the request code whose result that screen's activity handles, and travels on to the processing
 * steps.
 */
public class CapturePhotoScreenOneFragment extends BaseStackFragment implements View.OnClickListener {

	public static final String TAG = CapturePhotoScreenOneFragment.class.getSimpleName();

	public static final int CAMERA_REQUEST_CODE = 2;
	public static final int GALLERY_REQUEST_CODE = 1;
	private static final String STATE_PHOTO_PATH = "photoPath";

	private String sourceFragmentTag = null;
	/**
	 * The file the camera app writes into; kept over a recreation while the camera app is open.
	 */
	private String photoPath = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_fragment_capture_photo, null);
		if (getArguments() != null) {
			sourceFragmentTag = getArguments().getString(FRAGMENT);
		}
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
		}
		((TextView) view.findViewById(R.id.tvCapturePhotoTitle)).setTypeface(Fonts.getCentraleSansLight(getActivity()));
		((TextView) view.findViewById(R.id.tvCapturePhotoHint)).setTypeface(Fonts.getCentraleSansLight(getActivity()));
		Button takePhotoButton = (Button) view.findViewById(R.id.btnTakePhoto);
		takePhotoButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		takePhotoButton.setOnClickListener(this);
		Button choosePhotoButton = (Button) view.findViewById(R.id.btnChoosePhoto);
		choosePhotoButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		choosePhotoButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_PHOTO_PATH, photoPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTakePhoto:
			takePhoto();
			break;
		case R.id.btnChoosePhoto:
			choosePhoto();
			break;
		default:
			break;
		}
	}

	private void takePhoto() {
		afterCameraConsent(this, new Runnable() {
			@Override
			public void run() {
				openCamera();
			}
		});
	}

	private void choosePhoto() {
		afterGalleryConsent(this, new Runnable() {
			@Override
			public void run() {
				openGallery();
			}
		});
	}

	/**
	 * The camera consent is shown until it has been accepted once; open runs on accepting, or at
	 * once when it was accepted before.
	 */
	public static void afterCameraConsent(final Fragment host, final Runnable open) {
		if (PicassoUtility.getBooleanPreferences(host.getActivity(), "isTakePhotoDisplayed")) {
			open.run();
		} else {
			TakePhotoConsentFragment consentFragment = new TakePhotoConsentFragment();
			consentFragment.setConsentCloseCallBack(new ConsentPageCloseCallback() {
				@Override
				public void onConsentPageClosed(boolean isConsent) {
					if (isConsent && host.isAdded()) {
						open.run();
					}
				}
			});
			consentFragment.show(host.getFragmentManager(), TakePhotoConsentFragment.TAG);
		}
	}

	/**
	 * The gallery consent is shown until it has been accepted once; it calls back only on
	 * accepting.
	 */
	public static void afterGalleryConsent(final Fragment host, final Runnable open) {
		if (PicassoUtility.getBooleanPreferences(host.getActivity(), "isChoosePhotoDisplayed")) {
			open.run();
		} else {
			ChooseGalleryPhotoConstentFragment consentFragment = new ChooseGalleryPhotoConstentFragment();
			consentFragment.setConsentCallback(new ConsentPageCloseCallback() {
				@Override
				public void onConsentPageClosed() {
					if (host.isAdded()) {
						open.run();
					}
				}
			});
			consentFragment.show(host.getFragmentManager(), ChooseGalleryPhotoConstentFragment.TAG);
		}
	}

	private void openCamera() {
		File photoFile = createImageFile();
		if (photoFile == null) {
			showToast(R.string.storagePermissionDeniedWithNeverAskAgain);
			return;
		}
		photoPath = photoFile.getAbsolutePath();
		try {
			startActivityForResult(createCameraIntent(getActivity(), photoFile), CAMERA_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			photoPath = null;
			showToast("No camera app available");
		}
	}

	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(intent, GALLERY_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			onPhotoResult(getActivity(), requestCode, data, photoPath, sourceFragmentTag);
		}
	}

	/**
	 * Hands a successful camera or gallery result on to photo processing; other request codes are
	 * not a photo's.
	 */
	public static void onPhotoResult(Activity activity, int requestCode, Intent data, String photoPath,
			String sourceFragmentTag) {
		if (requestCode == CAMERA_REQUEST_CODE) {
			// Some camera apps report success without writing the file.
			if (photoPath != null && new File(photoPath).length() > 0) {
				startPhotoProcessing(activity, photoPath, false, sourceFragmentTag);
			}
		} else if (requestCode == GALLERY_REQUEST_CODE && data != null && data.getData() != null) {
			String imagePath = copyPickedPhoto(activity, data.getData());
			if (imagePath != null) {
				startPhotoProcessing(activity, imagePath, true, sourceFragmentTag);
			}
		}
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	/**
	 * A new, uniquely named photo file in the app's picture folder, so that the landmark data kept
	 * beside an earlier photo never passes for this one's. Null when the folder cannot be made.
	 */
	public static File createImageFile() {
		File directory = Utility.getImageDirectory();
		if (directory == null) {
			return null;
		}
		return new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * The camera app's intent that writes the full-size photo into photoFile, through the app's
	 * file provider from Android 7 on.
	 */
	public static Intent createCameraIntent(Context context, File photoFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri photoUri = Uri.fromFile(photoFile);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			photoUri = FileProvider.getUriForFile(context,
					context.getApplicationContext().getPackageName() + ".provider", photoFile);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		return intent;
	}

	/**
	 * Copies the picked gallery image into a new photo file and returns its path, or null when it
	 * cannot be read or written.
	 */
	public static String copyPickedPhoto(Context context, Uri imageUri) {
		File photoFile = createImageFile();
		if (photoFile == null) {
			return null;
		}
		InputStream input = null;
		OutputStream output = null;
		try {
			input = context.getContentResolver().openInputStream(imageUri);
			if (input == null) {
				return null;
			}
			output = new FileOutputStream(photoFile);
			Utility.copyStream(input, output);
			return photoFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens PhotoProcessingActivity on the photo: a gallery photo goes to the crop screen first. It
	 * is started from the activity, so the result reaches the activity's own request-code handling:
	 * 777 back to settings and 888 back to the profile (both only keep the profile photo), 1777 and
	 * 1778 back to the style advice screens of the side-menu activity, and 999 into the style
	 * gallery with the processed photo.
	 */
	public static void startPhotoProcessing(Activity activity, String imagePath, boolean isGalleryPhoto,
			String sourceFragmentTag) {
		Intent intent = new Intent(activity, PhotoProcessingActivity.class);
		intent.putExtra("imagepath", imagePath);
		intent.putExtra("fragment", sourceFragmentTag);
		intent.putExtra("ChoosePhotoFragment", isGalleryPhoto);
		int requestCode = 999;
		if (SettingsFragment.TAG.equals(sourceFragmentTag)) {
			requestCode = 777;
		} else if (UserProfileFragment.TAG.equals(sourceFragmentTag)) {
			requestCode = 888;
		} else if (activity instanceof SlidePannelActivity && StyleAdviceFragment.TAG.equals(sourceFragmentTag)) {
			requestCode = 1777;
		} else if (activity instanceof SlidePannelActivity && StyleAdvicePhotoFragment.TAG.equals(sourceFragmentTag)) {
			requestCode = 1778;
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
