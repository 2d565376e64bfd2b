/*
 * Shows the intro screen for style advice and sends the user either to the photo-based advice or
 * to the photo capture screen. The choice depends on whether a captured image path exists and the
 * style rendering status is set. The continue button's label is set from that state in
 * setUpBackground (phones only) and again in each onResume. Tapping it plays a slide-down
 * animation whose end callback reads the label back to pick the next screen. Back and close either
 * return to the explore screen, step back in the fragment stack, or finish the hosting activity
 * with a result.
 */
package com.philips.cl.di.figaro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.MemoryOptimizer;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.lang.ref.WeakReference;

/**
 * This class is used to show the intro when user requests for style advice
 */
public class StyleAdviceFragment extends BaseStackFragment implements
		View.OnClickListener {
	/**
	 * Passed under FRAGMENT to the capture screen so it knows which screen opened it.
	 */
	public final static String TAG = StyleAdviceFragment.class.getSimpleName();
	TextView welcomeText;
	TextView introText;
	TextView linkText;
	Button continueButton;
	ViewGroup rootView;
	String capturedImagePath;
	ActivityLauncherUtil launcher;

	/**
	 * Filled from the PREVIOUS_FRAGMENT argument; the empty default keeps the equals check in
	 * handleCloseKey from ever seeing null.
	 */
	private String previousFragment = "";
	private WeakReference<Context> contextRef;

	/**
	 * Value of the "fragment" argument, forwarded to the photo advice screen; an empty string
	 * means no arguments are forwarded.
	 */
	String sourceFragment = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.com_pace_fragment_style_advice_intro, null);
		// Only used by initViews to fetch typefaces.
		contextRef = new WeakReference<Context>(getActivity());
		// Must run before setUpBackground, because initViews is what assigns continueButton.
		initViews();
		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
				.trackPage("style_advice:intro_welcome");
		setUpBackground();

		Bundle bundle = getArguments();
		// Reset before reading arguments so a reused instance does not keep a value from an
		// earlier creation.
		sourceFragment = "";
		if (bundle != null) {
			// Any failure reading arguments is swallowed, leaving both fields empty.
			try {	
				sourceFragment = bundle.getString("fragment", "");
				previousFragment = bundle.getString(PREVIOUS_FRAGMENT, "");
			} catch (Exception ex) {
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases drawables and child views under rlMain when the view is torn down.
		MemoryOptimizer.getInstance().unbindDrawablesAndRemoveAllViews(rootView.findViewById(R.id.rlMain));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume so the label reflects a photo captured while this screen was
		// hidden.
		capturedImagePath = Utility.getCapturedImagePath(getActivity());

		if (capturedImagePath != null
				&& PicassoUtility.getStyleRenderingStatus(getActivity())) {
			continueButton
					.setText(R.string.fg_professional_advice_int_keep_going);
			Animation fadeInAnimation = AnimationUtils.loadAnimation(
					getActivity().getApplicationContext(), R.anim.slide_up);
			fadeInAnimation.setDuration(500);
			continueButton.startAnimation(fadeInAnimation);
		} else {
			// This label is the exact string onAnimationEnd compares against to route to the
			// capture screen.
			linkText.setText(R.string.fg_stylequiz_how_quiz_works);
			continueButton
					.setText(R.string.fg_stylequiz_take_picture_to_start);
		}
	}

	public boolean isTabletDevice(Context ctx) {
		int deviceSize = ctx.getResources().getInteger(R.integer.deviceSize);
		// True only when the deviceSize resource is exactly 600 or 720.
		return (deviceSize == 600 || deviceSize == 720) ? true : false;
	}

	private void initViews() {
		welcomeText = (TextView) rootView
				.findViewById(R.id.tvAdviceIntroWelcome);
		introText = (TextView) rootView.findViewById(R.id.tvAdviceIntroText);
		TextView noPhotoText = (TextView) rootView.findViewById(R.id.tv_NoPhotoText);
		noPhotoText.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
		linkText = (TextView) rootView.findViewById(R.id.tv_AdviceIntro_Link);

		welcomeText.setTypeface(Fonts.getCentraleSansThin(contextRef.get()));
		introText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		linkText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		noPhotoText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		continueButton = (Button) rootView
				.findViewById(R.id.btn_AdviceIntro_Continue);
		continueButton.setTypeface(Fonts.getCentraleSansMedium(contextRef
				.get()));
		// Of these registered views, onClick acts only on the continue button, the link text and
		// the terms container; other ids match no case.
		continueButton.setOnClickListener(this);
		linkText.setOnClickListener(this);
		ViewGroup clickableLayout = (ViewGroup) rootView
				.findViewById(R.id.rlTermsAndConditionContainer);
		if (clickableLayout != null) {
			clickableLayout.setOnClickListener(this);
		}
		noPhotoText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		launcher = new ActivityLauncherUtil();
		switch (v.getId()) {
		case R.id.btn_AdviceIntro_Continue:
			// Stops any running slide-up so the slide-down starts cleanly.
			continueButton.clearAnimation();
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					getActivity().getApplicationContext(),
					R.anim.slide_top_down);
			fadeOutAnimation.setDuration(500);
			// Navigation waits for this animation to finish; see continueAnimationListener.
			fadeOutAnimation.setAnimationListener(continueAnimationListener);
			continueButton.startAnimation(fadeOutAnimation);
			break;

		case R.id.rlTermsAndConditionContainer:
		case R.id.tv_AdviceIntro_Link:
			launcher = new ActivityLauncherUtil();
			launcher.loadHowItWorks(getActivity());
			break;
		}
	}

	private void openCapturePhotoScreen() {
		BaseStackFragment fragment = FragmentFactory.getFragment(CapturePhotoScreenOneFragment.TAG);
		Bundle bundle = new Bundle();
		// Tells the capture screen it was opened from here.
		bundle.putString(FRAGMENT,TAG);
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(CapturePhotoScreenOneFragment.TAG, fragment,false);	
	}

	public void setUpBackground() {
		capturedImagePath = Utility.getCapturedImagePath(getActivity());
		final boolean isTablet = Utility.isTabletDevice(getActivity());
		// On tablets the button keeps its layout defaults here; onResume still sets its text.
		if (!isTablet) {
			if (capturedImagePath != null
					&& PicassoUtility.getStyleRenderingStatus(getActivity())) {
				continueButton
						.setText(R.string.fg_professional_advice_int_keep_going);
				continueButton.setVisibility(View.VISIBLE);
			} else {
				continueButton
						.setText(R.string.fg_stylequiz_take_picture_to_start);
				continueButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// request code of the photo update screen
			case 4:
				// Uses the path cached by the last onResume or setUpBackground, not a fresh read.
				if (capturedImagePath != null
						&& PicassoUtility.getStyleRenderingStatus(getActivity())) {
					openStyleAdvicePhoto();
				}
				break;
			}
		}
	}

	private void openStyleAdvicePhoto() {
		BaseStackFragment fragment = FragmentFactory.getFragment(StyleAdvicePhotoFragment.TAG);
		// Arguments are attached only when a source screen was passed in.
		if(!sourceFragment.equals("")){
			Bundle bundle = new Bundle();
			bundle.putString("fragment", sourceFragment);
			fragment.setArguments(bundle);
		}
		getStackActivity().getFragmentStack().addFragmentToStack(StyleAdvicePhotoFragment.TAG, fragment,
					true);
	}

	Animation.AnimationListener continueAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Routes by the label text: any label other than the take-picture string (for example
			// the keep-going one) opens the photo advice, otherwise the capture screen.
			continueButton.setVisibility(View.GONE);
			if (!continueButton
					.getText()
					.equals(getResources()
							.getString(
									R.string.fg_stylequiz_take_picture_to_start))) {
				openStyleAdvicePhoto();
			} else {
				openCapturePhotoScreen();
			}
		}
	};

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// Back runs the same navigation as close after the base handling.
		handleCloseKey();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		// Returns to the explore screen if that opened this one, steps back when hosted in
		// SlidePannelActivity, and otherwise finishes the activity.
		if (previousFragment.equals(ExploreScreenFragment.TAG))
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		else if(getActivity() instanceof SlidePannelActivity)
			getStackActivity().getFragmentStack().navigateBack();
		else {
			Intent intent = new Intent();
			// The result extra tells the caller this screen was visited.
			intent.putExtra("result", "visitedStyleAdviceResult");
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
			getActivity().overridePendingTransition(
					R.anim.zoom_enter,
					R.anim.push_out_to_bottom);
		}
	}
}
