/*
 * Hosts the shaving-advice fragment stack and acts as the ShaveAdviceModel for its fragments. It
 * holds the advice answers and article map taken from the launching intent's extras, and runs
 * scoring by passing the application's score matrix string to SlidePannelActivity.calculate. It
 * also saves the answers to a private file. onCreate goes on only when both write-external-storage
 * and camera permissions are granted; otherwise it sends the user to the splash screen and
 * finishes, leaving these fields null. The back key pops the fragment stack, and the header
 * handlers turn button clicks into back or close actions.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ShaveAdviceActivity extends FragmentStackActivity implements ShaveAdviceModel{

	protected PicassoApplication application = null;
	private HashMap<String, ArticleItem> articleMap;
	private AdviceAnswers adviceAnswers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_shave_advice);
		
		int permissionCheckWriteExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionCheckForCamera = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		// Both permissions must be granted before the extras are read or a fragment is pushed.
		if(permissionCheckWriteExternalStorage == PackageManager.PERMISSION_GRANTED
				&& permissionCheckForCamera == PackageManager.PERMISSION_GRANTED) {
			application = (PicassoApplication) getApplication();
			mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
			// Requires the launching intent to carry extras under both "adviceAnswers" and
			// "articleMap". If getExtras() returns null, this line throws.
			adviceAnswers = (AdviceAnswers) getIntent().getExtras().getSerializable("adviceAnswers");
			articleMap = (HashMap<String, ArticleItem>) getIntent().getExtras().getSerializable("articleMap");			
			// Pushes ShavingAdviceFragment as the first screen on the stack.
			getFragmentStack().addFragmentToStack(ShavingAdviceFragment.TAG, null, false);
		} else {
			Intent intent=new Intent(ShaveAdviceActivity.this,SplashScreenActivity.class);
			// NEW_TASK with CLEAR_TOP restarts the flow at the splash screen, and finish() removes
			// this activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		
	}

	public void handleNavigationBack(View v) {
		try {
			// Builds a back key-down event and dispatches it, so a header back tap takes the same
			// onKeyDown path as the hardware back key.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			dispatchKeyEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleNavigationClose(View v) {
		try {
			// Close is handled by whichever fragment is on top of the stack; any exception is
			// printed and swallowed.
			getFragmentStack().getTopStackFragment().handleCloseKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public AdviceAnswers getShaveAdviceModel() {
		return adviceAnswers;
	}

	@Override
	public String runShavingAlgorithm(String adviceAnswers) {
		return SlidePannelActivity.calculate(application.getShaveScoreMatrixString(), adviceAnswers);
	}

	@Override
	public HashMap<String, ArticleItem> getArticlesMap() {
		return articleMap;
	}
	
	@Override
	public void setShaveAdviceModel(AdviceAnswers values) {
		adviceAnswers = values;
	}

	@Override
	public void persistAdviceAnswers() {
		ObjectOutputStream output = null;
		FileOutputStream file;
		try {
			// MODE_PRIVATE writes the file in the app's private storage and replaces any earlier
			// contents.
			file = openFileOutput("shavingadviceanswers", Context.MODE_PRIVATE);
			try {
				output = new ObjectOutputStream(file);
				output.writeObject(getShaveAdviceModel());
				output.close();
			} finally {
				file.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always counts as handled: it pops the top fragment, and if popping throws, the
		// activity finishes instead.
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
}
