/*
 * Runs the style-advice quiz as a host screen that swaps question fragments in one container, with
 * screenIndex used as a position in CategoryName.values(). Each Next tap increments screenIndex,
 * and switchTheScreen replaces the fragment and advances the progress bar. Each Previous tap or
 * back press decrements it, steps the progress bar back and pops one back-stack entry; on the
 * first page it finishes the screen instead. Style question screens take a category index from a
 * lazily created RandomNumberGenerator, which remembers the index per position so that revisits
 * show the same category. The see-my-styles button ends the quiz with RESULT_OK after building the
 * final facial score.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceBaseFragment;
import com.philips.cl.di.figaro.fragments.styleadvice.algorithm.StyleAdviceAlgorithm;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.consent.fragments.StartQuizConsentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class StyleAdviceStartQuiz extends StyleAdviceBaseFragment implements
	View.OnClickListener
{

    /**
     * Current position in CategoryName.values(); 0 is the first page, added by
     * continueToMotivation. Next and Previous keep it in step with the back stack, one entry per
     * step.
     */
    int screenIndex = 0;
    /**
     * Exclusive bound for the drawn category index; it equals the eight -1 placeholders in
     * usedNumbers.
     */
    final int MAXIMUM_RANDOM = 8;

    /**
     * Helps in generation of random number for style fragment index. The
     * generator gives random numbers between 0 and the maximum number
     * (exclusive) that were not used before.
     */
    public class RandomNumberGenerator
    {

	private Random r = new Random();
	private int maxNumber;
	/**
	 * Holds the index drawn for each style position, with -1 meaning not drawn yet;
	 * giveRandomNumberIndex reads it directly. A -1 never blocks a draw, because nextInt returns
	 * only values from 0 up.
	 */
	private ArrayList<Integer> usedNumbers = new ArrayList<Integer>(Arrays
		.asList(-1, -1, -1, -1, -1, -1, -1, -1));

	/**
	 * Constructor initializes the maximum number
	 */
	public RandomNumberGenerator(int maxNumber)
	{
	    this.maxNumber = maxNumber;
	}

	/**
	 * Generates the random number between 0 to maximum number. Insures the
	 * newly generated number was not used previously.
	 */
	public int next(int position)
	{

	    // Draws from 0 to maxNumber - 1 and retries by recursion until the value is not already
	    // stored, so no two positions get the same index.
	    Integer randomNeumberIndex = r.nextInt(maxNumber);

	    if (usedNumbers.contains(randomNeumberIndex))
	    {
		return next(position);
	    }
	    else
	    {
		// add(index, value) inserts rather than overwrites, shifting later entries right and
		// growing the list. Example: from eight -1s, next(0) drawing 5 gives 5 followed by eight
		// -1s, and slot 1 still reads -1.
		usedNumbers.add(position, randomNeumberIndex);
		if (usedNumbers.size() == maxNumber)
		{
		    usedNumbers.clear();
		}
		return randomNeumberIndex;
	    }
	}
    }

    /**
     * Created on the first style screen and kept for the life of this screen, so drawn indices
     * survive moving back and forth.
     */
    RandomNumberGenerator randomNumber;

    StylesQuestionFragment styleQuestionsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);

	// Both inherited buttons report to onClick.
	previousButton.setOnClickListener(this);
	nextButton.setOnClickListener(this);

	initializeView();

    }

    private void initializeView()
    {
	continueToMotivation();
    }

    private void continueToMotivation()
    {
	// The StyleAdviceController singleton is reset before the first page is shown, both at start
	// and after consent is granted.
	StyleAdviceController.getInstance().resetStyleAdviceController();
	StyleAdviceMotivation oMotivationFragment = new StyleAdviceMotivation();
	// Uses add rather than replace because the container is still empty here; the entry is still
	// put on the back stack.
	addFragment(oMotivationFragment, StyleAdviceMotivation.TAG);
    }

    /**
     * This API is used to load the MOTIVATION screen
     */
    private void loadStyleAdviceMotivation()
    {
	StyleAdviceMotivation oMotivationFragment = new StyleAdviceMotivation();
	fragmentTransition(oMotivationFragment, StyleAdviceMotivation.TAG);
    }

    /**
     * This API is used to load the PHYSIOLOGY screen
     */
    private void loadPhysiology()
    {
	incrementProgressBar(CategoryName.PYHSIOLOGY);
	fragmentTransition(new FaceShapeFragment(), FaceShapeFragment.TAG);
    }

    /**
     * This API is used to load the PHYSIOLOGY BEARD COVERAGE screen
     */
    private void loadPhysiologyBeardCoverage()
    {
	incrementProgressBar(CategoryName.PHYSIOLOGY_BEARD_COVERAGE);
	fragmentTransition(new BeardCoverageFragment(),
		BeardCoverageFragment.TAG);
    }

    /**
     * This API is used to load the PERSONALITY screen
     */
    private void loadPersonality()
    {
	incrementProgressBar(CategoryName.PERSONALITY);
	fragmentTransition(new StyleAdvicePersonality(),
		StyleAdvicePersonality.TAG);
    }

    /**
     * This API is used to load the STYLE screens
     */
    private void loadStyleOneScreen(CategoryName styleCategory)
    {
	incrementProgressBar(styleCategory);
	styleQuestionsFragment = new StylesQuestionFragment();
	Bundle args = new Bundle();
	// The style position is screenIndex minus 4, which is the slot in usedNumbers; for example,
	// screenIndex 5 reads or draws slot 1.
	args.putInt("CategoryIndex", giveRandomNumberIndex(screenIndex - 4));
	styleQuestionsFragment.setArguments(args);
	fragmentTransition(styleQuestionsFragment, StylesQuestionFragment.TAG);

    }

    /**
     * This API is used to load the STYLE COMPLETE screen
     */
    private void loadStyleCompleteScreen()
    {
	incrementProgressBar(CategoryName.STYLE_COMPLETED);
	fragmentTransition(new StyleQuizComplete(), StyleQuizComplete.TAG);
    }

    /**
     * This API will add fragments based on calling screen.
     * 
     * @param oFragment
     *            new fragemnt to add.
     * @param fragmentTag
     *            fragment tag according to context.
     */
    private void addFragment(Fragment oFragment, String fragmentTag)
    {
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction = fragmentManager
		.beginTransaction();
	fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
		R.anim.slide_out_left, R.anim.slide_in_left,
		R.anim.slide_out_right);
	fragmentTransaction.add(R.id.lLayoutStyleAdviceContainer, oFragment,
		fragmentTag);
	// Added to the back stack, with reverse slides as the pop animations, so that one popBackStack
	// in moveBackward undoes exactly this step.
	fragmentTransaction.addToBackStack(null);
	fragmentTransaction.commit();
    }

    /**
     * This API will replace the current fragment based on calling screen.
     * 
     * @param oFragment
     *            new fragment to show.
     * @param fragmentTag
     *            fragment tag according to context.
     */
    private void fragmentTransition(Fragment oFragment, String fragmentTag)
    {
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmenttransaction = fragmentManager
		.beginTransaction();
	fragmenttransaction.setCustomAnimations(R.anim.slide_in_right,
		R.anim.slide_out_left, R.anim.slide_in_left,
		R.anim.slide_out_right);
	fragmenttransaction.replace(R.id.lLayoutStyleAdviceContainer,
		oFragment, fragmentTag);
	// Same back-stack rule as addFragment: one entry per forward step, popped by moveBackward.
	fragmenttransaction.addToBackStack(null);
	fragmenttransaction.commit();
    }

    @Override
    public void onClick(View view)
    {
	switch (view.getId())
	{
	case R.id.ivNextButton:
	    // A tag of "unSuccessful" on the Next button makes the tap do nothing and leaves
	    // screenIndex unchanged.
	    String tag = (String) view.getTag();
	    if (tag != null && tag.equals("unSuccessful"))
		return;
	    Button button = (Button) view;
	    final String seeMyStyles = getResources().getString(
		    R.string.fg_advice_results_see_my_styles);

	    // The button's text decides the action: the see-my-styles label ends the quiz, and any
	    // other text advances one screen.
	    if (button.getText().equals(seeMyStyles))
	    {
		// The result is set before finish so that the launching fragment receives RESULT_OK, and
		// the back stack is popped inclusively so that no quiz fragment remains.
		setResult(Activity.RESULT_OK, getIntent());
		StyleAdviceAlgorithm algo = new StyleAdviceAlgorithm(
			getApplicationContext());
		algo.buildFinalFacialScore(getApplicationContext());
		getSupportFragmentManager().popBackStack(null,
			FragmentManager.POP_BACK_STACK_INCLUSIVE);
		finish();
	    }
	    else
	    {
		screenIndex++;
		switchTheScreen();
	    }
	    break;
	case R.id.ivPreviousButton:
	    moveBackward();
	    break;
	}
    }

    private void switchTheScreen()
    {
	// screenIndex must stay within the length of CategoryName.values(), because it indexes that
	// array directly.
	CategoryName category = CategoryName.values()[screenIndex];
	switch (category)
	{
	case MOTIVATION:
	    loadStyleAdviceMotivation();
	    break;
	case PYHSIOLOGY:
	    loadPhysiology();
	    break;
	case PHYSIOLOGY_BEARD_COVERAGE:
	    loadPhysiologyBeardCoverage();
	    break;
	case PERSONALITY:
	    loadPersonality();
	    break;
	case STYLE_ONE:
	case STYLE_TWO:
	case STYLE_THREE:
	case STYLE_FOUR:
	case STYLE_FIVE:
	case STYLE_SIX:
	case STYLE_SEVEN:
	case STYLE_EIGHT:
	    Fragment current = getSupportFragmentManager().findFragmentById(
		    R.id.lLayoutStyleAdviceContainer);
	    // The question fragment still showing gets its userResponseListener call before it is
	    // replaced.
	    if (current instanceof StylesQuestionFragment)
	    {
		((StylesQuestionFragment) current).userResponseListener();
	    }
	    // screenIndex 4, 5 and 6 give positions 0, 1 and 2 and load question screens; screenIndex
	    // 7 gives 3 and loads the complete screen instead.
	    int index = screenIndex - 4;
	    if (index == 3)
	    {
		loadStyleCompleteScreen();
	    }
	    else
	    {
		loadStyleOneScreen(CategoryName.values()[screenIndex]);
	    }
	    break;
	case STYLE_COMPLETED:
	    loadStyleCompleteScreen();
	    break;

	}
    }

    @Override
    public void onBackPressed()
    {
	moveBackward();
    }

    private void moveBackward()
    {
	// On the first page the whole quiz closes with the reverse slide and sets no result, so the
	// caller does not get RESULT_OK.
	if (screenIndex == 0)
	{
	    finish();
	    overridePendingTransition(R.anim.slide_in_left,
		    R.anim.slide_out_right);
	}
	else
	{
	    screenIndex--;
	    // The progress bar steps back for the page being returned to; every style position steps
	    // back as STYLE_ONE.
	    CategoryName category = CategoryName.values()[screenIndex];
	    switch (category)
	    {
	    case MOTIVATION:
		decrementProgressBar(CategoryName.MOTIVATION);
		break;
	    case PYHSIOLOGY:
		decrementProgressBar(CategoryName.PYHSIOLOGY);
		break;
	    case PHYSIOLOGY_BEARD_COVERAGE:
		decrementProgressBar(CategoryName.PHYSIOLOGY_BEARD_COVERAGE);
		break;
	    case PERSONALITY:
		decrementProgressBar(CategoryName.PERSONALITY);
		break;
	    case STYLE_ONE:
	    case STYLE_TWO:
	    case STYLE_THREE:
	    case STYLE_FOUR:
	    case STYLE_FIVE:
	    case STYLE_SIX:
	    case STYLE_SEVEN:
	    case STYLE_EIGHT:
		decrementProgressBar(CategoryName.STYLE_ONE);
		break;
	    }
	    // One pop matches the single back-stack entry added for each forward step.
	    getSupportFragmentManager().popBackStack();
	}
    }

    /**
     * Returns the random numbers for style advice based on the index.
     * 
     * @param position
     *            index of the array
     */
    private int giveRandomNumberIndex(int position)
    {
	if (randomNumber == null)
	{
	    randomNumber = new RandomNumberGenerator(MAXIMUM_RANDOM);
	}
	int value = 0;
	// A position already visited reuses its stored index, so going back and then forward again
	// shows the same category; only an untouched -1 slot causes a new draw.
	if (randomNumber.usedNumbers.get(position) == -1)
	{
	    value = randomNumber.next(position);
	}
	else
	{
	    value = randomNumber.usedNumbers.get(position);
	}
	return value;
    }

    /**
     * Shows the start-quiz consent dialog; its close callback either starts the quiz from the
     * motivation page or finishes this screen.
     */
    private void loadStyleAdviceQuizConsentFragment()
    {
	FragmentManager fragmentManager = getSupportFragmentManager();
	StartQuizConsentFragment startStyleAdviceQuizFragment = new StartQuizConsentFragment();
	ConsentCloseCallBack closeCallBack = new ConsentCloseCallBack();
	startStyleAdviceQuizFragment.setConsentCloseCallBack(closeCallBack);
	startStyleAdviceQuizFragment.show(fragmentManager,
		StartQuizConsentFragment.TAG);
    }

    private class ConsentCloseCallBack extends ConsentPageCloseCallback
    {

	@Override
	public void onConsentPageClosed(boolean isPermissionGranted)
	{
	    super.onConsentPageClosed(isPermissionGranted);
	    // Granted consent resets the controller and shows the motivation page; refusal closes the
	    // screen without setting a result.
	    if (isPermissionGranted)
	    {
		continueToMotivation();
	    }
	    else
	    {
		finish();
	    }
	}

    }
}
