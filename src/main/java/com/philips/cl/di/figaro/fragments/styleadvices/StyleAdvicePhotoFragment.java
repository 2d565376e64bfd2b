/*
 * Shows the style-advice intro screen with a preview of the user's captured photo and a start
 * button, and routes the user onward from it. onCreateView builds the views and reads the caller
 * tag and the previous-screen tag from the arguments. Those tags later decide where the result
 * screen and the close key lead. Tapping the start button plays a slide-out animation whose
 * listener launches the quiz activity for a result, and a RESULT_OK return opens or reuses the
 * result fragment on the fragment stack. Tapping the photo text opens the capture screen instead,
 * and the preview is reloaded on every resume.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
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

public class StyleAdvicePhotoFragment extends BaseStackFragment implements View.OnClickListener
{
	
	public static final String TAG = StyleAdvicePhotoFragment.class.getSimpleName();
	public static final String ANALYTICS_TAG = "style_advice:photo";
	/**
	 * Inflated layout root; initialiseViews and onDestroyView look up child views through it, so
	 * it must be set before either of them runs.
	 */
	ViewGroup root;
	TextView welcomeText1, welcomeText2;
	Button btnStartQuiz;
	Boolean isCloseButtonRequired, isMenuButtonRequired;
	ImageView iv_AdvicePhoto_DiagnolLine;
	ActivityLauncherUtil activityLauncherUtil;
	ImageView ivPreview;
	/**
	 * Host activity, captured in onCreateView before initialiseViews, which uses it for fonts, the
	 * tablet check and the image path.
	 */
	private Context context;

	/**
	 * Request code used when launching the quiz; onActivityResult checks only the result code, not
	 * this value.
	 */
	final int REQUEST_CODE = 1;
	final int REQUEST_CODE_RESTART = 2;
	
	/**
	 * Caller tag read from the "fragment" argument; it is forwarded to the result screen only when
	 * it is non-empty.
	 */
	String fragmentTag = "";
	/**
	 * Tag of the screen this one was opened from; handleCloseKey goes back to the explore screen
	 * when it matches that screen's tag.
	 */
	private String prevFragmentTag = "";
	String imagePath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		root = (ViewGroup) inflater.inflate(R.layout.com_pace_fragment_style_advice_photo, null);
		context = getActivity();
		// initialiseViews reads root and context, so both are assigned first.
		initialiseViews();

		Bundle bundle = getArguments();
		// Reset before reading so that a view re-created without arguments does not keep the old
		// caller tag. The "" defaults keep both tags non-null for the equals calls in
		// loadResultScreen and handleCloseKey.
		fragmentTag = "";
		if(bundle != null)
		{
			try
			{
				fragmentTag = bundle.getString("fragment", "");
				prevFragmentTag = bundle.getString(PREVIOUS_FRAGMENT, "");
			}
			catch(Exception e)
			{
				
			}
		}
		PicassoApplication picassoApplication= (PicassoApplication) getActivity().getApplication();
		picassoApplication.getAdbMobile().trackPage("profile:style_advice:intro_user_photo");
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Initiated the Text view and buttons
	 * Type face also be set here.
	 */
	private void initialiseViews()
	{
		activityLauncherUtil = new ActivityLauncherUtil();

		welcomeText1 = (TextView) root.findViewById(R.id.tvAdvicePhotoWelcome);
		welcomeText2 = (TextView) root.findViewById(R.id.tvAdvicePhotoText);
		welcomeText1.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		welcomeText2.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		
		btnStartQuiz = (Button) root.findViewById(R.id.btn_AdvicePhoto_StartQuiz);
		btnStartQuiz.setTypeface(Fonts.getCentraleSansMedium(context));
		btnStartQuiz.setOnClickListener(this);
		btnStartQuiz.setVisibility(View.VISIBLE);
		
		// The start button slides in from slide_up, with its duration forced to 500 ms and its
		// start time set to 100. reStartAnimation repeats exactly these steps.
		Animation perAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
		perAnimation.setDuration(500);
		perAnimation.setStartTime(100);
		btnStartQuiz.startAnimation(perAnimation);

		ivPreview = (ImageView) root.findViewById(R.id.iv_AdvicePhoto_Preview);

		// The photo text is clickable and leads to the capture screen through onClick.
		welcomeText2.setOnClickListener(this);
		// The how-it-works link gets its click listener only on tablets, so on other devices the
		// tvAdvicePhotoLink case in onClick is never wired up.
		if(activityLauncherUtil.isTabletDevice(context))
		{
			TextView tvHowItWorks = (TextView) root.findViewById(R.id.tvAdvicePhotoLink);
			tvHowItWorks.setTypeface(Fonts.getCentraleSansLight(context));
			tvHowItWorks.setOnClickListener(this);

			TextView introWelcome = (TextView) root.findViewById(R.id.tvAdviceIntroWelcome);
			introWelcome.setTypeface(Fonts.getCentraleSansLight(context));

			TextView introText = (TextView) root.findViewById(R.id.tvAdviceIntroText);
			introText.setTypeface(Fonts.getCentraleSansLight(getActivity()));

			
		}
		// When there is no captured image path, no preview is set. Otherwise the bitmap is decoded
		// through decodeSampledBitmapFromResource, using getWidth() and getHeight() as the target
		// size.
		imagePath = Utility.getCapturedImagePath(context);
		if(imagePath != null)
		{
			Bitmap myBitmap = Utility.decodeSampledBitmapFromResource(imagePath, getWidth(), getHeight());
			ivPreview.setImageBitmap(myBitmap);
		}

	}
	
	/**
	 * Makes the start button visible again after the slide-out listener has set it to GONE, and
	 * replays the same slide-up entrance used in initialiseViews.
	 */
	public void reStartAnimation()
	{
		btnStartQuiz.setVisibility(View.VISIBLE);
		
		Animation perAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
		perAnimation.setDuration(500);
		perAnimation.setStartTime(100);
		btnStartQuiz.startAnimation(perAnimation);
	}

	/**
	 * Handle the click event of the buttons and text views.
	 * The "how it works" link opens the how-it-works page, the photo text opens
	 * the photo capture screen and the start button slides out and then starts the quiz.
	 */
	@Override
	public void onClick(View view) 
	{

		switch (view.getId()) {

		case R.id.tvAdvicePhotoLink:
			activityLauncherUtil = new ActivityLauncherUtil();
			activityLauncherUtil.loadHowItWorks(getActivity());
			break;

		case R.id.tvAdvicePhotoText:
			startWithStepTwoFragment();
			break;
		case R.id.btn_AdvicePhoto_StartQuiz:
			// The quiz is not launched here; startButtonListener launches it once this 500 ms
			// slide-out finishes, so the button visibly leaves first.
			Animation animSlideTopDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_top_down);
			animSlideTopDown.setDuration(500);
			animSlideTopDown.setAnimationListener(startButtonListener);
			btnStartQuiz.startAnimation(animSlideTopDown);
			break;
		default:
			break;
		}
	}
	
	/***
	 * Hides the start button and starts the quiz once its slide-out animation ends.
	 */
	Animation.AnimationListener startButtonListener = new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// GONE keeps the button from being tapped again while the quiz activity starts; only
			// reStartAnimation makes it visible again.
			btnStartQuiz.setVisibility(View.GONE);
			startStyleAdvice();
		}
	};

	/**
	 * Adds the photo capture fragment to the fragment stack.
	 */
	private void startWithStepTwoFragment()
	{
		BaseStackFragment oStepTwo = FragmentFactory.getFragment(CapturePhotoScreenOneFragment.TAG);
		Bundle bundle = new Bundle();
		// This screen's TAG becomes the capture screen's caller tag.
		bundle.putString(FRAGMENT, TAG);
		oStepTwo.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(CapturePhotoScreenOneFragment.TAG,oStepTwo, true);
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Looked up through root while the view is torn down. The main layout's drawables are
		// unbound and its child views removed through MemoryOptimizer, but only if the layout is
		// found.
		RelativeLayout mainLayout = (RelativeLayout) root.findViewById(R.id.rlStyleAdvicePhoto);
		if(mainLayout!= null)
		{
			MemoryOptimizer memoryOptimizer = MemoryOptimizer.getInstance();
			memoryOptimizer.unbindDrawablesAndRemoveAllViews(mainLayout);
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();

		// Re-read on every resume so that a path saved since initialiseViews ran is picked up by
		// the preview.
		imagePath = Utility.getCapturedImagePath(context);
		if(imagePath != null)
		{
			Bitmap myBitmap = Utility.decodeSampledBitmapFromResource(imagePath, getWidth(), getHeight());
			ivPreview.setImageBitmap(myBitmap);
		}
	}
	/**
	 * If the result screen already exists in the stack, it is cleared and
	 * navigated to and refreshed. Otherwise a new result fragment is created
	 * and added to the stack.
	 */
	private void loadResultScreen() {

		// Reuse path: the existing result fragment is cleared, then given new arguments, then
		// navigated to and refreshed with null. When the caller tag is empty, the reused fragment
		// keeps whatever arguments it already had.
		if (getStackActivity().getFragmentStack().getStack().contains(StyleAdviceResultFragment.TAG)) 
		{
			StyleAdviceResultFragment resultFragment = (StyleAdviceResultFragment) getStackActivity().getFragmentStack()
					.getExistingFragment(StyleAdviceResultFragment.TAG);
			if(resultFragment != null)
				resultFragment.clearFragement();
			if(!fragmentTag.equals(""))
			{
				Bundle bundle = new Bundle();
				bundle.putString("fragment", fragmentTag);
				resultFragment.setArguments(bundle);		
			}
			
			getStackActivity().getFragmentStack().navigateToFragment(StyleAdviceResultFragment.TAG);
			getStackActivity().getFragmentStack().refreshFragment(
					getStackActivity().getFragmentStack().getExistingFragment(StyleAdviceResultFragment.TAG), null);



		} else 
		{
			// With an empty caller tag, the new result fragment gets no arguments at all.
			BaseStackFragment baseStackFragment = FragmentFactory.getFragment(StyleAdviceResultFragment.TAG);
			if(!fragmentTag.equals(""))
			{
				Bundle bundle = new Bundle();
				bundle.putString("fragment", fragmentTag);
				baseStackFragment.setArguments(bundle);		
			}
			getStackActivity().getFragmentStack().addFragmentToStack(StyleAdviceResultFragment.TAG,baseStackFragment, false);

		}
	}
	/**
	 * Loads the result screen when the started activity returns RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any request code is accepted. Only RESULT_OK, which the quiz sets when its see-my-styles
		// button is pressed, opens the result screen; a return without that result leaves this
		// screen as it is.
		if (resultCode == Activity.RESULT_OK)
		{
			loadResultScreen();
		}
	}
	
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// After the base handling, the back key leads to the same navigation as the close key.
		handleCloseKey();
	}
	
	@Override
	public void handleCloseKey() 
	{
		super.handleCloseKey();
		// There are three exits. The user goes back to the explore screen when this screen was
		// opened from there, or one step back on the stack when the host is SlidePannelActivity.
		// Otherwise the host finishes with RESULT_OK and a "result" extra of
		// "visitedStyleAdviceResult".
		if (prevFragmentTag.equals(ExploreScreenFragment.TAG))
		{
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		} 
		else if (getActivity() instanceof SlidePannelActivity) 
		{
			getStackActivity().getFragmentStack().navigateBack();
		} 
		else 
		{
			Intent returnIntent = new Intent();
			returnIntent.putExtra("result", "visitedStyleAdviceResult");
			getActivity().setResult(Activity.RESULT_OK, returnIntent);
			getActivity().finish();
			// Called right after finish so the host leaves with the zoom_enter and
			// push_out_to_bottom animations.
			getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.push_out_to_bottom);
		}
	}

	/**
	 * This method is called to start the Style advice 
	 */
	public void startStyleAdvice() 
	{			
		Bundle oBunddle = new Bundle();
		oBunddle.putBoolean("RequestedCloseButton", false);
		oBunddle.putBoolean("isMenuButtonNeeded", false);

		Intent startQuizIntent = new Intent(getActivity(), StyleAdviceStartQuiz.class);
		startQuizIntent.putExtras(oBunddle);	
		// Started for a result so that onActivityResult can open the result screen when the quiz
		// ends with RESULT_OK; the slide transition is applied right after the start call.
		startActivityForResult(startQuizIntent,REQUEST_CODE);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
}
