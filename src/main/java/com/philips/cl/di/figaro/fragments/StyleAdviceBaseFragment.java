/*
 * Drives the four-part progress header of a style advice questionnaire screen. Callers report each
 * step by passing a CategoryName to incrementProgressBar or decrementProgressBar, which switch
 * phone panels or tablet ticks and label colours and retarget a ProgressRunnable. Each
 * ProgressRunnable moves its bar one unit toward a target per tick and reposts itself through the
 * shared main-looper Handler, so once started it keeps looping and later calls only change its
 * progress, target and direction fields. The deviceSize resource picks tablet or phone layout,
 * which decides which views are looked up. onDestroy removes all four loops.
 */
package com.philips.cl.di.figaro.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.PicasaAnimationUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.utils.LocaleHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds the header and bottom-bar views; the protected buttons and step constants are exposed for
 * extending classes.
 */
public class StyleAdviceBaseFragment extends FragmentActivity {

	ProgressBar motivationalProgressBar;
	ProgressBar physiologyProgressBar;
	ProgressBar personalityProgressBar;
	ProgressBar styleProgressBar;
	Handler handler;

	/**
	 * True only when deviceSize is 600 or 720; when true the phone-only panels and
	 * ivStyleCompleteCheck are never looked up and stay null, so every access to them is guarded
	 * by !isTabletScreen.
	 */
	boolean isTabletScreen;
	TextView tvMotivation, tvPhysiology, tvPersonality, tvStyle;

	protected final int MOTIVATIONAL = 1;
	protected final int PHYSIOLOGY = 2;
	protected final int PHYSIOLOGY_2 = 3;
	protected final int PERSONALITY = 4;
	protected final int STYLE = 5;
	protected final int STYLE_2 = 6;

	RelativeLayout motivationFramlayout, rlPhysiology, rlPersonality, rlStyles;
	protected Button nextButton, previousButton;
	LinearLayout lLinearBottomBar;
	LinearLayout.LayoutParams paramWithLargeWeight, paramWithSmallerWeight;

	ImageView ivMotivationalTick, ivPhysiologyTick, ivPersonalityTick,
			ivStyleTick, ivStyleCompleteCheck, ivCloseButton;
	ProgressRunnable motivationalRunnable, physiologyRunnable,
			styleRunnable, personality;
	/**
	 * Milliseconds between ticks of every ProgressRunnable; one tick moves a bar by one, so a 0 to
	 * 50 move takes at least 250 ms.
	 */
	final int DELAY_IN_DURATION = 5;
	String completedButtonText;
	String continueButtonText;
	/**
	 * initialValue counts style steps filled so far; each style segment spans 33 units starting at
	 * initialValue * 33, e.g. 2 gives 66 to 99.
	 */
	int deviceSize, initialValue = 0, incrementValue = 20;
	LinearLayout currentTitle;

	/**
	 * Steps in questionnaire order; STYLE_TWO to STYLE_EIGHT are handled identically in both
	 * directions.
	 */
	public enum CategoryName {
		MOTIVATION, PYHSIOLOGY, PHYSIOLOGY_BEARD_COVERAGE, PERSONALITY, STYLE_ONE, STYLE_TWO, STYLE_THREE, STYLE_FOUR, STYLE_FIVE, STYLE_SIX, STYLE_SEVEN, STYLE_EIGHT, STYLE_COMPLETED
	}

