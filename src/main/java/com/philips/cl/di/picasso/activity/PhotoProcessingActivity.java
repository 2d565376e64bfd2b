/*
 * Hosts the picture-handling fragment for an image path passed in by the caller. It places either
 * a crop fragment for gallery pictures or the second take-picture step on the inherited fragment
 * stack. onCreate reads the "imagepath", "fragment" and "ChoosePhotoFragment" extras, checks
 * storage-write and camera permission, and picks the fragment; both fragments receive the image
 * path and fragment name unchanged. Back, whether pressed or raised by handleNavigationBack, pops
 * the fragment stack. handleNavigationClose passes the close action to the top fragment.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.cameraflow.TakePictureStepTwoFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;

/**
 * <P>
 * Activity that hosts the crop and processing fragments for a captured or chosen picture
 * </p>
 * 
 */
public class PhotoProcessingActivity extends FragmentStackActivity {

	public static final String TAG = "com.philips.cl.di.picasso.activity.PhotoProcessingActivity";

	private String imagePath;
	private String fragmentName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_takepicture_steptwo);
		// The header layout is looked up right after setContentView and stored in the inherited
		// header field.
		mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);

		// Extras are read before the permission check. A missing key leaves imagePath or
		// fragmentName null, and the null value is passed on to the fragment as is.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imagePath = bundle.getString("imagepath");
			try {
				fragmentName = bundle.getString("fragment");
			} catch (Exception e) {
				
			}
		}
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
		// Only an explicit true for "ChoosePhotoFragment" picks the crop fragment. A missing
		// bundle or key reads as false, so an intent carrying only "imagepath" opens
		// TakePictureStepTwoFragment.
		if (bundle != null && bundle.getBoolean("ChoosePhotoFragment")) {
			openCropGalleryFragment();
		} else {
			openTakePictureStepTwoFragment();
		}
		} else {
			Intent i = new Intent(this, SplashScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

	}

	private void openCropGalleryFragment() {
		BaseStackFragment baseStackFragment;
		try {
			// Any exception while creating, configuring or stacking the crop fragment is printed
			// and not rethrown.
			baseStackFragment = FragmentFactory.getFragment("CropGalleryPicture");

			Bundle bundle = new Bundle();
			bundle.putString("imagepath", imagePath);
			bundle.putString("fragment", fragmentName);

			baseStackFragment.setArguments(bundle);
			getFragmentStack().addFragmentToStack("CropGalleryPicture", baseStackFragment, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openTakePictureStepTwoFragment() {
		// Exceptions on this path are not caught here and propagate out of onCreate.
		BaseStackFragment baseStackFragment = FragmentFactory.getFragment(TakePictureStepTwoFragment.TAG);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isMenuButtonNeeded", false);
		bundle.putString("imagepath", imagePath);
		bundle.putString("fragment", fragmentName);

		baseStackFragment.setArguments(bundle);
		getFragmentStack().addFragmentToStack(TakePictureStepTwoFragment.TAG, baseStackFragment, true);
	}

	public void handleNavigationBack(View view) {
		try {
			// Sends a synthetic Back key-down through dispatchKeyEvent. Unless a focused view
			// consumes it, the event reaches onKeyDown and pops the fragment stack the same way a
			// hardware Back press does.
			dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleNavigationClose(View view) {
	   try {
	       // If getting or calling the top fragment throws, the exception is printed and nothing
	       // else happens.
	       BaseStackFragment topFragment = getFragmentStack().getTopStackFragment();
	       topFragment.handleCloseKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				// Back is always consumed here; if popping the stack throws, the activity finishes
				// instead.
				getFragmentStack().removeFragmentFromStack();

			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}
}
