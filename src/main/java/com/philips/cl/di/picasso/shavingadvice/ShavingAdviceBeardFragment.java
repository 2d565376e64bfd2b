/*
 * Runs a beard questionnaire over a ViewPager with a welcome page (0) and four face areas, jaw
 * (1), mouth (2), cheeks (3) and neck (4), each with a density and a sensitivity slider whose
 * answers live in the AdviceAnswers model from the base class. A page change is a chain of view
 * animations. Next or previous animates the current page's views out, and that animation's end
 * calls nextPageEnd or prevPageEnd, which animates the target page's views in and moves the pager.
 * The start of the incoming animation refreshes the sliders through updatePage, and its end
 * re-enables the buttons. The button row is rebuilt by setButtonRow and routed through onClick;
 * leaving the neck page pushes the special issues fragment, and the results button pushes the tips
 * fragment with the algorithm output. Page views and slider answers are also reported to the
 * application's tracking object.
 */
package com.philips.cl.di.picasso.shavingadvice;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.consent.fragments.StartQuizConsentFragment;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.shavingadvice.adapters.ScreenSlidePagerAdapter;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.AnimationFrame;
import com.philips.cl.di.picasso.shavingadvice.util.AnimUtils;
import com.philips.cl.di.picasso.shavingadvice.util.Consts;
import com.philips.cl.di.picasso.shavingadvice.views.CustomTypefaceSpan;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShavingAdviceBeardFragment extends ShavingAdviceBaseFragment implements View.OnClickListener {

	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	/**
	 * View ids animated per transition, indexed by pager page; row 5 holds the face plus the neck
	 * views and is only used when leaving page 4 for the special issues screen. Rows 0 to 4 fill
	 * two or three of the four slots, and the unfilled slots keep the int default 0.
	 */
	private int[][] pageViewIds = new int[6][4];
	/**
	 * Inflated layout kept so setButtonRow, updatePage and the slider helpers can look up views
	 * without going through the activity.
	 */
	private View rootView;
	/* On resume from the main menu, open on this page */
	private int resumePage;

	/**
	 * Built in onViewCreated, so the pause, click and animation paths that use it assume
	 * onViewCreated has already run.
	 */
	private ShavingAdviceFaceImage faceImage;

	/**
	 * At the welcome page the sliders are invisible (alpha 0.1). When the user
	 * press next then the welcome page needs to wait till the sliders of the
	 * selected page have moved to full alpha. Set this field to the
	 * pageviewid's index of the page you want to go to.
	 */
	private int pendingPage = 0;
	/**
	 * Tracking field used for sending page name for user navigation on shaving
	 * assessment pages
	 */
	private boolean pageChanged = false;
	/**
	 * Last page reported by trackPageView; 0 also serves as the starting value, so a first report
	 * is always sent.
	 */
	private int trackedPage = 0;

	/**
	 * Set to true by the resume button and reset on every onActivityCreated.
	 */
	private boolean resuming = false;

	/**
	 * Shaving Advice Beard Fragment initialization.
	 */
	public ShavingAdviceBeardFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The page id table is filled here so it is ready before any transition can index it.
		View mainView = inflater.inflate(R.layout.com_pace_shavingadvice_step1_fragment, container, false);
		initPageViewIds();
		rootView = mainView;
		return mainView;
	}

	/**
	 * initialization of pageViewIds
	 */
	private void initPageViewIds() {
		// Row 0 is the welcome page (title and text); rows 1 to 4 are title, density row and
		// sensitivity row of one face area.
		pageViewIds[0][0] = R.id.ll_title_welcome;
		pageViewIds[0][1] = R.id.ll_welcome_text;

		pageViewIds[1][0] = R.id.ll_title_jaw;
		pageViewIds[1][1] = R.id.ll_density_jaw;
		pageViewIds[1][2] = R.id.ll_sensitivity_jaw;

		pageViewIds[2][0] = R.id.ll_title_mouth;
		pageViewIds[2][1] = R.id.ll_density_mouth;
		pageViewIds[2][2] = R.id.ll_sensitivity_mouth;

		pageViewIds[3][0] = R.id.ll_title_cheeks;
		pageViewIds[3][1] = R.id.ll_density_cheeks;
		pageViewIds[3][2] = R.id.ll_sensitivity_cheecks;

		pageViewIds[4][0] = R.id.ll_title_neck;
		pageViewIds[4][1] = R.id.ll_density_neck;
		pageViewIds[4][2] = R.id.ll_sensitivity_neck;

		// Leaving page 4 animates the face image out together with the neck page, because the next
		// screen is a different fragment.
		pageViewIds[5][0] = R.id.ll_face;
		pageViewIds[5][1] = R.id.ll_title_neck;
		pageViewIds[5][2] = R.id.ll_density_neck;
		pageViewIds[5][3] = R.id.ll_sensitivity_neck;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Keeping four pages alive on each side of the current one lets the slider views of other
		// pages stay inflated for the findViewById lookups below.
		pager = (ViewPager) getActivity().findViewById(R.id.pager);
		pager.setOffscreenPageLimit(4);
		pagerAdapter = new ScreenSlidePagerAdapter();
		pager.setAdapter(pagerAdapter);

		// Set the font of the text that is surrounded by <b> </b>
		// to central sans bold and remove the tags
		TextView text = (TextView) getActivity().findViewById(R.id.text_welcome);
		Typeface centralesans_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/centralesans_bold.otf");
		SpannableStringBuilder htmlText = new SpannableStringBuilder(getActivity().getResources().getString(
				R.string.sa_text_start));
		// Bolds every <b>...</b> pair in the welcome string. Example "a <b>x</b> c": the opening
		// tag is at 2 and the closing tag at 6, the span covers 2..6, deleting 2..5 shifts the
		// closing tag to 3, and deleting 3..7 leaves "a x c" with the span shrunk onto "x". The
		// search resumes from the old opening index, which now points at the first bold character.
		int indexOfOpeningTag = 0;
		while (true) {
			indexOfOpeningTag = htmlText.toString().indexOf("<b>", indexOfOpeningTag);
			if (indexOfOpeningTag == -1) {
				break;
			} else {
				int indexOfClosingTag = htmlText.toString().indexOf("</b>", indexOfOpeningTag);
				// With an unmatched <b>, the loop stops and any remaining tags stay as literal
				// text.
				if (indexOfClosingTag == -1) { // missing </b>
					break;
				} else {
					htmlText.setSpan(new CustomTypefaceSpan("sans-serif", centralesans_bold), indexOfOpeningTag,
							indexOfClosingTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					htmlText.delete(indexOfOpeningTag, indexOfOpeningTag + 3);
					htmlText.delete(indexOfClosingTag - 3, indexOfClosingTag + 1);
				}
			}
		}
		text.setText(htmlText);

		ImageView faceView = (ImageView) getActivity().findViewById(R.id.face);
		// The face image wraps the welcome ImageView and its base drawable; every highlight and
		// animation of facial areas goes through this object.
		this.faceImage = new ShavingAdviceFaceImage(faceView, ContextCompat.getDrawable(getActivity(),
				R.drawable.graphic_face), getActivity());

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onActivityCreated as resumePage; this is separate from the "currentPage"
		// entry in the SHAVE_ADVICE shared preferences.
		outState.putInt("currentPage", pager.getCurrentItem()); // on resume,
																// we open the
																// current page
																// again
	}

	@Override
	public void onPause() {
		super.onPause();		
		// Stops the face animation while the fragment is paused; onActivityCreated cancels it
		// again and restarts the welcome animation.
		faceImage.cancelAnimation();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/* Always reset the resuming flag. */
		resuming = false;
		if (savedInstanceState != null) {
			resumePage = savedInstanceState.getInt("currentPage", 0);
		}

		/* Check if this fragment should have resumed at all. */
		if (getStackActivity().getFragmentStack().getStack().contains(ShavingAdviceFragment.TAG)) {
			// The rest of the setup runs only while the advice fragment is on the fragment stack;
			// otherwise the pager page, button row, listeners and welcome animation are left
			// untouched.
			Animation buttonsUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.advice_slide_buttons_up);
			((LinearLayout) getActivity().findViewById(R.id.buttonRow)).startAnimation(buttonsUpAnimation);
			if (resumePage >= 0) {
				pager.setCurrentItem(resumePage);
			} else {
				pager.setCurrentItem(resumePage);
			}

			// Refreshes the sliders or the face highlight of the restored page and reports its
			// page view.
			updatePage(pager.getCurrentItem());

			// Update button row
			int savedPage = getActivity().getSharedPreferences("SHAVE_ADVICE", Context.MODE_PRIVATE).getInt(
					"currentPage", 0);
			// Chooses the button row. A saved page greater than 0 gives "start again" with
			// "results" if finished or with "resume" otherwise. With no saved page, an algorithm
			// result number of 0 or an unstarted quiz gives "begin", and a started quiz falls back
			// to the finished/unfinished choice.
			if (savedPage > 0) {
				if (getAdviceAnswers().isFinished()) {
					setButtonRow(2);
				} else {
					setButtonRow(1);
				}
			} else {
				if (PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity()) == 0) {
					setButtonRow(0);
				} else if (getAdviceAnswers().isStarted()) {
					if (getAdviceAnswers().isFinished()) {
						setButtonRow(2);
					} else {
						setButtonRow(1);
					}
				} else {
					setButtonRow(0);
				}
			}
			// setButtonRow always leaves its buttons disabled, so they are enabled again here.
			setButtonsEnabled(true);
			if (faceImage != null) {
				faceImage.cancelAnimation();
			}

			// Listeners are attached on every activity creation because the slider views may be
			// new instances after a restore.
			attachSeekBarListeners();
			startWelcomePageAnimation();
		}
	}

	private void attachSeekBarListeners() {

		// Looks up all eight sliders through the activity; each must already be inflated by the
		// pager, or the setters below get a null view.
		SeekBar cheeksDensity = (SeekBar) getActivity().findViewById(R.id.seekbar_density_cheeks);
		SeekBar mouthDensity = (SeekBar) getActivity().findViewById(R.id.seekbar_density_mouth);
		SeekBar jawDensity = (SeekBar) getActivity().findViewById(R.id.seekbar_densitiy_jaw);
		SeekBar neckDensity = (SeekBar) getActivity().findViewById(R.id.seekbar_density_neck);

		SeekBar cheeksSensitivity = (SeekBar) getActivity().findViewById(R.id.seekbar_sensitivity_cheeks);
		SeekBar mouthSensitivity = (SeekBar) getActivity().findViewById(R.id.seekbar_sensitivity_mouth);
		SeekBar jawSensitivity = (SeekBar) getActivity().findViewById(R.id.seekbar_sensitivity_jaw);
		SeekBar neckSensitivity = (SeekBar) getActivity().findViewById(R.id.seekbar_sensitivity_neck);

		jawDensity.setOnTouchListener(seekBarTouchListener);
		jawSensitivity.setOnTouchListener(seekBarTouchListener);

		mouthDensity.setOnTouchListener(seekBarTouchListener);
		mouthSensitivity.setOnTouchListener(seekBarTouchListener);

		cheeksDensity.setOnTouchListener(seekBarTouchListener);
		cheeksSensitivity.setOnTouchListener(seekBarTouchListener);

		neckDensity.setOnTouchListener(seekBarTouchListener);
		neckSensitivity.setOnTouchListener(seekBarTouchListener);

		// One shared change listener feeds all eight sliders and gets the face image so it can
		// react to their progress.
		SeekBarListener seekBarListener = new SeekBarListener(getActivity(), this.faceImage);

		cheeksDensity.setOnSeekBarChangeListener(seekBarListener);
		mouthDensity.setOnSeekBarChangeListener(seekBarListener);
		jawDensity.setOnSeekBarChangeListener(seekBarListener);
		neckDensity.setOnSeekBarChangeListener(seekBarListener);
		cheeksSensitivity.setOnSeekBarChangeListener(seekBarListener);
		mouthSensitivity.setOnSeekBarChangeListener(seekBarListener);
		jawSensitivity.setOnSeekBarChangeListener(seekBarListener);
		neckSensitivity.setOnSeekBarChangeListener(seekBarListener);

	}

	/**
	 * Returns false so the SeekBar still handles the touch itself and can be dragged; the listener
	 * only sets the model flag and the thumb alpha.
	 */
	View.OnTouchListener seekBarTouchListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching a slider marks its page as answered, so the next button
			// can move on, and shows the slider thumbs at full alpha.
			if (v instanceof SeekBar) {
				int id = ((SeekBar) v).getId();
				// Touching either slider of an area counts as answering that area, so
				// isPageAnswered lets the next button move on after a single touch.
				if (id == R.id.seekbar_densitiy_jaw || id == R.id.seekbar_sensitivity_jaw) {
					if (!getAdviceAnswers().isJawSet()) {
						getAdviceAnswers().setJawSet(true);
					}

					applySliderAlphaForPage(1, 255);
				}
				if (id == R.id.seekbar_density_mouth || id == R.id.seekbar_sensitivity_mouth) {
					if (!getAdviceAnswers().isMouthSet()) {
						getAdviceAnswers().setMouthSet(true);
					}
					applySliderAlphaForPage(2, 255);
				}
				if (id == R.id.seekbar_density_cheeks || id == R.id.seekbar_sensitivity_cheeks) {
					if (!getAdviceAnswers().isCheeksSet()) {
						getAdviceAnswers().setCheeksSet(true);
					}
					applySliderAlphaForPage(3, 255);
				}
				if (id == R.id.seekbar_density_neck || id == R.id.seekbar_sensitivity_neck) {
					if (!getAdviceAnswers().isNeckSet()) {
						getAdviceAnswers().setNeckSet(true);
					}
					applySliderAlphaForPage(4, 255);
				}
			}
			return false;
		}
	};

	/**
	 * Plays the animation that explains on the picture that jaw, mouth, neck
	 * and cheeks need an answer from the user.
	 */
	public void startWelcomePageAnimation() {
		// Runs only on the welcome page. It builds four frames, one black highlight layer per area
		// at full alpha (255), and hands them to the face image to cycle through.
		if (pager.getCurrentItem() == 0) {
			ArrayList<AnimationFrame> animationFrames = new ArrayList<AnimationFrame>();

			AnimationFrame jaw = new AnimationFrame();
			jaw.addLayer(R.drawable.graphic_sensitivity_jawline_black, 255);
			animationFrames.add(jaw);

			AnimationFrame mouth = new AnimationFrame();
			mouth.addLayer(R.drawable.graphic_sensitivity_mouth_black, 255);
			animationFrames.add(mouth);

			AnimationFrame cheeks = new AnimationFrame();
			cheeks.addLayer(R.drawable.graphic_sensitivity_cheek_black, 255);
			animationFrames.add(cheeks);

			AnimationFrame neck = new AnimationFrame();
			neck.addLayer(R.drawable.graphic_sensitivity_neck_black, 255);
			animationFrames.add(neck);

			faceImage.setAnimationFrames(animationFrames);
			faceImage.animate(true, 0);
		}
	}

	/**
	 * This sets the views in the fragments that represent the button row of the
	 * wizard. It is only the view, actions are always the same.
	 * 
	 * @param buttonOption
	 *            There are four options: 0: the button 'begin' is shown. 1: the
	 *            buttons 'start again' and 'resume' are shown. 2: the buttons
	 *            'start again' and 'results' are shown. 3: the buttons 'prev'
	 *            and 'next' are shown.
	 */
	public void setButtonRow(int buttonOption) {

		// Inflating with a root attaches the layout to the row and returns the row, so each
		// findViewById searches the whole row. removeAllViews first ensures only the chosen
		// buttons remain. Any option other than 0 to 3 leaves the row empty.
		LinearLayout buttonLayout = (LinearLayout) getActivity().findViewById(R.id.buttonRow);
		LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
		View layout;
		buttonLayout.removeAllViews();
		switch (buttonOption) {
		case 0:
			layout = mLayoutInflater.inflate(R.layout.com_pace_begin_button, buttonLayout);
			Button buttonBegin = (Button) layout.findViewById(R.id.button_begin);
			buttonBegin.setOnClickListener(this);
			break;
		case 1:
			layout = mLayoutInflater.inflate(R.layout.com_pace_button_start_again, buttonLayout);
			Button buttonStartAgain = (Button) layout.findViewById(R.id.button_start_again);
			buttonStartAgain.setOnClickListener(this);

			layout = mLayoutInflater.inflate(R.layout.com_pace_resume_button, buttonLayout);
			Button buttonResume = (Button) layout.findViewById(R.id.button_resume);
			buttonResume.setOnClickListener(this);
			break;
		case 2:
			layout = mLayoutInflater.inflate(R.layout.com_pace_button_start_again, buttonLayout);
			buttonStartAgain = (Button) layout.findViewById(R.id.button_start_again);

			buttonStartAgain.setOnClickListener(this);
			layout = mLayoutInflater.inflate(R.layout.com_pace_button_see_results, buttonLayout);
			Button buttonResults = (Button) layout.findViewById(R.id.button_results);
			buttonResults.setOnClickListener(this);
			break;
		case 3:
			layout = mLayoutInflater.inflate(R.layout.com_pace_button_previous, buttonLayout);
			Button buttonPrev = (Button) layout.findViewById(R.id.button_prev);
			buttonPrev.setOnClickListener(this);

			layout = mLayoutInflater.inflate(R.layout.com_pace_button_next, buttonLayout);
			Button buttonNext = (Button) layout.findViewById(R.id.button_next);
			buttonNext.setOnClickListener(this);
			break;
		}
		// The buttons are always disabled here; the caller, or the end of the incoming page
		// animation, enables them again.
		setButtonsEnabled(false);
		// Any row other than "begin" means a quiz was started before, so the welcome title
		// switches to the welcome-back text.
		if (buttonOption != 0) {
			TextView titleWelcome = (TextView) rootView.findViewById(R.id.text_title_welcome);
			titleWelcome.setText(getActivity().getResources().getString(R.string.sa_title_welcome_back));

		}
	}

	/**
	 * The user pressed on the next button. This method directly calls the next
	 * page and can be called from xml in the layout.
	 * 
	 * @param view
	 * 
	 */
	public void nextPage(View view) {
		// Kept as a thin wrapper so both the layout and onClick can reach advancePage.
		advancePage();
	}

	/**
	 * Buttons are disabled first so repeated taps cannot start overlapping transitions. They
	 * become enabled again either at the end of the incoming animation or right here when the page
	 * is unanswered.
	 */
	private void advancePage() {
		int currentPageIndex = pager.getCurrentItem();
		setButtonsEnabled(false);

		// Leave welcome page
		if (currentPageIndex == 0) {

			
			// Leaving the welcome page marks the quiz as started; progress is only recorded when
			// an area page is left.
			AdviceAnswers adviceAnwers = getAdviceAnswers();
			adviceAnwers.setStarted(true);

			// The welcome views animate out, and the listener calls nextPageEnd when they finish.
			AnimListener animListener = new AnimListener();
			AnimUtils.startViewAnimations(pageViewIds[pager.getCurrentItem()], R.anim.advice_out, animListener,
					getActivity());
			faceImage.cancelAnimation();

			Animation buttonsDownAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.advice_slide_buttons_down);
			final Animation buttonsUpAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.advice_slide_buttons_up);
			final LinearLayout buttonRow = (LinearLayout) getActivity().findViewById(R.id.buttonRow);
			// The button row slides down, is rebuilt as prev/next at the bottom of the slide, and
			// then slides back up.
			buttonRow.setAnimation(buttonsDownAnimation);
			buttonsDownAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation arg0) {
					setButtonRow(3);
					buttonRow.setAnimation(buttonsUpAnimation);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
					// Not used since there is only one animation
				}

				@Override
				public void onAnimationStart(Animation arg0) {
					// Not used
				}
			});

			buttonRow.startAnimation(buttonsDownAnimation);
		}

		// A separate check rather than an else, so that leaving page 0 never runs the answered
		// test; page 0 would count as unanswered and pulse nothing.
		if (currentPageIndex != 0) {
			if (isPageAnswered(currentPageIndex)) {
				AnimListener listener = new AnimListener();

				// On the neck page, progress stays at 4 so that resume lands back on the neck
				// page. Row 5 animates out, including the face, and the buttons slide down without
				// returning, because nextPageEnd replaces this screen.
				if (pager.getCurrentItem() == 4) {
					// Go to special issues page
					getAdviceAnswers().setProgress(currentPageIndex);

					AnimUtils.startViewAnimations(pageViewIds[pager.getCurrentItem() + 1], R.anim.advice_out, listener,
							getActivity());
					// Disable the buttons while the page leaves.
					setButtonsEnabled(false);
					Animation buttonsDownAnimation = AnimationUtils.loadAnimation(getActivity(),
							R.anim.advice_slide_buttons_down);
					LinearLayout buttonRow = (LinearLayout) getActivity().findViewById(R.id.buttonRow);
					buttonRow.startAnimation(buttonsDownAnimation);

				} else {
					// Next standard step
					getAdviceAnswers().setProgress(currentPageIndex + 1);

					AnimUtils
							.startViewAnimations(pageViewIds[pager.getCurrentItem()], R.anim.advice_out, listener, getActivity());
				}

				// On area pages 1 to 3, the face highlight fades with the page; page 4 already
				// removes the face through row 5.
				if (pager.getCurrentItem() > 0 && pager.getCurrentItem() < 4) {
					faceImage.fadeOut();
				}
			} else {							
				// An unanswered page stays put: its sliders pulse as a hint and the buttons are
				// enabled again straight away.
				sliderPulse(currentPageIndex);
				setButtonsEnabled(true);
			}
		}
	}

	/**
	 * This function represents the end action of the next button. In the
	 * animation of a page transaction, it is called mid point and can be called
	 * from xml in the layout.
	 * 
	 */
	public void nextPageEnd() {
		// Reached from AnimListener once the outgoing views have finished. It reports the answers
		// of the page being left and then either leaves for the special issues fragment or brings
		// in the next page.
		int currentPage = pager.getCurrentItem();
		trackSliderAnswers(currentPage);
		if (currentPage == 4) {
			// Go to Special issues screen
			getFragmentManager().executePendingTransactions();

			// With a sliding menu header, the fragment is created here with the profile navigation
			// bar; otherwise the stack is left to supply it from the tag.
			if (((FragmentStackActivity) getActivity()).isSlidingMenuHeader()) {
				BaseStackFragment fragment = FragmentFactory.getFragment(ShavingAdviceSpecialIssuesFragment.TAG);
				fragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
				getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceSpecialIssuesFragment.TAG,
						fragment, false);
			} else {
				getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceSpecialIssuesFragment.TAG,
						null, false);
			}
		} else {

			// A non-zero pendingPage comes from the resume button and jumps straight to that page
			// without a scroll, then resets to 0. A stored progress of 0 therefore takes the
			// normal one-step path.
			if (pendingPage != 0) {
				// Unanswered target pages get dim thumbs (alpha 25) until their sliders are
				// touched.
				if (!isPageAnswered(pendingPage)) {
					applySliderAlphaForPage(pendingPage, 25);
				}
				AnimListenerEnd listenerEnd = new AnimListenerEnd();
				// AnimListenerEnd refreshes the page when the rise starts; the pager is moved
				// right after this call, before the animation starts drawing, so the refresh reads
				// the new page.
				AnimUtils.startViewAnimations(pageViewIds[pendingPage], R.anim.advice_rise, listenerEnd, getActivity());
				pager.setCurrentItem(pendingPage, false);
				pendingPage = 0;

			} else {
				int indexPage = currentPage + 1;
				if (!isPageAnswered(indexPage)) {
					applySliderAlphaForPage(indexPage, 25);
				}
				AnimListenerEnd listenerEnd = new AnimListenerEnd();
				AnimUtils.startViewAnimations(pageViewIds[indexPage], R.anim.advice_rise, listenerEnd, getActivity());
				pager.setCurrentItem(indexPage);
			}
		}
	}

	/**
	 * Builds one tracking event for area pages 1 to 4 and none for page 0. Example: jaw density 75
	 * and sensitivity 0 give "jawline_hair_density:medium|jawline_skin_sensitivity:skipped".
	 */
	private void trackSliderAnswers(int page) {
		String value = null;
		String value1 = null;
		Map data = null;
		if (page == 1) {
			value = toLevelLabel(getAdviceAnswers().getBeardJawDensity());
			value1 = toLevelLabel(getAdviceAnswers().getBeardJawSensitivity());
			data = new HashMap<String, String>();
			data.put("question", "How is your hair density and skin sensitivity around jawline?");
			data.put("answerSingle", "No");
			data.put("answerSlider", "jawline_hair_density:" + value + "|"
					+ "jawline_skin_sensitivity:" + value1);
			((PicassoApplication) getActivity().getApplication()).getAdbMobile()
					.trackAction("sendData", data);
		} else if (page == 2) {
			value = toLevelLabel(getAdviceAnswers().getBeardMouthDensity());
			value1 = toLevelLabel(getAdviceAnswers().getBeardMouthSensitivity());
			data = new HashMap<String, String>();
			data.put("question", "How is your hair density and skin sensitivity around mouth?");
			data.put("answerSingle", "No");
			data.put("answerSlider", "mouth_hair_density:" + value + "|"
					+ "mouth_skin_sensitivity:" + value1);
			((PicassoApplication) getActivity().getApplication()).getAdbMobile()
					.trackAction("sendData", data);
		} else if (page == 3) {
			value = toLevelLabel(getAdviceAnswers().getBeardCheeksDensity());
			value1 = toLevelLabel(getAdviceAnswers().getBeardCheeksSensitivity());
			data = new HashMap<String, String>();
			data.put("question", "How is your hair density and skin sensitivity around cheeks?");
			data.put("answerSingle", "No");
			data.put("answerSlider", "cheeks_hair_density:" + value + "|"
					+ "cheeks_skin_sensitivity:" + value1);
			((PicassoApplication) getActivity().getApplication()).getAdbMobile()
					.trackAction("sendData", data);
		} else if (page == 4) {
			value = toLevelLabel(getAdviceAnswers().getBeardNeckDensity());
			value1 = toLevelLabel(getAdviceAnswers().getBeardNeckSensitivity());
			data = new HashMap<String, String>();
			data.put("question", "How is your hair density and skin sensitivity around neck?");
			data.put("answerSingle", "No");
			data.put("answerSlider", "neck_hair_density:" + value + "|"
					+ "neck_skin_sensitivity:" + value1);
			((PicassoApplication) getActivity().getApplication()).getAdbMobile()
					.trackAction("sendData", data);
		}

	}

	/**
	 * Callback function when the user see previous page.
	 * 
	 * @param view
	 */
	public void prevPage(View view) {
		// Does nothing on the welcome page. Otherwise it animates the current views out to the
		// right, and AnimListenerPrev calls prevPageEnd at the end.
		if (pager.getCurrentItem() != 0) {
			setButtonsEnabled(false);
			AnimListenerPrev listener = new AnimListenerPrev();
			AnimUtils.startViewAnimations(pageViewIds[pager.getCurrentItem()], R.anim.advice_outright, listener,
					getActivity());
			// Going back from jaw to the welcome page swaps the row to "start again"/"resume"
			// (option 1) between the slide down and the slide up.
			if (pager.getCurrentItem() == 1) {
				Animation buttonsDownAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.advice_slide_buttons_down);
				final Animation buttonsUpAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.advice_slide_buttons_up);
				final LinearLayout buttonRow = (LinearLayout) getActivity().findViewById(R.id.buttonRow);
				buttonRow.setAnimation(buttonsDownAnimation);
				buttonsDownAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						setButtonRow(1);
						buttonRow.setAnimation(buttonsUpAnimation);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						// Not used since there is only one animation
					}

					@Override
					public void onAnimationStart(Animation arg0) {
						// Not used
					}
				});
				buttonRow.startAnimation(buttonsDownAnimation);

			}

			if (pager.getCurrentItem() > 0) {
				faceImage.fadeOut();
			}
		}
	}

	/**
	 * This function represents the end of previous page action. In the
	 * animation of a pagetransaction, it is called by the end event and can be
	 * called from xml in the layout.
	 * 
	 */
	public void prevPageEnd() {
		// Animates the previous page's views in from the right and then moves the pager back one
		// page. The in-animation's start callback therefore sees the new page in updatePage.
		if (pager.getCurrentItem() != 0) {
			AnimListenerEnd listenerEnd = new AnimListenerEnd();
			AnimUtils.startViewAnimations(pageViewIds[pager.getCurrentItem() - 1], R.anim.advice_inright, listenerEnd,
					getActivity());
		}
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		// Arriving on the welcome page restarts the area animation. Any other page gets full-alpha
		// thumbs, because it can only be reached after it was answered.
		if (pager.getCurrentItem() == 0) {
			// Start animation to explain it is about the selected facial parts
			startWelcomePageAnimation();
		} else {
			applySliderAlphaForPage(pager.getCurrentItem(), 255);
		}
	}

	/**
	 * This function updates the data of the current page that is shown to the
	 * user as the status.
	 * 
	 * @param position
	 *            the position of the page that is in view now.
	 */
	public void updatePage(int position) {
		// Reports the page view, then restores the page's state. For an answered area, it reads
		// the stored density and sensitivity, zeroes them in the model, and animates both sliders
		// from their current place up to the read values. For an unanswered area, it shows only
		// that area's black highlight on the face at alpha 75.
		AdviceAnswers adviceAnswers = getAdviceAnswers();
		trackPageView(position);
		switch (position) {
		case 0:
			break;
		case 1:
			int beardJawDensity = 0;
			int beardJawSensitivity = 0;
			if (adviceAnswers.isJawSet()) {
				beardJawDensity = adviceAnswers.getBeardJawDensity();
				beardJawSensitivity = adviceAnswers.getBeardJawSensitivity();
				adviceAnswers.setBeardJawDensity(0);
				adviceAnswers.setBeardJawSensitivity(0);

				SeekBar SeekBarJawDens = (SeekBar) rootView.findViewById(R.id.seekbar_densitiy_jaw);
				AnimUtils.AddSeekBarAnimation(SeekBarJawDens, beardJawDensity, false, null);

				SeekBar SeekBarJawSens = (SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_jaw);
				AnimUtils.AddSeekBarAnimation(SeekBarJawSens, beardJawSensitivity, false, null);
			} else {
				faceImage.setSingleImage(
						ContextCompat
								.getDrawable(getActivity(), R.drawable.graphic_sensitivity_jawline_black), 75);
			}
			break;
		case 2:
			int beardMouthDensity = 0;
			int beardMouthSensitivity = 0;

			if (adviceAnswers.isMouthSet()) {
				beardMouthDensity = adviceAnswers.getBeardMouthDensity();
				beardMouthSensitivity = adviceAnswers.getBeardMouthSensitivity();

				adviceAnswers.setBeardMouthDensity(0);
				adviceAnswers.setBeardMouthSensitivity(0);
				SeekBar SeekBarMouthDens = (SeekBar) rootView.findViewById(R.id.seekbar_density_mouth);
				AnimUtils.AddSeekBarAnimation(SeekBarMouthDens, beardMouthDensity, false, null);

				SeekBar SeekBarMouthSens = (SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_mouth);
				AnimUtils.AddSeekBarAnimation(SeekBarMouthSens, beardMouthSensitivity, false, null);
			} else {
				faceImage.setSingleImage(
						ContextCompat.getDrawable(getActivity(),
								R.drawable.graphic_sensitivity_mouth_black), 75);
			}
			break;
		case 3:
			int beardCheeksDensity = 0;
			int beardCheeksSensitivity = 0;
			if (adviceAnswers.isCheeksSet()) {
				beardCheeksDensity = adviceAnswers.getBeardCheeksDensity();
				beardCheeksSensitivity = adviceAnswers.getBeardCheeksSensitivity();
				adviceAnswers.setBeardCheeksDensity(0);
				adviceAnswers.setBeardCheeksSensitivity(0);
				SeekBar SeekBarCheeksDens = (SeekBar) rootView.findViewById(R.id.seekbar_density_cheeks);
				AnimUtils.AddSeekBarAnimation(SeekBarCheeksDens, beardCheeksDensity, false, null);

				SeekBar SeekBarCheeksSens = (SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_cheeks);
				AnimUtils.AddSeekBarAnimation(SeekBarCheeksSens, beardCheeksSensitivity, false, null);
			} else {
				faceImage.setSingleImage(
						ContextCompat.getDrawable(getActivity(),
								R.drawable.graphic_sensitivity_cheek_black), 75);
			}
			break;

		case 4:
			int beardNeckDensity = 0;
			int beardNeckSensitivity = 0;
			if (adviceAnswers.isNeckSet()) {
				beardNeckDensity = adviceAnswers.getBeardNeckDensity();
				beardNeckSensitivity = adviceAnswers.getBeardNeckSensitivity();
				adviceAnswers.setBeardNeckDensity(0);
				adviceAnswers.setBeardNeckSensitivity(0);
				SeekBar SeekBarNeckDens = (SeekBar) rootView.findViewById(R.id.seekbar_density_neck);
				AnimUtils.AddSeekBarAnimation(SeekBarNeckDens, beardNeckDensity, false, null);

				SeekBar SeekBarNeckSens = (SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_neck);
				AnimUtils.AddSeekBarAnimation(SeekBarNeckSens, beardNeckSensitivity, false, null);
			} else {
				faceImage.setSingleImage(
						ContextCompat
								.getDrawable(getActivity(), R.drawable.graphic_sensitivity_neck_black),
						75);
			}

			break;
		}
	}

	/**
	 * Sends the page name of the given page to Adobe tracking when the page
	 * has changed.
	 * 
	 * @param position
	 *            the position of the page that is going to be in view.
	 */
	private void trackPageView(int position) {
		// The page counts as changed when nothing was tracked yet (trackedPage 0) or when the
		// position differs. Example: trackedPage 2 and position 2 send nothing, while position 3
		// sends the neck... the cheeks page name and stores 3. Because 0 doubles as "none",
		// returning to the welcome page is reported every time.
		if (trackedPage != 0) {
			if (trackedPage != position) {
				pageChanged = true;
			} else {
				pageChanged = false;
			}
		} else {
			pageChanged = true;
		}

		switch (position) {
		case 0:
			if (pageChanged) {
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
						"shaving_assessment:step1:start");
			}
			trackedPage = position;
			break;
		case 1:
			if (pageChanged) {
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
						"shaving_assessment:step2:jawline");
			}
			trackedPage = position;
			break;
		case 2:
			if (pageChanged) {
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
						"shaving_assessment:step3:mouth");
			}
			trackedPage = position;
			break;
		case 3:
			if (pageChanged) {
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
						"shaving_assessment:step4:cheeks");
			}
			trackedPage = position;
			break;
		case 4:
			if (pageChanged) {
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
						"shaving_assessment:step5:neck");
			}
			trackedPage = position;
			break;
		}
	}

	/**
	 * Checks whether the given page is answered or not.
	 * 
	 * @param pageIndex
	 *            Current value of the page.
	 * @return true if the sliders of the given page have been set.
	 */
	private boolean isPageAnswered(int pageIndex) {
		// Page 0 and any index outside 1 to 4 count as unanswered.
		AdviceAnswers adviceAnswers = getAdviceAnswers();
		switch (pageIndex) {
		case 0:
			return false;

		case 1:
			return adviceAnswers.isJawSet();

		case 2:
			return adviceAnswers.isMouthSet();

		case 3:
			return adviceAnswers.isCheeksSet();

		case 4:
			return adviceAnswers.isNeckSet();

		default:
			return false;
		}
	}

	/**
	 * It sets the animation for both sliders of the current page whenever the
	 * user clicks the next button and the page has not been answered yet.
	 * 
	 * @param currentPage
	 */
	public void sliderPulse(int currentPage) {
		// Moves the two sliders of an area to 40 and 80 with the pulse flag set. The second
		// animation carries an UpdatePageListener, so updatePage runs for that page when it ends.
		// Page 0 does nothing.
		switch (currentPage) {
		case 0:
			break;
		case 1:
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_jaw), 40, true, null);
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_densitiy_jaw), 80, true,
					new UpdatePageListener(currentPage), 200L);
			break;

		case 2:
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_density_mouth), 40, true, null);
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_mouth), 80, true,
					new UpdatePageListener(currentPage), 200L);
			break;

		case 3:
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_density_cheeks), 40, true, null);
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_cheeks), 80, true,
					new UpdatePageListener(currentPage), 200L);
			break;

		case 4:
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_sensitivity_neck), 40, true, null);
			AnimUtils.AddSeekBarAnimation((SeekBar) rootView.findViewById(R.id.seekbar_density_neck), 80, true,
					new UpdatePageListener(currentPage), 200L);
			break;
		}
	}

	/**
	 * This function resets the seekbars to the value 0 and is called after the
	 * user presses start again button.
	 * 
	 * @param currentPage
	 */
	private void resetSeekBars(int currentPage) {
		// Sets both sliders of one area to progress 0; onClick calls it for pages 1 to 4 on "start
		// again".
		switch (currentPage) {
		case 0:
			break;
		case 1:
			resetSeekBar(R.id.seekbar_densitiy_jaw);
			resetSeekBar(R.id.seekbar_sensitivity_jaw);
			break;
		case 2:
			resetSeekBar(R.id.seekbar_density_mouth);
			resetSeekBar(R.id.seekbar_sensitivity_mouth);
			break;
		case 3:
			resetSeekBar(R.id.seekbar_density_cheeks);
			resetSeekBar(R.id.seekbar_sensitivity_cheeks);
			break;
		case 4:
			resetSeekBar(R.id.seekbar_density_neck);
			resetSeekBar(R.id.seekbar_sensitivity_neck);
			break;
		}
	}

	/**
	 * The seekbar thumb needs to be visible during fade in or out. We brute
	 * force the alpha to 255 or low given by the alpha parameter.
	 * 
	 * @param page
	 * @param alpha
	 */
	private void applySliderAlphaForPage(int page, int alpha) {
		// Alpha runs 0 to 255: 255 is used for answered or touched pages and 25 for unanswered
		// pages that are coming in. Page 0 has no sliders and is skipped.
		switch (page) {
		case 0:
			break;
		case 1:
			applyThumbAlpha(R.id.seekbar_densitiy_jaw, alpha);
			applyThumbAlpha(R.id.seekbar_sensitivity_jaw, alpha);
			break;
		case 2:
			applyThumbAlpha(R.id.seekbar_density_mouth, alpha);
			applyThumbAlpha(R.id.seekbar_sensitivity_mouth, alpha);
			break;
		case 3:
			applyThumbAlpha(R.id.seekbar_density_cheeks, alpha);
			applyThumbAlpha(R.id.seekbar_sensitivity_cheeks, alpha);
			break;
		case 4:
			applyThumbAlpha(R.id.seekbar_density_neck, alpha);
			applyThumbAlpha(R.id.seekbar_sensitivity_neck, alpha);
			break;
		}

	}

	/**
	 * A thumb drawable is loaded from resources on each call, given the alpha and set on the
	 * SeekBar; ids that do not resolve to a SeekBar are ignored.
	 */
	private void applyThumbAlpha(int seekBarId, int alpha) {
		View view = getActivity().findViewById(seekBarId);

		if (view != null && view instanceof SeekBar) {
			SeekBar seekbar = (SeekBar) view;
			Drawable thumb = ContextCompat.getDrawable(getActivity(), R.drawable.slider_knop);
			thumb.setAlpha(alpha);
			seekbar.setThumb(thumb);
		}

	}

	/**
	 * The type is checked on the activity's view, while the progress is set on the view found in
	 * rootView.
	 */
	private void resetSeekBar(int id) {
		View v = getActivity().findViewById(id);
		if (v instanceof SeekBar) {
			SeekBar seekBar = (SeekBar) rootView.findViewById(id);
			if (seekBar != null) {
				seekBar.setProgress(0);
			}
		}
	}

	/**
	 * This function enables or disables all buttons of the button row.
	 * 
	 * @param enabled
	 */
	public void setButtonsEnabled(boolean enabled) {
		// Only direct children of the button row are enabled or disabled.
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.buttonRow);
		for (int i = 0; i < ll.getChildCount(); i++) {
			View view = ll.getChildAt(i);
			view.setEnabled(enabled);
		}
	}

	/**
	 * Get the current page.
	 * 
	 * @return current page
	 */
	public int getCurrentPage() {
		// Returns 0 before onViewCreated has created the pager.
		if (pager != null) {
			return pager.getCurrentItem();
		} else {
			return 0;
		}
	}

	/**
	 * Placed on the last pulse animation so that the page is refreshed through updatePage for the
	 * page captured at construction when the pulse ends.
	 */
	public class UpdatePageListener implements Animator.AnimatorListener {

		int page;

		public UpdatePageListener(int page) {
			this.page = page;
		}

		@Override
		public void onAnimationCancel(Animator arg0) {

		}

		@Override
		public void onAnimationEnd(Animator arg0) {
			updatePage(page);
		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
		}

		@Override
		public void onAnimationStart(Animator arg0) {
		}
	}

	/**
	 * End listener for outgoing page views on the next path; it continues the transition in
	 * nextPageEnd.
	 */
	public class AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			nextPageEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * End listener for outgoing page views on the previous path; it continues the transition in
	 * prevPageEnd.
	 */
	public class AnimListenerPrev implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			prevPageEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Listener for incoming page views: it refreshes the current page as the animation starts and
	 * re-enables the buttons when it ends, which closes every transition.
	 */
	public class AnimListenerEnd implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
			updatePage(pager.getCurrentItem());
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setButtonsEnabled(true);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	public void onClick(View view) {
		// "begin" and "next" share the forward path; which half of advancePage runs depends on the
		// current page.
		if (view instanceof Button) {
			Button button = (Button) view;
			int id = button.getId();
			if (id == R.id.button_next || id == R.id.button_begin) {
				nextPage(view);
			} else if (id == R.id.button_prev) {
				prevPage(view);
			} else if (id == R.id.button_start_again) {
				// "Start again" clears the answers and favorites and zeroes all eight sliders,
				// then advances from the welcome page as "begin" would.
				faceImage.cancelAnimation();
				resetAdviceAnswers();
				resertShaveFavorites();
				resetSeekBars(1);
				resetSeekBars(2);
				resetSeekBars(3);
				resetSeekBars(4);
				nextPage(view);
			} else if (id == R.id.button_resume) {
				faceImage.cancelAnimation();
				// pendingPage is set before advancing so nextPageEnd jumps to the last recorded
				// progress instead of page 1.
				resuming = true;
				pendingPage = getAdviceAnswers().getProgress(); // get the last
																// made answers
				nextPage(view);
			} else if (id == R.id.button_results) {
				// Runs the advice algorithm now and passes its JSON string to the tips fragment
				// under the ALGORITHM_RESULT_STRING key.
				BaseStackFragment fragment = FragmentFactory.getFragment(ShavingAdviceTipsFragment.TAG);
				Bundle arguments = new Bundle();
				arguments.putString(Consts.ALGORITHM_RESULT_STRING, runAlgorithm().getJsonResultString());
				fragment.setArguments(arguments);
				getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceTipsFragment.TAG, fragment, false);
			}
		}

	}

	/**
	 * Shows the quiz consent dialog; its callback continues with advancePage only when consent is
	 * given.
	 */
	private void showConsentDialog() {
		FragmentManager fragmentManager = getFragmentManager();
		StartQuizConsentFragment startQuizConsentFragment = new StartQuizConsentFragment();
		startQuizConsentFragment.setConsentCloseCallBack(new ConsentCloseCallback());
		startQuizConsentFragment.show(fragmentManager, StartQuizConsentFragment.TAG);
	}

	/**
	 * Maps slider progress to a tracking label: 0 is "skipped", 1 to 49 "low", 50 to 98 "medium"
	 * and 99 to 148 "high". Anything else, such as a negative value or 149, gives null, which then
	 * appears as the text "null" in the answer string. Example: 75 is "medium".
	 */
	private String toLevelLabel(int selectedProgressValue) {

		if (selectedProgressValue == 0) {
			return "skipped";
		} else if (selectedProgressValue > 0 && selectedProgressValue <= 49) {
			return "low";
		} else if (selectedProgressValue > 49 && selectedProgressValue <= 98) {
			return "medium";
		} else if (selectedProgressValue > 98 && selectedProgressValue <= 148) {
			return "high";
		} else {
			return null;
		}
	}

	/**
	 * The base callback runs first; the questionnaire moves on only when consent was given and
	 * stays on the current page otherwise.
	 */
	private class ConsentCloseCallback extends ConsentPageCloseCallback {

		@Override
		public void onConsentPageClosed(boolean isConsentGiven) {
			super.onConsentPageClosed(isConsentGiven);
			if (isConsentGiven) {
				advancePage();
			}
		}

	}
}
