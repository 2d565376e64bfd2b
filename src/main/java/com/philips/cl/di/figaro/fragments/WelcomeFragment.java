/*
 * Shows an account welcome screen with the user's email from the arguments. An argument decides
 * whether the header's left area is shown and enabled. Continue pops the activity's back stack
 * only when the product help screen's tag is in the fragment stack.
 */
package com.philips.cl.di.figaro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;

public class WelcomeFragment extends BaseStackFragment implements View.OnClickListener {

	private TextView emailDescriptionText;
	private Button continueButton;
	private View rootView;

	private String userEmail;
	
	ActivityLauncherUtil launcher;
	/**
	 * Boxed, but filled from getBoolean, so it is never null once initViews has run.
	 */
	Boolean closeButtonRequested;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.com_pace_fragment_philips_account,
				container, false);
		((ViewGroup) rootView).setClipChildren(false);
		initViews();
		// Works only because initViews has already read userEmail from the arguments.
		emailDescriptionText.setText(userEmail);
		return rootView;
	}


	private void initViews(){
		
		RelativeLayout leftOfHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.LeftOfMenuheader);
		// Needs non-null arguments; a missing key yields false, which shows and enables the header
		// area.
		closeButtonRequested = getArguments().getBoolean("RequestedCloseButton");
		if(closeButtonRequested){
			// The header layout belongs to the activity and may be absent, hence the null checks
			// on both branches.
			if (leftOfHeaderLayout != null) {
				leftOfHeaderLayout.setVisibility(View.GONE);
				leftOfHeaderLayout.setEnabled(false);
			}
			
			
		}
		else{
			if (leftOfHeaderLayout != null) {
				leftOfHeaderLayout.setVisibility(View.VISIBLE);
				leftOfHeaderLayout.setEnabled(true);
			}
		}
		launcher = new ActivityLauncherUtil();
		// A missing key gives null, which leaves the email text empty.
		userEmail = getArguments().getString("user_email");
		continueButton = (Button) rootView.findViewById(R.id.bt_continue);
		continueButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		
		emailDescriptionText = (TextView)rootView.findViewById(R.id.tv_description_mail);
		emailDescriptionText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		
		continueButton.setOnClickListener(this);
		
		((TextView) rootView.findViewById(R.id.tvAboutThisAppHeader))
				.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		((TextView) rootView.findViewById(R.id.tv_welcome_header))
				.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		((TextView) rootView.findViewById(R.id.tv_description))
				.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		((TextView) rootView.findViewById(R.id.tv_account_description))
				.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		
	}	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_continue:	
			// When the product help tag is not on the stack, tapping continue does nothing.
			if(getStackActivity().getFragmentStack().getStack().contains(ProductHelpMainFragment.TAG))
				getActivity().getSupportFragmentManager().popBackStack();
			break;
		

		default:
			break;
		}

	}

}
