/*
 * Supplies the pages of a shaving-tips pager, where each gallery index slot becomes either an
 * expert-advice page or a details page for one shave tutorial from the AllShaveInfo singleton.
 * setBeardModel rebuilds the index list and redraws the pager. setPrimaryItem tracks the visible
 * details page, and the next rebuild carries that page's learn-more flag into the page at
 * learnMorePosition. Because getItemPosition answers POSITION_NONE, each notifyDataSetChanged
 * makes the pager recreate its pages with fresh arguments.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.picasso.fragments.GetExpertAdviceForShave;
import com.philips.cl.di.picasso.fragments.ShavingTipsDetailsFragment;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.GalleryIndexes;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;

import java.util.List;

public class ShavingTipsViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * The constructor and setBeardModel replace the initial 4 with the index list's size, so
	 * getCount follows that list.
	 */
	private int count = 4;
	private List<GalleryIndexes> galleryIndexes;
	private List<ShaveTutorialPreviewModel> mAllShavePreviewModel;
	private ShavingTipsDetailsFragment currentFragment;
	private int previousPosition;
	/**
	 * Pager position whose details page receives the showLearnMore argument; it stays 0 until
	 * setBeardModel sets it.
	 */
	private int learnMorePosition;
	private boolean showLearnMore;

	public ShavingTipsViewPagerAdapter(FragmentManager fm,
			List<GalleryIndexes> galleryIndexes, Context context,
			boolean showLearnMore) {
		super(fm);
		this.galleryIndexes = galleryIndexes;
		this.showLearnMore = showLearnMore;
		count = this.galleryIndexes.size();
		// Tutorial list read once here; getItem indexes it through each slot's
		// GalleryIndexes.position.
		mAllShavePreviewModel = AllShaveInfo.getInstance().getmAllShavePreviewModel();
	}

	/**
	 * Get the indexes based on the beard styles and rebuild the shaving gallery
	 * accordingly
	 */
	public void setBeardModel(int learnMorePosition) {
		this.learnMorePosition = learnMorePosition;
		if (currentFragment != null) {
			// Keeps the learn-more state of the page on screen across the rebuild. If no details
			// page has been primary yet, the earlier value (initially the constructor's flag) is kept.
			showLearnMore = currentFragment.isShowing;
		}
		int shavePreviewModelsize = AllShaveInfo.getInstance().getmAllShavePreviewModel().size();
		List<ShaveTutorialPreviewModel> styleModels = AllShaveInfo.getInstance().getmAllShavePreviewModel();
		// Clears and refills the same list passed to the constructor, so a caller holding that
		// list sees the new entries too.
		galleryIndexes.clear();
		// Each slot maps to the tutorial at the same index, so three tutorials give slots holding
		// positions 0, 1 and 2 with their titles.
		for (int i = 0; i < shavePreviewModelsize; i++) {
			ShaveTutorialPreviewModel model = styleModels.get(i);
			GalleryIndexes index = new GalleryIndexes();
			index.position = i;
			index.styleName = model.getmShavingTitle();
			galleryIndexes.add(index);
		}
		count = galleryIndexes.size();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {

		int positionInList = position;

		Fragment fragment = null;

		// A case-insensitive match on the slot's title selects the expert-advice page, which gets
		// no arguments.
		if (galleryIndexes.get(positionInList).styleName.equalsIgnoreCase("Get expert advice")) {
				fragment = new GetExpertAdviceForShave();
		} else {
			positionInList = galleryIndexes.get(positionInList).position;

			fragment = new ShavingTipsDetailsFragment();
			Bundle args = new Bundle();
			args.putSerializable("beard_style", mAllShavePreviewModel.get(positionInList));
			args.putInt("postition", positionInList);
			args.putInt("size", count);
			// Only the page at learnMorePosition carries the flag; every other details page gets
			// no showLearnMore key.
			if (position == learnMorePosition) {
				args.putBoolean("showLearnMore", showLearnMore);
			}
			fragment.setArguments(args);
		}
		return fragment;
	}

	public ShavingTipsDetailsFragment getFragment() {
		return currentFragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (object instanceof ShavingTipsDetailsFragment) {
			currentFragment = (ShavingTipsDetailsFragment) object;
			// Fires when a details page becomes primary at position 1 right after position 0 was,
			// as when swiping from the first page to the second; previousPosition starts at 0.
			if (previousPosition == 0 && position == 1) {
				ApptentiveUtils.getInstance().invokeShavingGuide();
			}
		} else if (object instanceof GetExpertAdviceForShave) {
			((GetExpertAdviceForShave) object).setRecommendedCTA();
		}

		// Updated for every page type, so the next call compares against the page just shown.
		previousPosition = position;

	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {
		return count;
	}

	public int getRealCount() {
		return count;
	}

	/**
	 * After this mAllShavePreviewModel is null, so getItem must not be asked for a details page.
	 */
	public void onDestroy() {
		currentFragment = null;
		mAllShavePreviewModel = null;
	}
}
