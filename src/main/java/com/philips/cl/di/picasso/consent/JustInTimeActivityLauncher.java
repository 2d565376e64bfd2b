/*
 * Shows a just-in-time consent screen. onCreate checks storage-write and camera permissions. With
 * both granted, it wires the back icon and header, and show() builds a JustInTimeConsentLauncher,
 * passes it the static callback and adds the consent fragment with a back-stack entry. Without
 * them, it restarts SplashScreenActivity and finishes. The back key and back icon both close the
 * activity when under two back-stack entries remain, and otherwise pop one. The fragment sets the
 * header through updateActionBar.
 */
package com.philips.cl.di.picasso.consent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.consent.fragments.JustInTimeConsentLauncher;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.utils.LocaleHelper;
import com.philips.platform.uappframework.listener.ActionBarListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JustInTimeActivityLauncher extends FragmentStackActivity implements View.OnClickListener,ActionBarListener {
	/**
	 * Read in show(), so setCallback must be called before this activity starts; onDestroy clears
	 * it when the screen finishes (not when it is recreated, e.g. turned), so each launch needs it
	 * set again.
	 */
	static JustInTimeCallback sCallback;

	ImageView ivBack;
	TextView tvHeader;
	Context applicationContext;


	public static final String TAG = JustInTimeActivityLauncher.class.getSimpleName();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_justintime_consent);

		final int externalWritePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

		if(externalWritePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
			initializingViews();
		} else {
			final Intent intent = new Intent(this, SplashScreenActivity.class);
			// CLEAR_TOP brings an existing splash instance to the top and removes activities above
			// it in its task instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Finishing keeps this screen from staying in the stack under the splash screen.
			finish();
		}
	}


	/**
	 * Set the call back for the functionality which trying to call this consent page
	 * @param callback
	 */
	public static void setCallback(JustInTimeCallback callback){
		if(sCallback != null){
			sCallback = null;
		}
		// The field is static, so only the latest caller's callback is kept and every instance of
		// this activity reads the same one.
		sCallback = callback;
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// The locale must be applied here, before any resource lookup, and the font wrapper wraps
		// the localized context so both take effect.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleHelper.setLocale(newBase, LocaleHelper.getLocale(PicassoUtility.getAppLocale(newBase)))));
	}

	/**
	 * Runs only when both permissions are granted, so ivBack and tvHeader are set only on that
	 * path; show() comes last so title updates find tvHeader ready.
	 */
	private void initializingViews() {
		applicationContext = getApplicationContext();
		ivBack = (ImageView)findViewById(R.id.ivJustinTimeConsentBack);
		ivBack.setOnClickListener(this);
		tvHeader = (TextView)findViewById(R.id.tvJustinTimeConsentHeader);
		tvHeader.setTypeface(Fonts.getCentraleSansRegular(getApplicationContext()));
		show();
	}

	/**
	 * The launcher keeps this activity as its context and later casts it back to finish it when
	 * consent is given or rejected; sCallback may be null and is checked there.
	 */
	void show() {
		final JustInTimeConsentLauncher launcher = new JustInTimeConsentLauncher();
		launcher.addJustInTimeConsentDependencies(this);
		launcher.setCallback(sCallback);
		showFragment(launcher.getJustInTimeFragment(R.id.llJustinTimeContainer, this));
	}

	@Override
	public void onBackPressed() {

		// Example: with only the consent fragment shown the count is 1, so popping would leave an
		// empty container and the activity finishes instead; at 2 or more one entry is popped.
		if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
			finish();
		}else{
			
		
			super.onBackPressed();
		}
	}
	
	private void showFragment(Fragment fragment) {
		try {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// add keeps earlier fragments beneath instead of replacing them.
			fragmentTransaction.add(R.id.llJustinTimeContainer, fragment, fragment.getTag());
			// This entry is what the back-stack counts in onBackPressed and onClick see.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ivJustinTimeConsentBack: {
			if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
				finish();
			}else{
				// Same rule as onBackPressed.
				super.onBackPressed();
			}
				

			break;
		}

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle collection is resumed here and paused in onPause and onDestroy.
		Config.collectLifecycleData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the caller's callback is not held after this screen is
		// gone; a screen that is only recreated keeps it for its new instance.
		if (isFinishing()) {
			sCallback = null;
		}
		Config.pauseCollectingLifecycleData();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();

	}

	@Override
	public void updateActionBar(int i, boolean b) {
		// i is a string resource id from the consent fragment; the flag is not used.
		tvHeader.setText(getResources().getString(i));
	}

	@Override
	public void updateActionBar(String s, boolean b) {

	}
}
