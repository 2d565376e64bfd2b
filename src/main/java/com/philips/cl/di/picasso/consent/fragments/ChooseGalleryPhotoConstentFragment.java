/*
 * Full-screen dialog asking for consent before choosing a gallery photo. onCreateDialog builds an
 * untitled, white, fullscreen window. onCreateView inflates the content, and onActivityCreated
 * wires the consent button and cancel icon. Accepting saves a preference flag, sets
 * consentAccepted and dismisses. onDismiss notifies the close callback only after acceptance, so
 * cancelling closes silently.
 */
package com.philips.cl.di.picasso.consent.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.utils.PicassoUtility;

public class ChooseGalleryPhotoConstentFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = ChooseGalleryPhotoConstentFragment.class.getName();
	
	/**
	 * Optional; when null, closing notifies nobody.
	 */
	private ConsentPageCloseCallback closeCallback;
	/**
	 * Set only by the consent button and read in onDismiss.
	 */
	private boolean consentAccepted = false;
	private RelativeLayout consentButtonLayout;
	private ImageView cancelButton;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A null parent means the root's layout params are dropped; the window size comes from
		// onCreateDialog.
		View view = inflater.inflate(R.layout.com_pace_choose_photo_consent, null);
		return view;
	}
	
	public void setConsentCallback(ConsentPageCloseCallback callback){
		closeCallback = callback;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is available here because onCreateView has already returned the view.
		consentButtonLayout = (RelativeLayout) getView().findViewById(R.id.rlConsentButton);
		cancelButton = (ImageView)getView().findViewById(R.id.ivCancelChoosingPhoto);
		PicassoUtility.increaseTouchArea(cancelButton);
		consentButtonLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Calls the no-argument overload, and only on the accepted path.
		if(consentAccepted && closeCallback!=null) {
			closeCallback.onConsentPageClosed();
		}

	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Empty placeholder; DialogFragment later sets the view from onCreateView as the dialog's
        // content.
        RelativeLayout savedViewItems = new RelativeLayout(getActivity());
        savedViewItems.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(savedViewItems);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;
        return dialog;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlConsentButton:{
			// The flag is saved before consentAccepted is set and the dialog is dismissed.
			Utility.saveBooleanPreferences(getActivity(), "isChoosePhotoDisplayed", true);
			consentAccepted = true;
			dismiss();
			break;
		}
		case R.id.ivCancelChoosingPhoto:{
			// consentAccepted stays false, so onDismiss sends nothing.
			dismiss();
			break;
		}
		}
		
	}
}
