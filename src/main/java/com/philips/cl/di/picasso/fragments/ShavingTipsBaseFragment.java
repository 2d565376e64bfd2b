/*
 * Shows the shaving tutorials in a swipeable pager inside the app's fragment stack, mixing in "Get
 * expert advice" pages when no shave advice result is stored. On activity creation it decides from
 * stored preferences whether to show an instruction overlay, builds the gallery entry list, picks
 * the start page from arguments or a matching style name, and attaches the adapter. onResume shows
 * the overlay while a stored flag is 1, and the cancel click clears that flag. Back and close keys
 * route through the fragment stack, and the advice activity's result refreshes the current page's
 * beard model.
 */
package com.philips.cl.di.picasso.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.adapter.ShavingTipsViewPagerAdapter;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFavoritesFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.GalleryIndexes;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.PaceViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShavingTipsBaseFragment extends BaseStackFragment implements View.OnClickListener {

	public static final String TAG = "ShavingTipsBaseFragment";
	public ShavingTipsViewPagerAdapter mPagerAdapter;
	public PaceViewPager mPager;
	public  static final String SHAVE_TAG = "Faceshave";
	boolean adviceFlag = false;
	private int currentPosition = 0;
	/**
	 * Filled by buildGalleryIndexes and read by findStylePosition, so it is null until the adapter
	 * has been built.
	 */
	List<GalleryIndexes> galleryIndexes;
	private RelativeLayout instructionBlock;
	/**
	 * Passed to the pager adapter; true only for the first two creations after an advice result
	 * exists.
	 */
	private boolean showInstruction = false;
	private ImageView instructionCancel;
	private String styleUid = null;
	private String previousFragmentTag;
	public final int STYLE_ADVICE_ACTIVITY_CODE = 100;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// With an advice result present, the overlay is shown on the first two visits only: the
		// counter goes 0 to 1 to 2, and from then on the clicked flag is reset to 0. With no
		// result, nothing here changes.
		if (PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity()) > 0) {
			if (PicassoUtility.getProfileShaveAdviceCounter(getActivity()) < 2) {
				showInstruction = true;
				PicassoUtility.setProfileShaveAdviceCounter(getActivity(),
						PicassoUtility.getProfileShaveAdviceCounter(getActivity()) + 1);
				PicassoUtility.setProfileShaveInstructionClicked(getActivity(), 1);
			} else {
				showInstruction = false;
				PicassoUtility.setProfileShaveInstructionClicked(getActivity(), 0);
			}
		}

		instructionBlock = (RelativeLayout) getView().findViewById(
				R.id.rlInstructionBlock);
		instructionCancel = (ImageView) getView().findViewById(
				R.id.ivInstructionCancel);
		instructionCancel.setOnClickListener(this);

		try {
			Bundle bundle = getArguments();
			if (bundle != null) {
				// The key is read as "postition"; a missing key leaves page 0.
				currentPosition = bundle.getInt("postition", 0);
				styleUid = bundle.getString("styleuid");
				previousFragmentTag = bundle.getString(PREVIOUS_FRAGMENT);
			}
			// buildGalleryIndexes must run before findStylePosition, because that method walks the
			// galleryIndexes field this call fills.
			mPagerAdapter = new ShavingTipsViewPagerAdapter(getChildFragmentManager(),
					buildGalleryIndexes(), getActivity(), showInstruction);
			// A non-empty style uid overrides the position argument.
			if(styleUid != null && !styleUid.equalsIgnoreCase(""))
				currentPosition = findStylePosition(styleUid);
			mPager= (PaceViewPager)getView().findViewById(R.id.shaving_pager);
			mPager.enablePagerTouch();
			mPager.setOffscreenPageLimit(1);
			mPager.setAdapter(mPagerAdapter);
			mPager.setCurrentItem(currentPosition);
		} catch (Exception e) {
			
			// Any failure while setting up the pager is printed, not rethrown.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the index of the first entry whose trimmed name matches the uid by
	 * Utility.isEqualBasedOnCharacters, or 0 when none match. Advice entries carry a name too, so
	 * they can match.
	 */
	private int findStylePosition(String styleUid) {
		
		for (int i = 0; i < galleryIndexes.size(); i++) {
			if(galleryIndexes.get(i).styleName != null){
			if(Utility.isEqualBasedOnCharacters(styleUid.trim(), galleryIndexes.get(i).styleName.trim()))
				return i;
			}
		}
		return 0;
	}

	/**
	 * Inflates without a parent view, which the lint suppression acknowledges.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_pace_shaving_tips_base_fragment,
				null);
	}

	@Override
	public void onClick(View v) {
		// Hiding the overlay also restores the back-style header and clears the flag, so onResume
		// will not show the overlay again.
		if (v.getId() == R.id.ivInstructionCancel) {
			instructionBlock.setVisibility(View.INVISIBLE);
			((SlidePannelActivity) getActivity()).setHeader(
					R.layout.com_pace_navigation_bar_style_back,
					R.string.fg_leftmenu_shaving_tutorials);
			PicassoUtility.setProfileShaveInstructionClicked(getActivity(), 0);
		}

	}

	@Override
	public void handleCloseKey() {

		super.handleCloseKey();
		// Close behaves like back once the base handling has run.
		handleBackKey();
	}

	public void startShaveAdviceActivity() {
		Intent intent = new Intent(getActivity(), ShaveAdviceActivity.class);

		AdviceAnswers adviceAnswers = ((SlidePannelActivity) getActivity()).getShaveAdviceModel();
		HashMap<String, ArticleItem> articlesMap = ((SlidePannelActivity) getActivity()).getArticlesMap();
		// Answers and articles travel as serializable extras; the result comes back to
		// onActivityResult under request code 100.
		Bundle b = new Bundle();
		b.putSerializable("adviceAnswers", adviceAnswers);
		b.putSerializable("articleMap", articlesMap);

		intent.putExtras(b);
		startActivityForResult(intent, STYLE_ADVICE_ACTIVITY_CODE);

		getActivity().overridePendingTransition(R.anim.pull_up_from_bottom,
				R.anim.zoom_exit);
	}

	@Override
	public void handleBackKey() {
		
		PicasoFragmentStack stack = getStackActivity().getFragmentStack();
		// Returns to the favourites screen if it opened this one; otherwise it reuses an Explore
		// entry already on the stack or pushes a new one.
		if (previousFragmentTag != null && UserProfileFavoritesFragment.TAG.equals(previousFragmentTag))  
			stack.navigateBack();
		else if (stack.getStack().contains(ExploreScreenFragment.TAG))
			stack.navigateToFragment(ExploreScreenFragment.TAG);
		else
			stack.addFragmentToStack(ExploreScreenFragment.TAG, null,false);
	}

	@Override
	public void onResume() {
		
		super.onResume();
		showInstructionBlock();
	}

	private void showInstructionBlock() {
		if (PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity()) > 0) {
			// Only the flag set in onActivityCreated or cleared by onClick decides visibility
			// here; the method never hides the block.
			if(PicassoUtility.getProfileShaveInstructionClicked(getActivity()) == 1) {
				instructionBlock.setVisibility(View.VISIBLE);
			}
		}
	}

	private List<GalleryIndexes> buildGalleryIndexes() {
		int adviceCount = 0;
		int i = 0;
		int galleryIndex = 0;
		int modelIndex = 0;
		int addAdviceCount = 0;
		int shavingModelCount = AllShaveInfo.getInstance()
				.getmAllShavePreviewModel().size();
		galleryIndexes = new ArrayList<GalleryIndexes>();
		List<ShaveTutorialPreviewModel> list = AllShaveInfo.getInstance().getmAllShavePreviewModel();
		// With no advice result, an advice page follows every four tutorials. For 9 tutorials, 9/4
		// = 2 advice pages give 11 entries: T0–T3, advice, T4–T7, advice, T8.
		if (PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity()) == 0) {
			// one "expert advice" page after every four tutorials
			addAdviceCount = shavingModelCount / 4;
			adviceCount = addAdviceCount + shavingModelCount;
			while (i < adviceCount) {
				// galleryIndex is reset to modelIndex + 1 after each tutorial, so it hits 4, 8,
				// 12… exactly after each group of four.
				if (galleryIndex % 4 == 0 && galleryIndex != 0) {
					GalleryIndexes adviceTutorial = new GalleryIndexes();
					// Advice entries store the gallery slot (4, 8…), while tutorial entries store
					// their index in the preview list.
					adviceTutorial.position = galleryIndex;
					adviceTutorial.styleName = "Get expert advice";
					galleryIndexes.add(adviceTutorial);
					galleryIndex++;
				} else {
					ShaveTutorialPreviewModel previewModel = list.get(modelIndex);
					GalleryIndexes adviceTutorial = new GalleryIndexes();
					adviceTutorial.position = modelIndex;
					adviceTutorial.styleName = previewModel.getmShavingTitle();
					galleryIndexes.add(adviceTutorial);
					galleryIndex = modelIndex + 1;
					modelIndex++;
				}
				i++;
			}

		} else {
			// With an advice result present, entries map one to one onto the preview list, at
			// positions 0 to n−1.
			while (i < shavingModelCount) {
					ShaveTutorialPreviewModel previewModel = list.get(i);
					GalleryIndexes adviceTutorial = new GalleryIndexes();
					adviceTutorial.position = i;
					adviceTutorial.styleName = previewModel.getmShavingTitle();
					galleryIndexes.add(adviceTutorial);
					i++;
			}
		}
		return galleryIndexes;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == STYLE_ADVICE_ACTIVITY_CODE) {
			// The count is read before updateShaveAdviceAnswers, so the beard model is refreshed
			// only if advice existed before this result came back.
			int shaveAdviceAlgorithmResultNumberBeforeChange = PicassoUtility
					.getShaveAdviceAlgorithmResultNumber(getActivity());
			((SlidePannelActivity) getActivity()).updateShaveAdviceAnswers();
			if (shaveAdviceAlgorithmResultNumberBeforeChange > 0) {
				mPagerAdapter.setBeardModel(mPager.getCurrentItem());
			}
		} 
	}
}
