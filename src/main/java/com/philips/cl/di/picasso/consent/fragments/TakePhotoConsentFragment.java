/*
 * Full-screen dialog asking for consent before taking a photo. It tracks a consent page view once
 * the activity exists. Accepting sends a "yes" action and a live-stream page view, saves a
 * preference flag, and dismisses. The dialog window is built as in the other consent dialogs, and
 * initViews sets fonts and wires the button and cancel icon. onDismiss reports every close to the
 * callback, with whether consent was accepted.
 */
package com.philips.cl.di.picasso.consent.fragments;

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

public class TakePhotoConsentFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = TakePhotoConsentFragment.class.getName();
	
	/**
	 * Optional; set through setConsentCloseCallBack, and when null closing notifies nobody.
	 */
	private ConsentPageCloseCallback closeCallback;
	/**
	 * Set only by the consent button and passed to the callback in onDismiss.
	 */
	private boolean consentAccepted = false;
	private RelativeLayout consentButtonLayout;
	private ImageView cancelButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null parent the root's layout params are dropped; onCreateDialog sizes the
		// window.
		View view = inflater.inflate(R.layout.com_pace_fragment_consent_photo, null);
		return view;
	}
	
	public void setConsentCloseCallBack(ConsentPageCloseCallback callback) {
		closeCallback = callback;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews needs the view from onCreateView, which exists by this callback.
		initViews();
		((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("camera:consent");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Called on both accept and cancel, passing false unless the consent button was tapped.
		if(closeCallback!=null) {
			closeCallback.onConsentPageClosed(consentAccepted);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Empty placeholder; DialogFragment sets the view from onCreateView as the content
        // afterwards.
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
		
		// Each typeface is fetched once and shared by all the labels below.
		Typeface centraleSansLight = Fonts.getCentraleSansLight(getActivity());
		Typeface centraleSansMedium = Fonts.getCentraleSansMedium(getActivity());
		
		header.setTypeface(centraleSansLight);
		
		TextView consentHeader = (TextView)contentView.findViewById(R.id.tvConsentHeaderPhoto);
		consentHeader.setTypeface(centraleSansLight);
		
		TextView whatWill = (TextView)contentView.findViewById(R.id.tvWhatWillPhoto);
		whatWill.setTypeface(centraleSansLight);
		
		TextView whatWillFirst = (TextView)contentView.findViewById(R.id.tvWhatWillPhotoFirst);
		whatWillFirst.setTypeface(centraleSansLight);
		
		TextView whatWillSecond = (TextView)contentView.findViewById(R.id.tvWhatWillPhotoSecond);
		whatWillSecond.setTypeface(centraleSansLight);
		
		TextView tvWhatWillNeverPhoto = (TextView)contentView.findViewById(R.id.tvWhatWillNeverPhoto);
		tvWhatWillNeverPhoto.setTypeface(centraleSansLight);
		
		TextView tvWhatWillNeverPhotoFirst = (TextView)contentView.findViewById(R.id.tvWhatWillNeverPhotoFirst);
		tvWhatWillNeverPhotoFirst.setTypeface(centraleSansLight);
		
		TextView tvWhatWillNeverPhotoSecond = (TextView)contentView.findViewById(R.id.tvWhatWillNeverPhotoSecond);
		tvWhatWillNeverPhotoSecond.setTypeface(centraleSansLight);
		
		TextView tvWhatWillNeverPhotoThird = (TextView)contentView.findViewById(R.id.tvWhatWillNeverPhotoThird);
		tvWhatWillNeverPhotoThird.setTypeface(centraleSansLight);
		
		TextView iConsentText = (TextView)contentView.findViewById(R.id.tvIconsent);
		iConsentText.setTypeface(centraleSansMedium);
		
		// The consent button and cancel icon share one listener, split by view id in onClick.
		consentButtonLayout = (RelativeLayout) contentView.findViewById(R.id.rlConsentButton);
		consentButtonLayout.setOnClickListener(this);
		
		cancelButton = (ImageView) contentView.findViewById(R.id.ivCancel);
		cancelButton.setOnClickListener(this);
		PicassoUtility.increaseTouchArea(cancelButton,100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlConsentButton:{
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "specialEvents", "photoConsentYes");

			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("camera:live_stream");

			// Saved after both tracking calls and before dismissal.
			Utility.saveBooleanPreferences(getActivity(), "isTakePhotoDisplayed", true);
			// Must be set before dismiss() so onDismiss reports true.
			consentAccepted = true;
			dismiss();
			break;
		}
		case R.id.ivCancel:{
			// consentAccepted stays false, so the callback receives false.
			dismiss();
			break;
		}
		}
		
	}
}
