/*
 * Shows a static terms-and-conditions screen with a back button, after the same storage and camera
 * permission check used by the style advice screen. Without both permissions, it redirects to the
 * splash screen and finishes. When both are granted, it binds the views, applies fonts and records
 * a page view for analytics. Lifecycle methods resume and pause Adobe lifecycle data collection.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;

public class TermsAndConditionActivity extends FragmentStackActivity implements OnClickListener {
	public static final String TAG = "TermsAndConditionActivity";

	private ImageView backButton;
	TextView headerTitle;
	TextView termsTitle;
	TextView appHeader;
	TextView appDescription;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_fragment_terms_and_conditions);
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		// Views are bound and the page is tracked only on the permitted path, so the view fields
		// stay null when the activity redirects.
		if(writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
			initViews();
			((PicassoApplication) getApplication()).getAdbMobile().trackPage("settings:about:terms_of_use");
	    } else {
	    	Intent splashActivity = new Intent(this, SplashScreenActivity.class);
    		splashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(splashActivity);
    		finish();
	    }
	}

	private void initViews() {
		// The application context is kept only for the font lookups that follow.
		context = getApplicationContext();
		backButton = (ImageView) findViewById(R.id.ivTermsConditionBack);
		backButton.setOnClickListener(this);
		// Enlarges the tap target of the small back image.
		Utility.increaseTouchArea(backButton);
		headerTitle = (TextView) findViewById(R.id.tvTitleHeader);
		headerTitle.setTypeface(Fonts.getCentraleSansRegular(context));
		termsTitle = (TextView) findViewById(R.id.tvTermsAndConditionTitle);
		termsTitle.setTypeface(Fonts.getCentraleSansLight(context));
		appHeader = (TextView) findViewById(R.id.philipsGrommingAppheader);
		appHeader.setTypeface(Fonts.getCentraleSansThin(context));
		appDescription = (TextView) findViewById(R.id.philipsGrommingAppDescription);
		appDescription.setTypeface(Fonts.getCentraleSansThin(context));
	}

	@Override
	public void onClick(View clickedView) {
		// Only the back image is registered with this listener, so this single case covers every
		// click; finishing returns to the previous activity.
		switch (clickedView.getId()) {
		case R.id.ivTermsConditionBack:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Collection resumes here and pauses again in onPause and onDestroy.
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
