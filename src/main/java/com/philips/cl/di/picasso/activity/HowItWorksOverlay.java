/*
 * Shows a static explanatory overlay with title, header and body text and a close icon, but only
 * when the app holds both storage-write and camera permission. onCreate inflates the layout and
 * then either wires up the views and logs a page view, or, if a permission is missing, sends the
 * user to SplashScreenActivity and finishes. Analytics lifecycle collection starts in onResume and
 * is paused in onPause and onDestroy.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;

public class HowItWorksOverlay extends Activity implements View.OnClickListener {

	TextView titleView, headerView, bodyView;
	ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_activity_how_it_works);
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		// Both permissions must be granted; one denied permission is enough to skip the overlay
		// and go to the splash screen.
		if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
		initViews();
		((PicassoApplication) getApplication()).getAdbMobile().trackPage("profile:style_advice:how_it_works");
		} else {
			Intent i = new Intent(this, SplashScreenActivity.class);
			// With CLEAR_TOP, any activities above an existing SplashScreenActivity in the task
			// are removed instead of a new copy being stacked on top.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_howitworks_title);
		headerView = (TextView) findViewById(R.id.tv_Howitworks_Header);
		bodyView = (TextView) findViewById(R.id.tv_Howitworks_Text);
		closeButton = (ImageView) findViewById(R.id.iv_howitworks_close);
		Utility.increaseTouchArea(closeButton);
		closeButton.setOnClickListener(this);
		
		titleView.setTypeface(Fonts.getCentraleSansLight(this));
		headerView.setTypeface(Fonts.getCentraleSansLight(this));
		bodyView.setTypeface(Fonts.getCentraleSansRegular(this));
	}

	@Override
	public void onClick(View v) {
		// The close icon is the only view given this listener, so any other id is ignored.
		if(v.getId() == R.id.iv_howitworks_close) {
			finish();
		}
	}
	@Override public void onResume() {
	    super.onResume();
	    // The soft keyboard is forced hidden each time the overlay comes back to the foreground.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) ;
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
