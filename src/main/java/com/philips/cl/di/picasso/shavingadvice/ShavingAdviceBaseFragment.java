package com.philips.cl.di.picasso.shavingadvice;

import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.AlgorithmResult;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.services.DataServices;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Class ShavingAdviceBaseFragment.
 */
public class ShavingAdviceBaseFragment extends BaseStackFragment {
	
	/**
	 * Gets the AdviceAnswers Object from Activity.
	 *
	 * @return the advice answers
	 */
	public AdviceAnswers getAdviceAnswers(){
		// This returns null when the activity is not a ShaveAdviceModel or the fragment is
		// detached, so callers must handle null.
		AdviceAnswers answers=null;
		try{
			answers = ((ShaveAdviceModel)getActivity()).getShaveAdviceModel();
		}catch(Exception e){
			e.printStackTrace();
		}
		return answers;
	}
	
	/**
	 * Get a HashMap that holds the articles of the Activity.
	 * 
	 * @return the articles map
	 */
	public HashMap<String, ArticleItem> getArticlesMap(){
		// As with getAdviceAnswers, this returns null on a wrong or missing activity.
		HashMap<String, ArticleItem> map = null;
		try{
			map = ((ShaveAdviceModel)getActivity()).getArticlesMap();
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Reset the local advice model.
	 */
	public void resetAdviceAnswers(){
		try{
			((ShaveAdviceModel)getActivity()).setShaveAdviceModel(new AdviceAnswers());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Persist the local advice model.
	 */
	public void persistAdviceAnswers(){
		try{
			((ShaveAdviceModel)getActivity()).persistAdviceAnswers();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs the shaving algorithm for the advice answers provided.
	 *
	 * @return the algorithm result
	 */
	public AlgorithmResult runAlgorithm() {
		AlgorithmResult result = new AlgorithmResult();
		
		// Unlike the getters above, these casts are not guarded, so a wrong or missing activity
		// throws here.
		String dataString = DataServices.getAdviceAnswerString(((ShaveAdviceModel)getActivity()).getShaveAdviceModel(),getActivity());
		result.setJsonResultString(((ShaveAdviceModel)getActivity()).runShavingAlgorithm(dataString));
		try{
			// The count is the length of the top-level JSON array, for example "[{},{}]" gives 2.
			// Malformed JSON or a non-array result gives 0.
			result.setNumResults(new JSONArray(result.getJsonResultString()).length());
		}catch (JSONException e) {
			e.printStackTrace();
			result.setNumResults(0);
		}
		return result;
	}

	/**
	 * Gets the resource id.
	 *
	 * @param assetName the asset name
	 * @param assetType the asset type
	 * @return the resource id
	 */
	public int getResourceId(String assetName, String assetType) {
		try {
			// This returns -1 only on an exception, such as when the fragment is detached. An
			// unknown name yields 0.
			return getActivity().getResources().getIdentifier(assetName, assetType, getActivity().getPackageName());
		}
		catch(Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * calls on the handleCloseKey of its base fragment 
	 * and calls pop fragment.
	 */
	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		popFragment();
	}
	
	
	/**
	 * calls on the handleBackKey of its base fragment 
	 * and call on back key functionality.
	 */
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		navigateOnBackKey();
	}
	
	private void navigateOnBackKey() {
		// The profile check wins over the tips check, and explore is the fallback. The profile is
		// added to the stack again rather than navigated back to.
		if(getStackActivity().getFragmentStack().getStack().contains(UserProfileFragment.TAG)) {
			getStackActivity().getFragmentStack().addFragmentToStack(
					UserProfileFragment.TAG, null, false);
		}else if(getStackActivity().getFragmentStack().getStack().contains(ShavingTipsBaseFragment.TAG)){
			getStackActivity().getFragmentStack().navigateToFragment(ShavingTipsBaseFragment.TAG);
		}else{
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		}
	}

	/**
	 * Clear all Shave Advice favorites
	 */
	public void resertShaveFavorites(){
		Utility.clearShaveAdviceFavorites(getActivity());
	}
	private void popFragment() {
		getStackActivity().getFragmentStack().navigateBack();
	}

}
