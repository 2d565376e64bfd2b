/*
 * Shows the special-issues step of the shaving assessment as a table of checkbox rows, one per
 * answer of the application's special-issues question, and writes each toggle into the activity's
 * shave advice model as 1 or 0. onActivityCreated wires the buttons, builds the rows and makes the
 * title and rows rise together using the ids gathered in animatedViewIds row 0; the same id list
 * drives both exit animations. Next slides everything out, sends analytics built from the model's
 * issue keys and pushes the summary fragment once the animation ends, while Previous navigates
 * back. Every model access casts getActivity() to ShaveAdviceModel, so the host activity must
 * implement it.
 */
package com.philips.cl.di.picasso.shavingadvice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesAnswer;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesQuestion;
import com.philips.cl.di.picasso.shavingadvice.util.AnimUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("InflateParams")
public class ShavingAdviceSpecialIssuesFragment extends BaseStackFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = ShavingAdviceSpecialIssuesFragment.class.getName();
    /**
     * Page name reported to the analytics tracker each time the view is created.
     */
    public static final String ANALYTICS_TAG = "shaving_assessment:step6:issues";

    private View rootView;
    protected PicassoApplication application;

    /**
     * Only row 0 is used. Slot 0 holds the title id and slots 1..n hold the row ids. The row is
     * grown when there are more than seven answers.
     */
    private int[][] animatedViewIds = new int[5][8];
    /**
     * Elapsed-realtime stamp of the last accepted click; starting at 0 lets the first click
     * through once the device has been up for more than a second.
     */
    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_pace_shavingadvice_specialissues_fragment, container,
                false);

        // This local shadows the field, which is only assigned later in onActivityCreated.
        PicassoApplication application =  (PicassoApplication) getActivity().getApplication();
        application.getAdbMobile().trackPage(ANALYTICS_TAG);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field must be set before getSpecialIssuesQuestion() is called below, since that
        // method reads it.
        application = (PicassoApplication) getActivity().getApplication();

        Button buttonPrev = (Button) rootView.findViewById(R.id.button_prev);
        Button buttonNext = (Button) rootView.findViewById(R.id.button_next);
        buttonPrev.setOnClickListener(this);
        buttonNext.setOnClickListener(this);

        // Animate buttons
        Animation animButtonUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.advice_slide_buttons_up);
        LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_button_row);
        llButtons.startAnimation(animButtonUp);

        // Buttons are re-enabled here because both exit animations disable them when they start.
        setButtonsEnabled(true);

        // The title goes in slot 0 so it rises together with the issue rows. Its exit animation
        // is the one that moves on from this step, so it is set even without issues.
        animatedViewIds[0][0] = R.id.ll_title;
        SpecialIssuesQuestion siQuestion = getSpecialIssuesQuestion();
        // Without a question or answer list, no rows are built, the question text is left as laid
        // out and no rise animation runs, but Previous and Next still work.
        if (siQuestion == null || siQuestion.getSpecialIssuesAnswer() == null) {
            return;
        }

        HashMap<String, String> qHash = siQuestion.getQuestionData();
        TextView tv = (TextView) rootView.findViewById(R.id.text_issues_question);
        // The question data's "Description" entry is HTML and is rendered through Html.fromHtml.
        tv.setText(Html.fromHtml(qHash.get("Description")));
        showSpecialIssues(siQuestion.getSpecialIssuesAnswer());

        // The layout is refreshed after the rows are added so the rise animation starts from the
        // new row positions.
        rootView.requestLayout();
        AnimUtils.startViewAnimations(animatedViewIds[0], R.anim.advice_rise, null,
                getActivity());

    }

    /**
     * Adds one inflated TableRow per answer to the issues table, gives row k (counting from 1) the
     * view id k and stores that id in animatedViewIds[0][k], so the animations cover every row;
     * each checkbox is pre-checked from the model.
     */
    private void showSpecialIssues(ArrayList<SpecialIssuesAnswer> specialIssuesAnswer) {
        TableRow trQuestion;
        TableLayout llCheckboxes = (TableLayout) rootView.findViewById(R.id.ll_special_issues);
        TextView tvQuestion;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int rowId = 1;
        CheckBox cbIssue;
        boolean isIssueSelected = false;

        HashMap<String, Integer> issuesHashMap = ((ShaveAdviceModel) getActivity())
                .getShaveAdviceModel().getSpecialIssues();
        // Grows the id row only when needed: with 10 answers the length becomes max(8, 11) = 11,
        // so ids 1..10 fit; with 3 answers it stays 8 and slots 4..7 keep 0.
        animatedViewIds[0] = Arrays.copyOf(animatedViewIds[0],
                Math.max(animatedViewIds[0].length, specialIssuesAnswer.size() + 1));
        Integer int1;
        for (SpecialIssuesAnswer answer : specialIssuesAnswer) {
            HashMap<String, String> currentAnswerHash = answer.getQuestionAnswers();

            isIssueSelected = false;
            // determine if the issue has been previously selected
            String aUID = currentAnswerHash.get("AnswerUID");
            // An issue starts checked only when its AnswerUID is present and the model holds
            // exactly 1 for it; a missing UID, a missing entry or a 0 leaves it unchecked.
            if (aUID != null && (int1 = issuesHashMap.get(aUID)) != null && int1 == 1) {
                isIssueSelected = true;
            }
            trQuestion = (TableRow) inflater.inflate(R.layout.com_pace_checkbox_special_issue, null);
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            trQuestion.setLayoutParams(layoutParams);
            // The row id matches its slot in animatedViewIds[0], which is the array passed to the
            // animation helper.
            trQuestion.setId(rowId);

            cbIssue = (CheckBox) trQuestion.findViewById(R.id.checkbox_issue);
            // After the lookup the inner views get id -1, so every row's checkbox and text no
            // longer carry the shared layout ids.
            cbIssue.setId(-1);
            cbIssue.setChecked(isIssueSelected);
            // The AnswerUID tag is how onCheckedChanged knows which model entry to update.
            cbIssue.setTag(aUID);
            // The listener is attached after setChecked, so restoring the saved state does not
            // write back into the model.
            cbIssue.setOnCheckedChangeListener(this);
            tvQuestion = (TextView) trQuestion.findViewById(R.id.textview_issue);
            tvQuestion.setId(-1);
            tvQuestion.setText(Html.fromHtml(currentAnswerHash.get("Description")));

            llCheckboxes.addView(trQuestion);
            animatedViewIds[0][rowId] = rowId;
            ++rowId;
        }
        llCheckboxes.invalidate();
        llCheckboxes.refreshDrawableState();
    }

    private SpecialIssuesQuestion getSpecialIssuesQuestion() {
        return application.getShaveSpecialIssues();
    }

    /**
     * The user checked or unchecked a special issue. Update the ShaveAdviceModel accordingly.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!(buttonView instanceof CheckBox)) {
            return;
        }

        String aUid = (String) ((CheckBox) buttonView).getTag();
        if (aUid == null) {
            return;
        }

        HashMap<String, Integer> issuesHashMap;
        issuesHashMap = ((ShaveAdviceModel)
                getActivity()).getShaveAdviceModel().getSpecialIssues();

        // Unchecking keeps the key with value 0 rather than removing it, so the map can hold
        // issues that are no longer selected.
        issuesHashMap.put(aUid, isChecked ? 1 : 0);
    }

    @Override
    public void onClick(View v) {

     // prevent double tapping user case scenario
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
        return;
    }
    lastClickTime = SystemClock.elapsedRealtime();

        if (v instanceof Button) {
            Button b = (Button) v;
            if (b.getId() == R.id.button_next) {
                // The summary is pushed only when the exit animation ends, so the analytics below
                // are sent before the fragment changes.
                animateToSummary();
                sendSpecialIssuesAnalytics();
            }
            if (b.getId() == R.id.button_prev) {
                animateBackToPrevious();
            }
        }
    }

    /**
     * Joins every key in the model's issue map, whatever its stored value, lower-cased in the
     * map's iteration order: keys "Acne" and "Rash" give "acne|rash", an empty map gives
     * "skipped", and the result is sent with a "shaving_advice_special_issue:" prefix alongside a
     * fixed question and answerSingle of "No".
     */
    private void sendSpecialIssuesAnalytics() {

        String answerCheckbox = "";
        HashMap<String, Integer> issues = ((ShaveAdviceModel) getActivity()).getShaveAdviceModel().getSpecialIssues();

        for (String key : issues.keySet()) {
            if (answerCheckbox.length() > 0) {
                answerCheckbox += "|" + key.toLowerCase(Locale.getDefault());
            } else {
                answerCheckbox += key.toLowerCase(Locale.getDefault());
            }
        }

        if (answerCheckbox.length() == 0) {
          answerCheckbox = "skipped";
        }
        Map<String, String> contextData = new HashMap<String, String>();
        contextData.put("question", "Finally, do you experience any of these issues?");
        contextData.put("answerSingle", "No");
        contextData.put("answerCheckbox", "shaving_advice_special_issue:" + answerCheckbox);

        String actionName = "sendData";
        ((PicassoApplication) getActivity().getApplication()).getAdbMobile()
                .trackAction(actionName, contextData);

    }

    /**
     * Slides the title and rows out to the right; when that starts, the buttons are disabled and
     * their row slides down, and when it ends the fragment stack navigates back.
     */
    private void animateBackToPrevious() {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling here keeps a second tap from starting another exit while this one
                // runs.
                setButtonsEnabled(false);
                Animation animButtonUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.advice_slide_buttons_down);
                LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_button_row);
                llButtons.startAnimation(animButtonUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // go to the previous question
                getStackActivity().getFragmentStack().navigateBack();
            }
        };

        AnimUtils.startViewAnimations(animatedViewIds[0], R.anim.advice_outright, al,
                getActivity());
    }

    private void setButtonsEnabled(boolean enabled) {
        Button buttonPrev = (Button) rootView.findViewById(R.id.button_prev);
        Button buttonNext = (Button) rootView.findViewById(R.id.button_next);
        buttonPrev.setEnabled(enabled);
        buttonNext.setEnabled(enabled);
    }

    /**
     * Slides the title and rows out; at the end it pushes the summary fragment, built through the
     * factory with the profile navigation header when the activity reports a sliding-menu header,
     * otherwise passed as null for the stack to supply by tag.
     */
    private void animateToSummary() {

        Animation.AnimationListener al;
        al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setButtonsEnabled(false);
                Animation animButtonUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.advice_slide_buttons_down);
                LinearLayout llButtons = (LinearLayout) rootView.findViewById(R.id.ll_button_row);
                llButtons.startAnimation(animButtonUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               // getActivity() is cast to FragmentStackActivity, so this step must be hosted by
               // one.
               if(((FragmentStackActivity) getActivity()).isSlidingMenuHeader()) {
                    BaseStackFragment fragment = FragmentFactory
                    .getFragment(ShavingAdviceSummaryFragment.TAG);
                    fragment.setHeaderId(R.layout.com_pace_navigation_bar_profile);
                    getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceSummaryFragment.TAG, fragment, false);
               }else {
                    getStackActivity().getFragmentStack().addFragmentToStack(
                            ShavingAdviceSummaryFragment.TAG, null, false);
               }
            }
        };

        AnimUtils.startViewAnimations(animatedViewIds[0], R.anim.advice_out, al, getActivity());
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
        // Back leaves the assessment, jumping to the first of the shaving advice screen, the
        // shaving tips screen or the explore screen found on the stack, in that order.
        if (getStackActivity().getFragmentStack().getStack().contains(ShavingAdviceFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ShavingAdviceFragment.TAG);
        } else if (getStackActivity().getFragmentStack().getStack()
                .contains(ShavingTipsBaseFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ShavingTipsBaseFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        }
    }

}
