/*
 * Runs the introduction: a ViewPager of introduction pages with a circle indicator, moved forward
 * one page at a time by buttons inside the pages and closed by the last one. Each step logs an
 * analytics page name. The final button marks the introduction as shown and returns RESULT_OK to
 * the caller, while Back returns RESULT_CANCELED. As in the neighbouring screens, a missing
 * storage-write or camera permission sends the user to SplashScreenActivity instead.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragments.IntroductionPagerAdapter;
import com.philips.cl.di.widgets.CirclePageIndicator;

public class IntroductionActivity extends FragmentStackActivity {
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_activity_intro);
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		// If either permission is denied, no view setup runs, so viewPager and pageIndicator stay
		// null for the life of this instance.
		if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
			
		Fonts.getCentraleSansXBold(this);

		viewPager = (ViewPager) findViewById(R.id.introductionViewPager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.introduction_indicator);
		setupViewPager();

		getAdbMobile().trackPage("introduction_1_preview");
		} else {
			Intent i = new Intent(this, SplashScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void setupViewPager() {
		IntroductionPagerAdapter introductionPagerAdapter = new IntroductionPagerAdapter(this);
		viewPager.setId(R.id.view_pager);
		// Keeps three pages on each side of the current one alive, so pages within that distance
		// are not rebuilt when the user swipes back.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(introductionPagerAdapter);
		pageIndicator.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Dispatches on the clicked view's id. Each of the first three buttons moves one page forward
	 * and logs the next page's name; for example, from page 0, btn_introstyle selects page 1 and
	 * logs introduction_2_advice. Ids that are not listed are ignored.
	 */
	public void onFragmentClick(View v) {
		switch (v.getId()) {
		case R.id.btn_introstyle:
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			getAdbMobile().trackPage("introduction_2_advice");
			break;
		case R.id.btn_introadvice:
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			getAdbMobile().trackPage("introduction_3_products");
			break;
		case R.id.btn_introProduct:
			getAdbMobile().trackPage("introduction_4_explore");
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			break;
		case R.id.btn_introExplore:
			// Only this last button saves the shown flag and ends with RESULT_OK. Leaving through
			// Back ends with RESULT_CANCELED instead.
			Utility.setIntroductionShown(true, getApplicationContext());
			Intent iData = new Intent();
			iData.putExtra("Reuslt", v.getId());
			setResult(RESULT_OK, iData);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("consent", "IntroductionActivity back");

		// Back finishes with RESULT_CANCELED. Every key, Back included, returns false, so the
		// event is reported as not consumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			setResult(RESULT_CANCELED);
			finish();
		}
		return false;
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
