/*
 * Final step of the shaving assessment: creating the view runs the advice algorithm, marks the
 * answers finished and persists them, stores the result count, refreshes recommended articles and
 * tracks the page. Each resume resets the saved "currentPage" and starts a face animation with one
 * frame per beard area that has any answer, and pausing cancels it. The view-tips button slides
 * the buttons down, then saves the algorithm's JSON result to preferences and pushes the tips
 * fragment with that JSON as its "resultString" argument. Back leaves the assessment toward the
 * tips base screen, the explore screen or by finishing the activity.
 */
package com.philips.cl.di.picasso.shavingadvice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.AlgorithmResult;
import com.philips.cl.di.picasso.shavingadvice.model.AnimationFrame;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.ArrayList;

public class ShavingAdviceSummaryFragment extends ShavingAdviceBaseFragment implements
View.OnClickListener {

    public static final String TAG = ShavingAdviceSummaryFragment.class.getName();
    public static final String ANALYTICS_TAG = "shaving_assessment:step7:alldone";

    /**
     * Created in onResume and cancelled in onPause and on the tips click, so onPause relies on
     * onResume having run first.
     */
    private ShavingAdviceFaceImage mFaceDisplay;
    private View rootView;
    /**
     * Computed once per view creation and read again in the tips click callback.
     */
    private AlgorithmResult mAlgorithmResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_pace_shavingadvice_summary_fragment, container, false);

        // runAlgorithm runs on every view creation, so recreating this view recomputes,
        // re-persists and re-tracks the result.
        mAlgorithmResult = runAlgorithm();

        int numResult = mAlgorithmResult.getNumResults();

        String resultsText = getResources().getString(R.string.sa_view_results_text);

        // The finished flag is set before persisting so the stored answers carry it.
        getAdviceAnswers().setFinished(true);
        persistAdviceAnswers();

        PicassoUtility.setShaveAdviceAlgorithmResultNumber(getActivity(), numResult);
        PicassoUtility.updateRecommendedShavingArticles(getActivity().getApplicationContext());

        ((TextView) rootView.findViewById(R.id.text_view_results)).setText(resultsText);
        ((Button) rootView.findViewById(R.id.button_view_tips)).setOnClickListener(this);

        PicassoApplication application =  (PicassoApplication) getActivity().getApplication();
        application.getAdbMobile().trackPage(ANALYTICS_TAG);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Animate buttons
        Animation animButtonUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.advice_slide_buttons_up);
        LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_button_row);
        llButtons.startAnimation(animButtonUp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets "currentPage" in the "SHAVE_ADVICE" prefs to 0.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("SHAVE_ADVICE", Context.MODE_PRIVATE).edit();
        editor.putInt("currentPage", 0);
        editor.apply();
        ImageView iv = (ImageView) rootView.findViewById(R.id.face);
        // A new face image is built on every resume, replacing the one whose animation onPause
        // cancelled.
        mFaceDisplay = new ShavingAdviceFaceImage(iv,
                ContextCompat.getDrawable(getActivity(), R.drawable.graphic_face), getActivity());
        navigateOnBackKey();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFaceDisplay.cancelAnimation();
    }

    // Builds the face animation frames for each beard area and starts the animation
    private void navigateOnBackKey() {
        // Each area gets a frame only when its sensitivity or density is nonzero; the jawline
        // frame draws from getAdviceAnswers(), while mouth, cheeks and neck decide with
        // getAdviceAnswers() but draw with the activity model's values.
        AdviceAnswers model = ((ShaveAdviceModel) getActivity()).getShaveAdviceModel();
        ArrayList<AnimationFrame> frames = new ArrayList<AnimationFrame>();

        AnimationFrame af = new AnimationFrame();
        String area = "jawline";

        int density = getAdviceAnswers().getBeardJawDensity();
        int sensitivity = getAdviceAnswers().getBeardJawSensitivity();

        if (sensitivity != 0 || density != 0) {

            int sensLevel = normalizeSensitivity(sensitivity);

            // The sensitivity overlay takes the normalized sensitivity as its second argument,
            // while the density asset below always takes 255.
            af.addLayer(R.drawable.graphic_sensitivity_jawline, sensLevel);
            af.addLayer(getAssetResourceId(area, density), 255);
            frames.add(af);
        }

        area = "mouth";
        density = getAdviceAnswers().getBeardMouthDensity();
        sensitivity = getAdviceAnswers().getBeardMouthSensitivity();

        if (sensitivity != 0 || density != 0) {
            af = new AnimationFrame();
            sensitivity = model.getBeardMouthSensitivity();

            af.addLayer(R.drawable.graphic_sensitivity_mouth, normalizeSensitivity(sensitivity));
            af.addLayer(getAssetResourceId(area, model.getBeardMouthDensity()), 255);
            frames.add(af);
        }

        area = "cheeks";
        density = getAdviceAnswers().getBeardCheeksDensity();
        sensitivity = getAdviceAnswers().getBeardCheeksSensitivity();

        if (sensitivity != 0 || density != 0) {
            af = new AnimationFrame();
            sensitivity = model.getBeardCheeksSensitivity();
            af.addLayer(R.drawable.graphic_sensitivity_cheeks, normalizeSensitivity(sensitivity));
            af.addLayer(getAssetResourceId(area, model.getBeardCheeksDensity()), 255);
            frames.add(af);
        }

        area = "neck";
        density = getAdviceAnswers().getBeardNeckDensity();
        sensitivity = getAdviceAnswers().getBeardNeckSensitivity();
        if (sensitivity != 0 || density != 0) {
            af = new AnimationFrame();
            sensitivity = model.getBeardNeckSensitivity();
            af.addLayer(R.drawable.graphic_sensitivity_neck, normalizeSensitivity(sensitivity));
            af.addLayer(getAssetResourceId(area, model.getBeardNeckDensity()), 255);
            frames.add(af);
        }

        // Frames run in the order jawline, mouth, cheeks, neck; when every area is zero the list
        // is empty.
        mFaceDisplay.setAnimationFrames(frames);
        mFaceDisplay.animate(true, 0);
    }

    /**
     * Left-pads the density to three digits to form the drawable name: density 7 gives
     * "0007".substring(1) = "007", so "jawline_asset_007", and density 12 gives
     * "00012".substring(2) = "012".
     */
    private int getAssetResourceId(String area, int density) {
        String densityString = "" + density;
        String paddedDensityString = densityString;
        paddedDensityString = ("000" + paddedDensityString);
        paddedDensityString = paddedDensityString.substring(densityString.length());
        String resourceName = String.format("%s_asset_%s", area, paddedDensityString);
        return getResourceId(resourceName, "drawable");
    }

    /**
     * With a factor of 1 the raw sensitivity is returned unchanged, e.g. 3 stays 3.
     */
    private int normalizeSensitivity(int rawSensitivity) {
        int multiplyFactor = 1;

        return rawSensitivity * multiplyFactor;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Button)) {
            return;
        }

        Button button = (Button) v;
        // The face animation is cancelled first, and the fragment switch waits for the buttons to
        // finish sliding down.
        if (button.getId() == R.id.button_view_tips) {
            // Stop the animation
            mFaceDisplay.cancelAnimation();
            // Animate buttons and swap fragment
            Animation buttonSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.advice_slide_buttons_down);
            LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_button_row);
            buttonSlide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                        BaseStackFragment fragment = FragmentFactory
                                .getFragment(ShavingAdviceTipsFragment.TAG);
                        Bundle bundle = new Bundle();
                        // The JSON result is saved under "shaving advice result" before the tips
                        // fragment is pushed, and the same string goes into its arguments.
                        PicassoUtility.saveShaveAdviceResultPreferences(getActivity(),
                                "shaving advice result",
                                mAlgorithmResult.getJsonResultString());
                        bundle.putString("resultString", mAlgorithmResult.getJsonResultString());
                        fragment.setArguments(bundle);
                        // Both branches push the same fragment under the same tag; only the
                        // sliding-menu-header case also sets the profile navigation header.
                        if(((FragmentStackActivity) getActivity()).isSlidingMenuHeader()) {
                            fragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
                            getStackActivity().getFragmentStack().addFragmentToStack(
                                    ShavingAdviceTipsFragment.TAG, fragment, false);
                        }else {
                            getStackActivity().getFragmentStack().addFragmentToStack(
                                    ShavingAdviceTipsFragment.TAG, fragment, false);
                        }
                }
            });
            llButtons.startAnimation(buttonSlide);
        }
    }

    @Override
    public void handleCloseKey() {
        super.handleCloseKey();
        // Inside ShaveAdviceActivity closing ends the whole activity; elsewhere it only pops this
        // step.
        if (getActivity() instanceof ShaveAdviceActivity) {
            getStackActivity().finish();
        } else {
            getStackActivity().getFragmentStack().navigateBack();
        }
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        popFragment();
    }

    /**
     * Leaves the assessment: the shaving tips screen if it is on the stack, else the explore
     * screen when hosted by SlidePannelActivity, otherwise the activity is finished.
     */
    private void popFragment() {
        if (getStackActivity().getFragmentStack().getStack().contains(ShavingTipsBaseFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ShavingTipsBaseFragment.TAG);
        } else if (getActivity() instanceof SlidePannelActivity) {
            getStackActivity().getFragmentStack().navigateToFragment(
                    ExploreScreenFragment.TAG);
        } else {
            getStackActivity().finish();
        }
    }

}
