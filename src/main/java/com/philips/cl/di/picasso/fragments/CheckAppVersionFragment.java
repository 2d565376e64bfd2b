/*
 * Shows a full-screen dialog with a version-check message and reports to a callback whether the
 * user declined. onActivityCreated reads the "Message" and "showSingleButton" arguments, and
 * setupViews then styles the text and makes either the single-button row or the two-button row
 * visible. Each click path sets the cancelled flag and calls dismiss(). onDismiss then hands that
 * flag to the callback. The OK paths open the store through PicassoUtility and report false. The
 * Cancel button and the close icon report true. onCancel runs before onDismiss, so back-key
 * cancellation also sets the flag before it is reported.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.utils.PicassoUtility;

public class CheckAppVersionFragment extends DialogFragment implements View.OnClickListener {

	public static final String TAG = CheckAppVersionFragment.class.getName();

	/**
	 * Message text of the alert
	 */
	private TextView messageText;
	/**
	 * Stays null when no arguments are given, and then the text from the layout resource is left
	 * unchanged.
	 */
	private String message = null;

	/**
	 * Flag for finding the button style
	 */
	private boolean showSingleButton = false;

	/**
	 * Gets the cancelled flag in onDismiss. While it is null, dismissals are not reported.
	 */
	private ConsentPageCloseCallback consentCloseCallback;
	
	/**
	 * True after the cancel button path in onClick or when the two-button dialog is cancelled, such
	 * as by the back key; cancelling the forced single-button dialog leaves it false.
	 */
	private boolean cancelled = false;

	/**
	 * setupViews only makes one of these visible and never hides either, so their starting
	 * visibility comes from the layout resource.
	 */
	private LinearLayout twoButtonsLayout,oneButtonLayout;

	private Button singleOkButton;

	private Button okButton;

	private Button cancelButton;
	private ImageView cancelIcon;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.com_pace_check_version, null);
	   
	}
	
	/**
	 * Must be set before the dialog is dismissed, or the result is dropped.
	 */
	public void setConsentCloseCallBack(ConsentPageCloseCallback consentCloseCallback) {
		this.consentCloseCallback = consentCloseCallback;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// In forced mode the flag stays false, so a back-key cancel is reported to the callback as
		// not cancelled.
		if (!showSingleButton)
			cancelled = true;
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, including the dismiss() calls in onClick, so every close path
		// reports exactly once.
		if (consentCloseCallback != null)
			consentCloseCallback.onConsentPageClosed(cancelled);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments the fields keep their defaults: a null message and the two-button
		// mode.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			message = bundle.getString("Message");
			showSingleButton = bundle.getBoolean("showSingleButton");
		}
		// setupViews needs getView(), which exists here because onCreateView has already run.
		setupViews();
	}

	private void setupViews() {

		Typeface fontCentraleLightSans = Fonts.getCentraleSansLight(getActivity());
		messageText = (TextView) getView().findViewById(R.id.tvVersionCheck);
		messageText.setTypeface(fontCentraleLightSans);
		if (message != null){
			messageText.setText(message);
		}

		oneButtonLayout = (LinearLayout) getView().findViewById(R.id.llVersionCheckOneButton);
		twoButtonsLayout = (LinearLayout) getView().findViewById(R.id.llVersionCheckTwoButtons);
		cancelIcon = (ImageView)getView().findViewById(R.id.ivCancel);
		cancelIcon.setOnClickListener(this);
		
		okButton = (Button)getView().findViewById(R.id.btnVersionOk);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button)getView().findViewById(R.id.btnVersionCancel);
		cancelButton.setOnClickListener(this);
		
		singleOkButton = (Button)getView().findViewById(R.id.btnVersionCheckSingleOk);
		singleOkButton.setOnClickListener(this);
		if (showSingleButton){
			oneButtonLayout.setVisibility(View.VISIBLE); //View one button
			cancelIcon.setVisibility(View.GONE); // the forced update leaves no way on but its button
		} else {
			//view two buttons
			twoButtonsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog gets a placeholder layout with no title, the fullscreen flag, a white
		// background and match-parent size. DialogFragment later sets the inflated fragment view
		// as its content.
		RelativeLayout layout = new RelativeLayout(getActivity());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.DialogFragmentAnimation;
		
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// The two OK ids behave the same, and so do the Cancel button and the close icon. They
		// differ only in which layout shows them.
		switch (view.getId()) {

		case R.id.btnVersionOk:
			//Navigate to playstore
			PicassoUtility.navigateToPlayStore(getActivity());
			// Set explicitly so an earlier cancel cannot leak into this report.
			cancelled = false;
			dismiss();
			break;

		case R.id.btnVersionCancel:
			cancelled = true;
			dismiss();
			break;
			
		case R.id.ivCancel:
			cancelled = true;
			dismiss();
			break;
		case R.id.btnVersionCheckSingleOk:
			PicassoUtility.navigateToPlayStore(getActivity());
			cancelled = false;
			dismiss();
			break;

		default:
			break;
		}
	}
}
