/*
 * Full-screen consent dialog that also sends analytics. It tracks a "shown" action when its view
 * is created, a page view once the activity exists, and a "yes" action on accepting. The dialog
 * window is built as in the other consent dialogs, and initViews sets fonts and wires the consent
 * button and cancel icon. Unlike the gallery dialog, onDismiss reports on every close and passes
 * whether consent was accepted.
 */
package com.philips.cl.di.picasso.consent.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.utils.PicassoUtility;

public class StartQuizConsentFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = StartQuizConsentFragment.class.getName();
	
	/**
	 * Optional; set through setConsentCloseCallBack before the dialog closes.
	 */
	private ConsentPageCloseCallback closeCallback;
	/**
	 * true only after the consent button; sent to the callback on dismissal.
	 */
	private boolean consentAccepted = false;
	RelativeLayout consentButtonLayout;
	ImageView cancelButton;
	/**
	 * Inflating with a null parent would otherwise raise a lint warning.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "specialEvents", "adviceConsentShown");

		// The root's layout params are dropped by the null parent; the window is sized in
		// onCreateDialog.
		View view = inflater.inflate(R.layout.com_pace_fragment_consent_question, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews uses getView(), so it must run after onCreateView, as it does here.
		initViews();
		((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("style_advice:consent");

	}
	
	public void setConsentCloseCallBack(ConsentPageCloseCallback callback) {
		closeCallback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Reached on accept, cancel and any other dismissal, with false unless the consent button
		// was tapped.
		if(closeCallback!=null) {
			closeCallback.onConsentPageClosed(consentAccepted);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Empty placeholder; DialogFragment replaces the content with the view from onCreateView.
        RelativeLayout savedViewItems = new RelativeLayout(getActivity());
        savedViewItems.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(savedViewItems);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The enter and exit animations come from this style through the window attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;
        return dialog;
    }
	
	private void initViews(){
		View contentView = getView();
		TextView header = (TextView)contentView.findViewById(R.id.tvConsentPhotoHeader);
		
		// Both typefaces are fetched once and reused for all the labels.
		Typeface centraleSansLight = Fonts.getCentraleSansLight(getActivity());
		Typeface centraleSansMedium = Fonts.getCentraleSansMedium(getActivity());
		
		header.setTypeface(centraleSansLight);
		
		
		TextView consentHeader = (TextView)contentView.findViewById(R.id.tvConsentHeader);
		consentHeader.setTypeface(centraleSansLight);
		
		TextView consentText = (TextView)contentView.findViewById(R.id.tvConsentText);
		consentText.setTypeface(centraleSansLight);
		
		TextView whatWill = (TextView)contentView.findViewById(R.id.tvWhatWill);
		whatWill.setTypeface(centraleSansLight);
		
		TextView whatWillFirst = (TextView)contentView.findViewById(R.id.tvWhatWillFirst);
		whatWillFirst.setTypeface(centraleSansLight);
		
		TextView whatWillSecond = (TextView)contentView.findViewById(R.id.tvWhatWillSecond);
		whatWillSecond.setTypeface(centraleSansLight);
		
		TextView whatWillNever = (TextView) contentView.findViewById(R.id.tvWhatWillNever);
		whatWillNever.setTypeface(centraleSansLight);
		
		whatWillNever.setTypeface(centraleSansLight);
		
		whatWillNever.setTypeface(centraleSansLight);
		
		TextView whatWillNeverFirst = (TextView) contentView.findViewById(R.id.tvWhatWillNeverFirst);
		whatWillNeverFirst.setTypeface(centraleSansLight);
		
		TextView whatWillNeverSecond = (TextView) contentView.findViewById(R.id.tvWhatWillNeverSecond);
		whatWillNeverSecond.setTypeface(centraleSansLight);
		
		TextView whatWillNeverThird = (TextView) contentView.findViewById(R.id.tvWhatWillNeverThird);
		whatWillNeverThird.setTypeface(centraleSansLight);
		
		TextView iConsentText = (TextView)contentView.findViewById(R.id.tvIconsent);
		iConsentText.setTypeface(centraleSansMedium);
		
		// Taps on the button and the cancel icon both go to onClick, which tells them apart by
		// view id.
		consentButtonLayout = (RelativeLayout) contentView.findViewById(R.id.rlConsentButton);
		consentButtonLayout.setOnClickListener(this);
		
		cancelButton = (ImageView) contentView.findViewById(R.id.ivQuestionCancel);
		cancelButton.setOnClickListener(this);
		consentButtonLayout.setOnClickListener(this);
		PicassoUtility.increaseTouchArea(cancelButton,100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlConsentButton:{
			// The preference flag and the tracking event are both written before dismiss()
			// triggers onDismiss.
			Utility.saveBooleanPreferences(getActivity(), "isStartQuizDisplayed", true);

			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "specialEvents", "adviceConsentYes");

			// Must be set before dismiss() so onDismiss passes true.
			consentAccepted = true;
			dismiss();
			break;
		}
		case R.id.ivQuestionCancel:{
			// Leaves consentAccepted false, so the callback receives false.
			dismiss();
			break;
		}
		}
		
	}
}
