/*
 * Shows a feedback form and, on Send, turns the answers into an email handed to a chooser. The
 * form has two radio options, seven detail check boxes, a free-text field and a separate yes/no
 * check box. onCreate builds the form only when both the write-storage and camera permissions are
 * granted; otherwise it sends the user to the splash screen. The radio group listener and the
 * check box listener keep the form consistent: option one disables the details, and checking any
 * detail selects option two. Send, Cancel and the cancel icon all store the
 * isUserFeedbackDisplayed preference as true before finishing.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.PicassoUtility;

public class FeedbackQuestionActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the two options; in sendFeedback its checked id decides whether any detail lines go
     * into the message.
     */
    private RadioGroup radioGroup;

    private RadioButton radioOne, radioTwo;

    /**
     * The seven numbered boxes are details that belong to option two. checkBoxMain is a separate
     * yes/no question: it is reported whichever option is picked, and the radio listener never
     * disables it.
     */
    private CheckBox checkBoxOne, checkBoxTwo, checkBoxThree, checkBoxFour,
            checkBoxFive, checkBoxSix, checkBoxSeven, checkBoxMain;

    public static final String TAG = "com.philips.cl.di.picasso.activity.FeedbackQuestionActivity";

    private Button sendButton, cancelButton;

    private ImageView cancelIcon;

    private EditText feedbackEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_feedback_questions);
        // Checks WRITE_EXTERNAL_STORAGE. Both this check and the camera check must return
        // PERMISSION_GRANTED for the form to be built.
        int readExternalPermission = ContextCompat.
                checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.
                checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if(readExternalPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            initViews();
        } else {
            // If either permission is missing, initViews is skipped and none of the view fields
            // are set. The splash screen is started with NEW_TASK and CLEAR_TOP, and this activity
            // finishes.
            Intent homeIntent = new Intent(this, SplashScreenActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        }
    }

    private void initViews() {
        // One light typeface is loaded once and applied to both radio buttons, the text field and
        // every check box.
        Typeface centraleLight = Fonts.getCentraleSansLight(this);
        cancelIcon = (ImageView) findViewById(R.id.ivCancel);
        cancelIcon.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btnUserFeedbackSend);
        sendButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnUserFeedbackCancel);
        cancelButton.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.selectFeedback);
        radioOne = (RadioButton) findViewById(R.id.userFeedbackRadioOne);
        radioOne.setTypeface(centraleLight);
        radioTwo = (RadioButton) findViewById(R.id.userFeedbackRadioTwo);
        radioTwo.setTypeface(centraleLight);
        feedbackEditText = (EditText) findViewById(R.id.fg_userfeedback_edittext);
        feedbackEditText.setOnClickListener(this);
        feedbackEditText.setTypeface(centraleLight);
        checkBoxMain = (CheckBox) findViewById(R.id.feedbackCheckBoxMain);
        checkBoxMain.setTypeface(centraleLight);
        checkBoxOne = (CheckBox) findViewById(R.id.feedbackCheckBoxOne);
        // Each numbered box gets its own CheckBoxCheckedListener instance. The listener identifies
        // the box by comparing the view against these fields.
        checkBoxOne.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxOne.setTypeface(centraleLight);
        checkBoxTwo = (CheckBox) findViewById(R.id.feedbackCheckBoxTwo);
        checkBoxTwo.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxTwo.setTypeface(centraleLight);
        checkBoxThree = (CheckBox) findViewById(R.id.feedbackCheckBoxThree);
        checkBoxThree.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxThree.setTypeface(centraleLight);
        checkBoxFour = (CheckBox) findViewById(R.id.feedbackCheckBoxFour);
        checkBoxFour.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxFour.setTypeface(centraleLight);
        checkBoxFive = (CheckBox) findViewById(R.id.feedbackCheckBoxFive);
        checkBoxFive.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxFive.setTypeface(centraleLight);
        checkBoxSix = (CheckBox) findViewById(R.id.feedbackCheckBoxSix);
        checkBoxSix.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxSix.setTypeface(centraleLight);
        checkBoxSeven = (CheckBox) findViewById(R.id.feedbackCheckBoxSeven);
        checkBoxSeven.setOnCheckedChangeListener(
                new FeedbackQuestionActivity.CheckBoxCheckedListener());
        checkBoxSeven.setTypeface(centraleLight);
        // Keeps the details in step with the choice: option one disables the seven boxes and the
        // text field, and option two enables them. Disabling does not clear their checked state or
        // text, but sendFeedback reads them only when option two is selected.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.userFeedbackRadioOne) {
                    checkBoxOne.setEnabled(false);
                    checkBoxTwo.setEnabled(false);
                    checkBoxThree.setEnabled(false);
                    checkBoxFour.setEnabled(false);
                    checkBoxFive.setEnabled(false);
                    checkBoxSix.setEnabled(false);
                    checkBoxSeven.setEnabled(false);
                    feedbackEditText.setEnabled(false);
                } else if (checkedId == R.id.userFeedbackRadioTwo) {
                    checkBoxOne.setEnabled(true);
                    checkBoxTwo.setEnabled(true);
                    checkBoxThree.setEnabled(true);
                    checkBoxFour.setEnabled(true);
                    checkBoxFive.setEnabled(true);
                    checkBoxSix.setEnabled(true);
                    checkBoxSeven.setEnabled(true);
                    feedbackEditText.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; initViews registers this same listener on all four
        // views.
        switch (v.getId()) {
            case R.id.btnUserFeedbackSend:
                // sendFeedback catches its own exceptions, so the flag is saved and the activity
                // finishes even when no chooser could be started.
                sendFeedback();
                PicassoUtility.saveBooleanPreferences(FeedbackQuestionActivity.this, "isUserFeedbackDisplayed", true);
                finish();
                break;

            case R.id.btnUserFeedbackCancel:
                PicassoUtility.saveBooleanPreferences(FeedbackQuestionActivity.this, "isUserFeedbackDisplayed", true);
                finish();
                break;

            // Tapping the text field selects option two, and through the radio listener that also
            // enables the details.
            case R.id.fg_userfeedback_edittext:
                radioTwo.setChecked(true);
                break;

            case R.id.ivCancel:
                PicassoUtility.saveBooleanPreferences(FeedbackQuestionActivity.this, "isUserFeedbackDisplayed", true);
                finish();
                break;
        }
    }

    private void sendFeedback() {
        // Starts with the greeting and heading only. When no option is selected,
        // getCheckedRadioButtonId returns -1 and this stays the whole body before the main
        // question and device info.
        String emailMessage = "Dear Contoso,\n\n   My Feedback on Beard Preview.\n\n";
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.userFeedbackRadioOne) {
            emailMessage = "Dear Contoso,\n\n   My Feedback on Beard Preview.\n\n" + getResources().getString(R.string.fg_userfeedback_radio_option_one) + "\n\n";
        } else if (selectedId == R.id.userFeedbackRadioTwo) {
            // Option two rebuilds the text with its own option line. It then appends one "  -"
            // line per checked box, in box order, followed by the typed text if there is any.
            emailMessage = "Dear Contoso,\n\n   My Feedback on Beard Preview.\n\n" + getResources().getString(R.string.fg_userfeedback_radio_option_two) + "\n\n";

            if (checkBoxOne.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_one) + "\n";
            }

            if (checkBoxTwo.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_two) + "\n";
            }

            if (checkBoxThree.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_three) + "\n";
            }

            if (checkBoxFour.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_four) + "\n";
            }

            if (checkBoxFive.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_five) + "\n";
            }

            if (checkBoxSix.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_six) + "\n";
            }

            if (checkBoxSeven.isChecked()) {
                emailMessage = emailMessage + "  -" + getResources().getString(R.string.fg_userfeedback_checkbox_seven) + "\n";
            }
            // Only non-empty typed text is added, as one more "  -" line.
            if (!(feedbackEditText.getText().toString().isEmpty()) && (feedbackEditText.getText().toString() != null)) {
                emailMessage = emailMessage + "  -" + feedbackEditText.getText().toString() + "\n";
            }
        }
        // The main box is always reported as Yes or No, after any detail lines. Example: option
        // two with boxes one and three checked, text abc and the main box clear gives the heading
        // and the option-two line. Then come "  -" lines for box one, box three and abc. The
        // message ends with the main question followed by "  -  No", and then the device info.
        if (checkBoxMain.isChecked()) {
            emailMessage = emailMessage + "\n" + getResources().getString(R.string.fg_userfeedback_checkbox_main) + "  -  Yes" + "\n";
        } else {
            emailMessage = emailMessage + "\n" + getResources().getString(R.string.fg_userfeedback_checkbox_main) + "  -  No" + "\n";
        }
        // Device details from PicassoUtility come last, after a blank line.
        emailMessage = emailMessage + "\n" + PicassoUtility.getDeviceInfo(this);

        // SEND_MULTIPLE with an email item type. The recipient and subject come from string
        // resources, and the body is the message built above.
        Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");

        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.fg_userfeedback_email_address)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fg_userfeedback_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);

        // Any exception from starting the chooser is only printed.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects option two whenever any of the seven numbered boxes becomes checked. Unchecking a
     * box changes nothing, and option two stays selected.
     */
    class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView == checkBoxOne) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxTwo) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxThree) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxFour) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxFive) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxSix) {
                    radioTwo.setChecked(true);
                }

                if (buttonView == checkBoxSeven) {
                    radioTwo.setChecked(true);
                }
            }
        }
    }

    /**
     * Hides the soft keyboard first, then pauses Adobe Mobile lifecycle collection.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();

        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses lifecycle collection again on destroy; on the normal path onPause has already
        // done so.
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes lifecycle collection with this activity as context. It pairs with the pause
        // calls in onPause and onDestroy.
        Config.collectLifecycleData(this);
    }

    /**
     * Uses the text field's window token, which belongs to the form's window; flag 0 requests no
     * special hide condition.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(feedbackEditText.getWindowToken(), 0);
    }
}
