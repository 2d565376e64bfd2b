/*
 * Displays the app's licence screen with a back icon, its text styled in three weights of one
 * typeface, after checking storage-write and camera permission. With both granted, it builds the
 * views and logs the licences page. Otherwise it redirects to SplashScreenActivity and finishes.
 * Analytics lifecycle collection follows onResume, onPause and onDestroy, as in the neighbouring
 * screens.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;

public class LicenseActivity extends FragmentStackActivity implements
		View.OnClickListener {
	public static final String TAG = "LicenseActivity";
	/**
	 * Set to the application context in initViews and used there only to load fonts; it is null
	 * until initViews runs.
	 */
	Context context;
	private TextView titleView, licenceTitleView, descriptionView;
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_fragment_app_licence);
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		// When a permission is missing, every view field stays null and no page view is logged.
		if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
		initViews();
		((PicassoApplication) getApplication()).getAdbMobile().trackPage("settings:about:licenses");
		} else {
			Intent i = new Intent(this, SplashScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

	private void initViews() {
		
        context = getApplicationContext();
        backButton = (ImageView) findViewById(R.id.ivLicenceBack);
        // The back icon is the only view with a click listener, so onClick checks only its id.
        backButton.setOnClickListener(this);
        Utility.increaseTouchArea(backButton);
        
        titleView = (TextView) findViewById(R.id.tvTitleHeader);
        titleView.setTypeface(Fonts.getCentraleSansRegular(context));
        licenceTitleView = (TextView) findViewById(R.id.tvLicenceTitle);
        licenceTitleView.setTypeface(Fonts.getCentraleSansLight(context));
        descriptionView = (TextView) findViewById(R.id.licenceDescription);
        descriptionView.setTypeface(Fonts.getCentraleSansThin(context));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivLicenceBack) {
			finish();
		}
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
