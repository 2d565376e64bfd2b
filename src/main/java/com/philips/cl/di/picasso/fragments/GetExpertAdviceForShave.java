/*
 * Shows a prompt offering personal shave advice on the shaving tips screen. onActivityCreated
 * looks up the ShavingTipsBaseFragment already on the fragment stack and connects the advice text
 * to onClick. A logged-out user is sent to UserProfileFragment, while a logged-in user has the
 * shaving tips fragment start the shave advice activity. setRecommendedCTA writes its preferences
 * at most once per view creation, and onDestroyView drops the fragment reference.
 */
package com.philips.cl.di.picasso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;

public class GetExpertAdviceForShave extends BaseStackFragment implements View.OnClickListener{
	
	private ShavingTipsBaseFragment shavingTipsFragment;

	public final int STYLE_ADVICE_ACTIVITY_CODE = 100;

	/**
	 * Reset in onActivityCreated, so setRecommendedCTA writes its preferences once for each new
	 * view, not once for the fragment's lifetime.
	 */
	private boolean recommendedCtaSet = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.com_pace_get_shave_expert_advice, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Found by tag on the stack activity's fragment stack. onClick calls it for logged-in
		// users.
		shavingTipsFragment = (ShavingTipsBaseFragment) getStackActivity().getFragmentStack().getExistingFragment(ShavingTipsBaseFragment.TAG);
		recommendedCtaSet = false;
		initViews();
	}

	public void setRecommendedCTA() {
		if (!recommendedCtaSet) {// setting the recommended CTA only once
			recommendedCtaSet = true;
			// Passes null as the home-screen recommended value and records
			// "shaveIntermediateVisited" as true.
			PicassoUtility.setHomeScreenRecommendedStyleShave(getActivity(), null);
			PicassoUtility.saveBooleanPreferences(getActivity(), "shaveIntermediateVisited", true);
		} 
	}
	
	
	/**
	 * Initialises the required views in the fragment
	 */
	private void initViews() {
		TextView tvWantToExpertAdvice = (TextView) getView().findViewById(R.id.tvWantToExpertAdvice);
		tvWantToExpertAdvice.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		TextView tvGetPersonalStyleAdvice = (TextView)getView().findViewById(R.id.getPersonalShaveAdvice);
		tvGetPersonalStyleAdvice.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		tvGetPersonalStyleAdvice.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getPersonalShaveAdvice: {
			// The login check comes first, so the advice activity starts only for a user who is
			// logged in.
			if(!ProfileHelper.isLoggedIn(getActivity())){
				BaseStackFragment fragment = FragmentFactory.getFragment(UserProfileFragment.TAG);
				getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, fragment, false);
			}else{
				shavingTipsFragment.startShaveAdviceActivity();
			}
			break;
		}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the reference to the other fragment when this view goes away. onActivityCreated
		// looks it up again for the next view.
		shavingTipsFragment = null;
	}
}
