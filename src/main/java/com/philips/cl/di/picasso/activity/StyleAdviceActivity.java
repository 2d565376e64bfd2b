/*
 * Hosts a fragment stack of style advice screens, but sends the user to the splash screen instead
 * when storage-write or camera permission is missing. Most header buttons forward their clicks to
 * the fragment on top of the stack, and the back key pops that stack. A camera result with request
 * code 999 pushes a gallery fragment carrying the returned photo. Lifecycle callbacks resume and
 * pause Adobe lifecycle data collection, and resuming restarts the photo fragment's animation when
 * it is visible.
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
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;

public class StyleAdviceActivity extends FragmentStackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_style_advice);
		// Both permissions are checked on every creation; if either is missing, no views or
		// fragments are set up and the activity redirects instead.
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		if(writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
			// The header lookup has to follow setContentView, which supplies the layout that
			// contains headerLayout.
			mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		    loadStyleAdviceFragment();
	    } else {
	    	Intent splashActivity = new Intent(this, SplashScreenActivity.class);
    		// CLEAR_TOP removes activities above an existing splash screen in the task, and
    		// finish() drops this activity so back does not return to it.
    		splashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(splashActivity);
    		finish();
	    }
	}

	public void loadStyleAdviceFragment(){
		// The photo fragment opens only when the resource value is 600 or 720 and rendering is
		// recorded as done; any other value, or unfinished rendering, opens the plain advice
		// fragment.
		int size = getResources().getInteger(R.integer.deviceSize);
		if((size == 600 || size == 720) && Utility.isStyleRenderingDone(getApplicationContext()))
	        getFragmentStack().addFragmentToStack(StyleAdvicePhotoFragment.TAG, null, false);
		else
			getFragmentStack().addFragmentToStack(StyleAdviceFragment.TAG, null, false);
	
	}
	
	public void handleNavigationBack(View aView){
		try {
			// A synthetic back key-down goes through dispatchKeyEvent to onKeyDown, so the header
			// back button pops the stack exactly as the hardware key does.
			dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void handleNavigationClose(View aView) {
		try {
			// Any exception from the stack lookup or the fragment handler is printed and the click
			// is dropped; the handlers below follow the same pattern.
			getFragmentStack().getTopStackFragment().handleCloseKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleNavigationProfile(View aView) {
		try {
			getFragmentStack().getTopStackFragment().handleProfileKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleNavigationShare(View aView) {
		try {
			getFragmentStack().getTopStackFragment().handleShareKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void handleNavigationCamera(View aView) {
		try {
			getFragmentStack().getTopStackFragment().handleNavigationCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void handleNavigationGrid(View aView) {
		try {
			getFragmentStack().getTopStackFragment().handleNavigationGrid();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on both paths; when the pop throws, the activity finishes instead of
		// falling through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				getFragmentStack().removeFragmentFromStack();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 with RESULT_OK is handled here; every other result goes only to
        // super.
        if (requestCode == 999) {
            // Photo taken successfully
            if (resultCode == RESULT_OK) {
            	Photo photo = (Photo) data.getExtras().getSerializable("photo");
                openGalleryWithPhoto(photo);
            }
        }
    }

	/**
	 * Builds gallery arguments from the stored render name and uid, leaving out each one that is
	 * null. Fixed flags mark a camera-flow launch from an activity, with a close button and no
	 * menu.
	 */
	private void openGalleryWithPhoto(Photo photo) {
		String renderedStyle = StyleGalleryHelper.getStyleRenderName(this);
		String renderedStyleUid = StyleGalleryHelper.getStyleRenderUid(this);

		BaseStackFragment galleryBaseFragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
		Bundle data = new Bundle();
		if (renderedStyle != null)
			data.putString("stylename", renderedStyle);
		if (renderedStyleUid != null)
			data.putString("styleuid", renderedStyleUid);
		data.putBoolean("RequestedCloseButton", true);
		data.putBoolean("isMenuButtonNeeded", false);
		data.putSerializable("photo",photo);
		data.putBoolean("from_activity", true);
		data.putString("imagepath", photo.getImagePath());
		data.putString("activitytype", "cameraflow");
		galleryBaseFragment.setArguments(data);
		// The prebuilt instance is passed so the arguments set above reach the fragment, unlike
		// loadStyleAdviceFragment, which passes null.
		getFragmentStack().addFragmentToStack(StyleGalleryBaseFragment.TAG, galleryBaseFragment, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Collection resumes here and pauses again in onPause and onDestroy.
		Config.collectLifecycleData();
		try {
			// The lookup and cast are wrapped, so any failure only prints and the resume
			// continues.
			StyleAdvicePhotoFragment fragment = (StyleAdvicePhotoFragment) getFragmentStack().getExistingFragment(StyleAdvicePhotoFragment.TAG);
			if (fragment != null && fragment.isVisible()) {
				fragment.reStartAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
