/*
 * Shows a prompt offering personal style advice inside the style gallery. It holds two references
 * to StyleGalleryBaseFragment: previewFragment from the stack activity's fragment stack, used to
 * hide the preview tout and start the style advice activity, and galleryFragment from the support
 * FragmentManager, used to re-enable pager touch. Pager touch is re-enabled when the activity is
 * created, on each resume, and through enablePagerTouch. A tap on the advice text sends logged-out
 * users to UserProfileFragment. setRecommendedCTA writes its preferences once per view creation.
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

public class GetExpertOpinionForStyleAdvice extends BaseStackFragment implements View.OnClickListener {

	private StyleGalleryBaseFragment previewFragment;

	private boolean recommendedCtaSet = false;

	/**
	 * Id of the loader that onDestroyView destroys through the fragment's LoaderManager.
	 */
	private int loaderId = 1;
	
	private StyleGalleryBaseFragment galleryFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.com_pace_get_style_advice, null);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		previewFragment = (StyleGalleryBaseFragment) getStackActivity().getFragmentStack().getExistingFragment(StyleGalleryBaseFragment.TAG);
		recommendedCtaSet = false;
		// Looked up through the support FragmentManager by tag, separately from previewFragment,
		// which comes from the stack activity's fragment stack.
		galleryFragment = (StyleGalleryBaseFragment)getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
		if(null != galleryFragment){
			galleryFragment.getmPager().enablePagerTouch();
		}
		initViews();
	}

	public void setRecommendedCTA() {
		if(!recommendedCtaSet)//setting the recommended CTA only once
		{
			// The flag is set only when an activity is attached and the preferences are actually
			// written, so a call made while detached can succeed on a later call.
			if(getActivity() != null) {
				recommendedCtaSet = true;
				PicassoUtility.setHomeScreenRecommendedStyleShave(getActivity(), null);
				// Passes null as the home-screen recommended value and records
				// "styleIntermediateVisited" as true.
				PicassoUtility.saveBooleanPreferences(getActivity(), "styleIntermediateVisited", true);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When this page becomes visible, the preview tout is hidden through previewFragment. If
		// onActivityCreated has not yet set that reference, the activity's llCameraToutContainer
		// view is hidden directly instead.
		if(isVisibleToUser){
			if(previewFragment != null) {
				previewFragment.hidePreviewTout();
			}else if(previewFragment == null && getActivity() != null){
				getActivity().findViewById(R.id.llCameraToutContainer).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Initialises the required views in the fragment
	 */
	private void initViews() {
		TextView tvWantToExpertAdvice = (TextView) getView().findViewById(R.id.tvWantToExpertOpinion);
		tvWantToExpertAdvice.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		TextView tvGetPersonalStyleAdvice = (TextView) getView().findViewById(R.id.getPersonalStyleAdvice);
		tvGetPersonalStyleAdvice.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		tvGetPersonalStyleAdvice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.getPersonalStyleAdvice: {
			if(!ProfileHelper.isLoggedIn(getActivity())){
				BaseStackFragment fragment = FragmentFactory.getFragment(UserProfileFragment.TAG);
				getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, fragment, false);
			}else{
				// Reached only for a logged-in user and depends on the previewFragment found in
				// onActivityCreated.
				previewFragment.startStyleAdviceActivity();
			}
		
			break;
		}
		}
	}
	

	@Override
	public void onDestroyView() {
		// The loader is destroyed before the view is torn down and before the fragment reference
		// is cleared.
		getLoaderManager().destroyLoader(loaderId);
		super.onDestroyView();
		previewFragment = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume instead of reusing the value from onActivityCreated, so the
		// fragment currently registered under the tag is the one used.
		galleryFragment = (StyleGalleryBaseFragment)getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
		if(null != galleryFragment){
			galleryFragment.getmPager().enablePagerTouch();
		}
	}
	
	/**
	 * Can be called from outside this class. It does nothing when there is no activity, no gallery
	 * fragment under the tag, or no pager.
	 */
	public void enablePagerTouch(){
		if(null != getActivity()){
			galleryFragment = (StyleGalleryBaseFragment)getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
			if(null != galleryFragment && null != galleryFragment.getmPager()){
				galleryFragment.getmPager().enablePagerTouch();
			}
		}		
	}
}
