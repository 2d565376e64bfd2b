/*
 * Host screen for the shaving advice questionnaire: it shows the beard questions as a child
 * fragment and controls how the flow is left. Saved answers are read from a private file into the
 * hosting activity's model on creation and again on every resume, and an empty model is set
 * whenever reading fails. Answers are written back through that model on pause, on saving instance
 * state and when backing out from the first page; on pause the beard fragment's current page also
 * goes to shared preferences. Every load and save casts the activity to the advice model
 * interface, so the host must implement it.
 */
package com.philips.cl.di.picasso.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.shavingadvice.ShavingAdviceBeardFragment;
import com.philips.cl.di.picasso.shavingadvice.ShavingAdviceSpecialIssuesFragment;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.utils.FileUtil;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Shaving Advice fragment, handles the Previous / Next navigation on top of the Shaving Advice Fragments.
 * 
 * @see BaseStackFragment
 * 
 */
public class ShavingAdviceFragment extends BaseStackFragment{

	public static final String TAG = ShavingAdviceFragment.class.getName();
	private AdviceAnswers adviceAnswers;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_pace_shavingadvice_activity_main, null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FileInputStream fis = null;
		try {
			fis = getActivity().openFileInput("shavingadviceanswers");
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Any failure here, such as a missing file, an unreadable stream or an object of
			// another class, lands in the catch, which resets the model to empty answers.
			AdviceAnswers answer = (AdviceAnswers) ois.readObject();
			(( ShaveAdviceModel) getActivity()).setShaveAdviceModel(answer);
			ois.close();
		} catch (Exception e) {
			((ShaveAdviceModel) getActivity()).setShaveAdviceModel(new AdviceAnswers());
			e.printStackTrace();
		} finally {
			// Closing the underlying file stream in finally covers the paths where the object
			// stream was never closed.
			FileUtil.close(fis);
		}
		// The beard fragment is only attached while this fragment is still added to its activity.
		if(isAdded()){
			initFragment();
		}
		adviceAnswers = new AdviceAnswers();
	}

	// loads the First screen of the Shaving advice
	public void initFragment() {
		try {
			// The child is tagged BEARDFRAGMENT; onPause and back handling look it up by that tag.
			Fragment fragment = new ShavingAdviceBeardFragment();
			// Retained across configuration changes, so the child instance survives recreation of
			// the activity.
			fragment.setRetainInstance(true);
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(com.janrain.android.R.id.container, fragment, "BEARDFRAGMENT");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void swapFragmentSpecialIssues() {
		// The special-issues questions are pushed as a separate stack screen, not swapped in as a
		// child like the beard questions.
		BaseStackFragment shavingAdviceSpecialIssuesFragment = FragmentFactory.getFragment(ShavingAdviceSpecialIssuesFragment.TAG);
		getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceSpecialIssuesFragment.TAG, shavingAdviceSpecialIssuesFragment, true);
	}

	private native String calculate(String beardlen, String adviceAnswers);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving instance state also persists the answers; any failure is only printed.
		try {
			(( ShaveAdviceModel) getActivity()).persistAdviceAnswers();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so answers written to the file while away replace the in-memory
		// model; a failed read resets it to empty answers.
		FileInputStream fis = null;
		try {
			fis = getActivity().openFileInput("shavingadviceanswers");
			ObjectInputStream ois = new ObjectInputStream(fis);
			AdviceAnswers answer = (AdviceAnswers) ois.readObject();
			
			(( ShaveAdviceModel) getActivity()).setShaveAdviceModel(answer);
			ois.close();
		} catch (Exception e) {
			((ShaveAdviceModel) getActivity()).setShaveAdviceModel(new AdviceAnswers());
			e.printStackTrace();
		} finally {
			FileUtil.close(fis);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving by the close button or the menu saves no instance state, so the answers are kept
		// here for Resume.
		((ShaveAdviceModel) getActivity()).persistAdviceAnswers();
		// The page index is stored under currentPage only when the beard fragment exists and is
		// visible.
		ShavingAdviceBeardFragment beardFragment_temp =   (ShavingAdviceBeardFragment) getChildFragmentManager().findFragmentByTag("BEARDFRAGMENT");
		if (beardFragment_temp != null && beardFragment_temp.isVisible()) {
			SharedPreferences prefs = getActivity().getSharedPreferences("SHAVE_ADVICE", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("currentPage", beardFragment_temp.getCurrentPage());
			// commit writes synchronously, so the page is on disk before onPause returns.
			edit.commit();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.philips.cl.di.picasso.fragmentstack.BaseStackFragment#handleCloseKey()
	 */
	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		// The checks run in order: the dedicated advice activity finishes outright, a stacked
		// profile screen comes next, then explore inside the side-panel activity, and otherwise
		// one step back.
		if(getActivity() instanceof ShaveAdviceActivity){
			getStackActivity().finish();
		}else if(getStackActivity().getFragmentStack().getStack().contains(UserProfileFragment.TAG)){
			getStackActivity().getFragmentStack().navigateToFragment(UserProfileFragment.TAG);
		}else if(getActivity() instanceof SlidePannelActivity){
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		}else {
			getStackActivity().getFragmentStack().navigateBack();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.philips.cl.di.picasso.fragmentstack.BaseStackFragment#handleBackKey()
	 */
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		navigateBackInAdvice();
	}
	
	
	private void navigateBackInAdvice() {
        // On a later beard page, back acts as previous; for example, page 2 goes to page 1. On the
        // first page it saves the answers and leaves the flow, and it also leaves when the beard
        // fragment is missing or hidden.
        ShavingAdviceBeardFragment beardFragment_temp =   (ShavingAdviceBeardFragment) getChildFragmentManager().findFragmentByTag("BEARDFRAGMENT");
    	if(beardFragment_temp != null && beardFragment_temp.isVisible()){
    		if(beardFragment_temp.getCurrentPage() == 0) {
    			try {
    				( (ShaveAdviceModel) getActivity() ).persistAdviceAnswers();
    			} catch (Exception e) {
    				e.printStackTrace();
				}
    			// Check whether the control has to be navigated to profile section
    			navigateAwayFromAdvice();
    		} else {
    			// Action of back button should perform the action of previous button
    			beardFragment_temp.prevPage(null);
    		}
    	} else {
    		// To handle back event for other pages
    		navigateAwayFromAdvice();
    	}
	}
	
	
	
	private void navigateAwayFromAdvice() {
		// In the side-panel activity the target is the first of profile, shaving tips or personal
		// advice found on the stack, else explore. In any other activity the stack is cleared and
		// the activity finishes with RESULT_OK, an empty result intent and a zoom-out transition.
		if(getActivity() instanceof SlidePannelActivity){
			if(getStackActivity().getFragmentStack().getStack().contains(UserProfileFragment.TAG)){
				getStackActivity().getFragmentStack().navigateToFragment(UserProfileFragment.TAG);
			}else if(getStackActivity().getFragmentStack().getStack().contains(ShavingTipsBaseFragment.TAG)){
				getStackActivity().getFragmentStack().navigateToFragment(ShavingTipsBaseFragment.TAG);
			}else if(getStackActivity().getFragmentStack().getStack().contains(PersonalAdviceFragment.TAG)){
				getStackActivity().getFragmentStack().navigateToFragment(PersonalAdviceFragment.TAG);
			}else {
				getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
			}
		}else {
			getStackActivity().getFragmentStack().clearFragmentFromStack();
			Intent resultIntent = new Intent();
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.push_out_to_bottom);
		}
	}
	
	
	
	
	
	
	
	static {
		// Loads the native picasso library when the class is initialized; if it cannot be found,
		// class initialization fails.
		System.loadLibrary("picasso");
	}

}