	WeakReference<Context> mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_base_activity_style_advice);
		TextView headerText = ((TextView) findViewById(R.id.styleTitle));
		headerText.setTypeface(Fonts.getCentraleSansLight(StyleAdviceBaseFragment.this));
		ivCloseButton = (ImageView) findViewById(R.id.ivCloseButton);
		ivCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must be set before initializeView, which dereferences mContext.get() for every typeface.
		mContext  = new WeakReference<Context>(this);
		initializeView();
	}
	
	private void initializeView() {
		deviceSize = getResources().getInteger(R.integer.deviceSize);
		// Bound to the main looper so ProgressRunnable ticks run on the UI thread and may call
		// setProgress.
		handler = new Handler(getMainLooper());
		paramWithLargeWeight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, .7f);
		paramWithSmallerWeight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.3f);
		// 600 and 720 are the only deviceSize values treated as tablets; anything else takes the
		// phone layout.
		if (getResources().getInteger(R.integer.deviceSize) == 600
				|| getResources().getInteger(R.integer.deviceSize) == 720) {
			isTabletScreen = true;
		}
		if (!isTabletScreen) {
			motivationFramlayout = (RelativeLayout) findViewById(R.id.rlMotivational);
			rlPhysiology = (RelativeLayout) findViewById(R.id.rlPhysiology);
			rlPersonality = (RelativeLayout) findViewById(R.id.rlPersonality);
			rlStyles = (RelativeLayout) findViewById(R.id.rlStyles);
			ivStyleCompleteCheck = (ImageView) findViewById(R.id.ivStyleCompleteCheck);
		}
		motivationalProgressBar = (ProgressBar) findViewById(R.id.progressBarOne);
		physiologyProgressBar = (ProgressBar) findViewById(R.id.progressBarTwo);
		personalityProgressBar = (ProgressBar) findViewById(R.id.progressBarThree);
		styleProgressBar = (ProgressBar) findViewById(R.id.progressBarFour);

		tvMotivation = (TextView) findViewById(R.id.tvMotivation);
		tvMotivation.setTypeface(Fonts.getCentraleSansRegular(mContext.get()));
		 tvPhysiology = (TextView) findViewById(R.id.tvPhysiology);
		 tvPhysiology.setTypeface(Fonts.getCentraleSansRegular(mContext.get()));
		 tvPersonality = (TextView) findViewById(R.id.tvPersonality);
		 tvPersonality.setTypeface(Fonts.getCentraleSansRegular(mContext.get()));
		 tvStyle = (TextView) findViewById(R.id.tvStyle);
		 tvStyle.setTypeface(Fonts.getCentraleSansRegular(mContext.get()));
		 previousButton = (Button) findViewById(R.id.ivPreviousButton);
		 previousButton.setTypeface(Fonts.getCentraleSansMedium(mContext.get()));
		 nextButton = (Button) findViewById(R.id.ivNextButton);
		 nextButton.setTypeface(Fonts.getCentraleSansMedium(mContext.get()));
		 completedButtonText = getResources().getString(R.string.fg_advice_results_see_my_styles);
		 continueButtonText = getResources().getString(R.string.fg_introduction_next_button);
		 ivMotivationalTick = (ImageView) findViewById(R.id.ivMotivationalTick);
		 ivPhysiologyTick = (ImageView) findViewById(R.id.ivPhysiologyTick);
		 ivPersonalityTick = (ImageView) findViewById(R.id.ivPersonalityTick);
		 ivStyleTick = (ImageView) findViewById(R.id.ivStyleTick);

		// The four runnables start idle at 0 with incrementing false and no repeatTask; none runs
		// until a caller sets repeatTask and posts it.
		motivationalRunnable = new ProgressRunnable(0, 0, motivationalProgressBar);
		physiologyRunnable = new ProgressRunnable(0, 0, physiologyProgressBar);
		personality = new ProgressRunnable(0, 0, personalityProgressBar);
		styleRunnable = new ProgressRunnable(0, 0, styleProgressBar);
		lLinearBottomBar = (LinearLayout) findViewById(R.id.lLinearBottomBar);
		// The title container is a LinearLayout on tablets and a RelativeLayout on phones
		if (deviceSize == 600 || deviceSize == 720) {

			LinearLayout currentTitle = (LinearLayout) findViewById(R.id.news_title);
			// When the 1500 ms slide-down ends, onProgressBarDropAnimListener starts the
			// motivation bar.
			new PicasaAnimationUtils().setLayoutAnimSlidedownfromtop(currentTitle,
					getApplicationContext(), 1500, onProgressBarDropAnimListener);
		} else {

			RelativeLayout currentTitle = (RelativeLayout) findViewById(R.id.news_title);
			motivationFramlayout.setVisibility(View.VISIBLE);
			new PicasaAnimationUtils().setLayoutAnimSlidedownfromtop(currentTitle, 
					getApplicationContext(), 1500, onProgressBarDropAnimListener);
		}

		// The bottom bar slides up over 1500 ms; its listener makes it visible as the slide
		// starts.
		Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideUpAnimation.setDuration(1500);
		slideUpAnimation.setAnimationListener(nextAndPreviousButtonListener);
		lLinearBottomBar.startAnimation(slideUpAnimation);

	}

	/**
	 * Routes a forward step to its helper. On tablets each helper finishes the previous category's
	 * bar (second half or full fill plus tick) and starts the current one, so a bar completes only
	 * when the next step is entered; on phones it mostly switches which category panel is visible.
	 */
	public void incrementProgressBar(CategoryName mCategoryName) {
		switch (mCategoryName) {
		case MOTIVATION:
			incrementProgressMotivation();
			break;
		case PYHSIOLOGY:
			incrementProgressPhysiology();
			break;
		case PHYSIOLOGY_BEARD_COVERAGE:
			incrementProgressPhysiologyBeardCoverage();
			break;
		case PERSONALITY:
			incrementProgressPersonality();
			break;
		case STYLE_ONE:
			incrementProgressStyleOne();
			break;
		case STYLE_TWO:
		case STYLE_THREE:
		case STYLE_FOUR:
		case STYLE_FIVE:
		case STYLE_SIX:
		case STYLE_SEVEN:
		case STYLE_EIGHT:
			incrementProgressStyleEight();
			break;
		case STYLE_COMPLETED:
			incrementProgressStyleCompleted();
			break;
		default:
			break;

		}
	}

	/**
	 * Reverses a step when going back. On tablets each case undoes what the increment of the
	 * following category did, e.g. PERSONALITY winds the personality bar from 100 to 0 and clears
	 * the tick and white label set by STYLE_ONE. Only fields are changed, without a repost,
	 * because the runnables were already set looping by the forward steps.
	 */
	public void decrementProgressBar(CategoryName mCategoryName) {
		switch (mCategoryName) {
		case MOTIVATION:
			if (!isTabletScreen) {
				motivationFramlayout.setVisibility(View.VISIBLE);
				rlPhysiology.setVisibility(View.GONE);
			} else {
				motivationalRunnable.progressBar = motivationalProgressBar;
				motivationalRunnable.incrementing = false;
				motivationalRunnable.progress = 100;
				motivationalRunnable.target = 50;
				ivMotivationalTick.setVisibility(View.GONE);
			}
			break;
		case PYHSIOLOGY:
			if (!isTabletScreen) {
				rlPersonality.setVisibility(View.GONE);
				rlPhysiology.setVisibility(View.VISIBLE);
			} else {
				tvPhysiology.setTextColor(Color.BLACK);
			}

			// Runs on both layouts: the physiology bar winds back from 50 to 0.
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.incrementing = false;
			physiologyRunnable.progress = 50;
			physiologyRunnable.target = 0;

			break;
		case PHYSIOLOGY_BEARD_COVERAGE:
			if (!isTabletScreen) {
				rlPersonality.setVisibility(View.GONE);
				rlPhysiology.setVisibility(View.VISIBLE);
			} else {
				ivPhysiologyTick.setVisibility(View.GONE);
			}
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.incrementing = false;
			physiologyRunnable.progress = 100;
			physiologyRunnable.target = 50;

			break;
		case PERSONALITY:
			if (!isTabletScreen) {
				rlStyles.setVisibility(View.GONE);
				rlPersonality.setVisibility(View.VISIBLE);
			} else {
				personality.progressBar = personalityProgressBar;
				personality.incrementing = false;
				personality.progress = 100;
				personality.target = 0;
				ivPersonalityTick.setVisibility(View.GONE);
				tvPersonality.setTextColor(Color.BLACK);
			}
			break;
		case STYLE_ONE:
		case STYLE_TWO:
		case STYLE_THREE:
		case STYLE_FOUR:
		case STYLE_FIVE:
		case STYLE_SIX:
		case STYLE_SEVEN:
		case STYLE_EIGHT:
			if (!isTabletScreen) {
				motivationFramlayout.setVisibility(View.GONE);
				rlPhysiology.setVisibility(View.GONE);
				rlPersonality.setVisibility(View.GONE);
				rlStyles.setVisibility(View.VISIBLE);
				ivStyleCompleteCheck.setVisibility(View.GONE);
			} else {
				ivStyleTick.setVisibility(View.GONE);

			// initialValue 1 means the bar is about to return to 0 with no style step filled, so
			// the label goes back to black.
			if (initialValue == 1) {
				tvStyle.setTextColor(Color.BLACK);
			} 
		}

		styleRunnable.incrementing = false;
		styleRunnable.progressBar = styleProgressBar;
		// Example: initialValue 2 winds the bar from 66 to 33, then initialValue drops to 1.
		styleRunnable.progress = initialValue * 33;
		styleRunnable.target = styleRunnable.progress - 33;
		previousButton.setVisibility(View.VISIBLE);
		String buttonText = getResources().getString(R.string.fg_introduction_next_button);
		nextButton.setText(buttonText);

		initialValue--;

		break;
		// Winds the style bar from 100 to 0 and shows the previous button again, which
		// incrementProgressStyleCompleted had hidden.
		case STYLE_COMPLETED:
			styleRunnable.incrementing = false;
			styleRunnable.progressBar = styleProgressBar;
			styleRunnable.progress = 100;
			styleRunnable.target = 0;
			previousButton.setVisibility(View.VISIBLE);
			initialValue--;
			break;
		default:
			break;
		}

	}

	/**
	 * Animates one bar toward target one unit per tick. The activity writes its fields directly
	 * while it is queued, and each write takes effect on the next tick.
	 */
	class ProgressRunnable implements Runnable {

		int progress;
		boolean incrementing;
		int target;
		ProgressBar progressBar;
		/**
		 * What run reposts after each tick; callers set it to this runnable before the first post
		 * so the loop continues.
		 */
		Runnable repeatTask;

		ProgressRunnable(int start, int end, ProgressBar progressBar) {
			this.progress = start;
			this.target = end;
			this.progressBar = progressBar;
		}

		@Override
		public void run() {
			if (incrementing) {
				incrementProgress();
			} else {
				decrementProgress();
			}
			// Reposts even after progress reaches target, so the loop idles at the target and
			// moves again as soon as progress, target or incrementing changes; only
			// removeCallbacks ends it.
			handler.postDelayed(repeatTask, DELAY_IN_DURATION);
		}

		private void incrementProgress() {
			// Stops at target but still writes the value to the bar on every tick.
			if (progress < target) {
				progress++;
			}
			progressBar.setProgress(progress);
		}

		private void decrementProgress() {
			if (progress > target) {
				progress--;
			}
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the queued ticks of all four loops so none touch the views after the activity is
		// destroyed.
		handler.removeCallbacks(motivationalRunnable);
		handler.removeCallbacks(personality);
		handler.removeCallbacks(physiologyRunnable);
		handler.removeCallbacks(styleRunnable);
	}

	Animation.AnimationListener onProgressBarDropAnimListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Fills the whole motivation bar from 0 to 100 once the title has dropped in, on
			// either layout.
			motivationalRunnable.progress = 0;
			motivationalRunnable.target = 100;
			motivationalRunnable.incrementing = true;
			motivationalRunnable.repeatTask = motivationalRunnable;
			handler.post(motivationalRunnable);

		}
	};
	/**
	 * Phones fill the whole motivation bar; tablets fill only the first half, the second half
	 * being added when PYHSIOLOGY is entered.
	 */
	private void incrementProgressMotivation() {
		if (!isTabletScreen) {
			motivationFramlayout.setVisibility(View.VISIBLE);
			motivationalRunnable.progress = 0;
			motivationalRunnable.target = 100;
		} else {
			motivationalRunnable.progress = 0;
			motivationalRunnable.target = 50;
			tvMotivation.setTextColor(Color.WHITE);
		}
		motivationalRunnable.incrementing = true;
		motivationalRunnable.repeatTask = motivationalRunnable;
		handler.post(motivationalRunnable);
	}

	/**
	 * Phones hide the motivation panel and start the physiology bar from 0 to 50. Tablets only
	 * retarget the already-looping motivation runnable from 50 to 100 and show its tick.
	 */
	private void incrementProgressPhysiology() {

		if (!isTabletScreen) {
			motivationFramlayout.setVisibility(View.GONE);
			rlPhysiology.setVisibility(View.VISIBLE);
			physiologyRunnable.incrementing = true;
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.progress = 0;
			physiologyRunnable.target = 50;
			physiologyRunnable.repeatTask = physiologyRunnable;
			handler.post(physiologyRunnable);
		} else {
			motivationalRunnable.incrementing = true;
			motivationalRunnable.progressBar = motivationalProgressBar;
			motivationalRunnable.progress = 50;
			motivationalRunnable.target = 100;
			ivMotivationalTick.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Phones continue the physiology bar from 50 to 100 without reposting, relying on the loop
	 * started by PYHSIOLOGY. Tablets start the physiology bar from 0 to 50 and whiten its label.
	 */
	private void incrementProgressPhysiologyBeardCoverage() {

		if (!isTabletScreen) {
			motivationFramlayout.setVisibility(View.GONE);
			rlPhysiology.setVisibility(View.VISIBLE);
			physiologyRunnable.incrementing = true;
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.progress = 50;
			physiologyRunnable.target = 100;
		} else {
			physiologyRunnable.incrementing = true;
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.progress = 0;
			physiologyRunnable.target = 50;
			physiologyRunnable.repeatTask = physiologyRunnable;
			handler.post(physiologyRunnable);
			tvPhysiology.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Phones switch to the personality panel and fill its bar from 0 to 100; tablets finish the
	 * physiology bar from 50 to 100 and show its tick.
	 */
	private void incrementProgressPersonality() {

		if (!isTabletScreen) {
			motivationFramlayout.setVisibility(View.GONE);
			rlPhysiology.setVisibility(View.GONE);
			rlPersonality.setVisibility(View.VISIBLE);
			personality.incrementing = true;
			personality.progressBar = personalityProgressBar;
			personality.progress = 0;
			personality.target = 100;
			personality.repeatTask = personality;
			handler.post(personality);
		} else {
			physiologyRunnable.incrementing = true;
			physiologyRunnable.progressBar = physiologyProgressBar;
			physiologyRunnable.progress = 50;
			physiologyRunnable.target = 100;
			ivPhysiologyTick.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Phones only switch to the styles panel; tablets fill the personality bar from 0 to 100 and
	 * mark it with a tick and white label.
	 */
	private void incrementProgressStyleOne() {

		if (!isTabletScreen) {
			motivationFramlayout.setVisibility(View.GONE);
			rlPhysiology.setVisibility(View.GONE);
			rlPersonality.setVisibility(View.GONE);
			rlStyles.setVisibility(View.VISIBLE);
		} else {
			personality.incrementing = true;
			personality.progressBar = personalityProgressBar;
			personality.progress = 0;
			personality.target = 100;
			personality.repeatTask = personality;
			handler.post(personality);
			tvPersonality.setTextColor(Color.WHITE);
			ivPersonalityTick.setVisibility(View.VISIBLE);
		}
	}

	private void incrementProgressStyleEight() {
		styleRunnable.incrementing = true;
		styleRunnable.progressBar = styleProgressBar;
		// Post-increment: progress uses the old count. With initialValue 0 the bar runs 0 to 33
		// and initialValue becomes 1; later calls run 33 to 66, then 66 to 99.
		styleRunnable.progress = initialValue++ * 33;
		styleRunnable.target = styleRunnable.progress + 33;
		styleRunnable.repeatTask = styleRunnable;
		handler.post(styleRunnable);
		if (isTabletScreen) {
			tvStyle.setTextColor(Color.WHITE);
		} 
	}

	/**
	 * Sets the final segment from initialValue * 33 without touching incrementing or reposting, so
	 * the styleRunnable loop left by the earlier style steps moves it in the direction those steps
	 * last set. Shows the completion mark, hides previous and relabels next with the see-my-styles
	 * text.
	 */
	private void incrementProgressStyleCompleted() {
		styleRunnable.progressBar = styleProgressBar;
		styleRunnable.progress = initialValue++ * 33;
		styleRunnable.target = styleRunnable.progress + 33;

			if (isTabletScreen) {
				ivStyleTick.setVisibility(View.VISIBLE);
			} else {
				ivStyleCompleteCheck.setVisibility(View.VISIBLE);
			}
			previousButton.setVisibility(View.GONE);
			String buttonText = getResources().getString(R.string.fg_advice_results_see_my_styles);
			nextButton.setText(buttonText);
		}

	Animation.AnimationListener nextAndPreviousButtonListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

			// Made visible as the slide-up starts, so the bar appears together with its animation.
			lLinearBottomBar.setVisibility(View.VISIBLE);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	};

	@Override
	protected void attachBaseContext(Context base) {
		Context context = null;
		Locale currentLocale = LocaleHelper.getLocale(PicassoUtility.getAppLocale(base));
		context = LocaleHelper.setLocale(base, currentLocale);
		super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
	}
}
