/*
 * Shows the quiz conclusion page and holds back the host's Next button while beard style drawables
 * are still downloading. The description is picked by the motivation answer stored in
 * StyleAdviceController. During setup it scans running services for BeardStyleDownloadManager; if
 * found, a progress bar is shown and the Next button gets its inactive background and becomes
 * unclickable. A local "beard_drawable_downloaded" broadcast then hides the progress bar and
 * restores the button. The receiver is registered in initializeView and unregistered in onDestroy.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.BeardStyleDownloadManager;

import java.lang.ref.WeakReference;

public class StyleQuizComplete extends Fragment {

	public static final String TAG = StyleQuizComplete.class.getSimpleName();

	/**
	 * Set after initializeView runs; initializeView uses its own local context instead.
	 */
	private WeakReference<Context> context;
	View root;
	TextView tvStyleComplete, tvDiscription;
	private Button ivNextButton;
	String[] styleCompleteDesc;
	private ProgressBar pBackgroundService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(
				R.layout.com_pace_style_advice_complete, null);
		initializeView();
		context = new WeakReference<Context>(getActivity());
		PicassoApplication picassoApplication = (PicassoApplication) getActivity()
				.getApplication();
		picassoApplication.getAdbMobile().trackPage("style_advice:conclusion");
		return root;
	}

	/**
	 * Initiates the TextViews and Check if the Downloading service is working
	 * on background. If Downloading service is currently working then disable
	 * the Next button.
	 */
	private void initializeView() {

		// Seven descriptions, indexed by the motivation answer, so that answer must be 0 to 6.
		styleCompleteDesc = new String[7];
		styleCompleteDesc[0] = getResources().getString(
				R.string.fg_advice_results_description_option_1);
		styleCompleteDesc[1] = getResources().getString(
				R.string.fg_advice_results_description_option_2);
		styleCompleteDesc[2] = getResources().getString(
				R.string.fg_advice_results_description_option_3);
		styleCompleteDesc[3] = getResources().getString(
				R.string.fg_advice_results_description_option_4);
		styleCompleteDesc[4] = getResources().getString(
				R.string.fg_advice_results_description_option_5);
		styleCompleteDesc[5] = getResources().getString(
				R.string.fg_advice_results_description_option_6);
		styleCompleteDesc[6] = getResources().getString(
				R.string.fg_advice_results_description_option_7);

		tvStyleComplete = (TextView) root.findViewById(R.id.tvStyle2Completence);
		tvStyleComplete.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		int id = StyleAdviceController.getInstance().motivation.answer;
		
		tvDiscription = (TextView) root.findViewById(R.id.tvDiscription);
		tvDiscription.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		tvDiscription.setText(styleCompleteDesc[id]);
		// Looked up in the host activity's layout rather than in root, because the Next button
		// belongs to the host and is shared across quiz pages.
		ivNextButton = (Button) getActivity().findViewById(R.id.ivNextButton);
		// Registered on every creation, whether or not a download is running, so a later broadcast
		// still resets the button.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
				.registerReceiver(mMessageReceiver,
						new IntentFilter("beard_drawable_downloaded"));

		/** checking service running in background or not	 */
		boolean isBackgroundServiceRunning = false;
		Context context = getActivity();
		// getRunningServices with Integer.MAX_VALUE lists every running service the system
		// reports. A match on the download manager's class name counts as a download in progress.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (BeardStyleDownloadManager.class.getName().equals(
					service.service.getClassName())) {
				isBackgroundServiceRunning = true;
				break;
			}
		}
		pBackgroundService = (ProgressBar) root.findViewById(R.id.isBeardDrawableDowloading);
		// Without a running download, the progress bar and the button are left as the layout and
		// host set them.
		if (isBackgroundServiceRunning) {
			pBackgroundService.setVisibility(View.VISIBLE);

			ivNextButton.setBackgroundResource(R.drawable.next_button_inactive);
			ivNextButton.setClickable(false);

		}
		
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * Hides the progress bar and re-enables the Next button once the beard
	 * drawables have been downloaded.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Restores the active background and clickability; this runs even when the button was
			// never disabled.
			pBackgroundService.setVisibility(View.GONE);
			ivNextButton.setBackgroundResource(R.drawable.def_btn_tyle);
			ivNextButton.setClickable(true);
		}

	};

	@Override
	public void onDestroy() {

		// Unregisters the receiver added in initializeView before the base teardown.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
}
