/*
 * Supplies the pages of a style gallery pager. Each gallery index becomes either the
 * expert-opinion page or a details page for one style from the AllStyleInfo singleton, and a
 * details page carries the photo, the advice-taken flag and the activity type as arguments.
 * refreshStyleAdviceTaken rebuilds the index list from the singleton. Because getItemPosition
 * answers POSITION_NONE, that rebuild makes the pager recreate every page with the new flag. As a
 * page change listener, the adapter disables pager touch on each selection, and setPrimaryItem
 * then calls the enable method of the page that becomes primary. The save-screen callback must be
 * set before the expert-opinion page is created.
 */
package com.philips.cl.di.picasso.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.picasso.fragments.GetExpertOpinionForStyleAdvice;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryDetailsFragment;
import com.philips.cl.di.picasso.fragments.StyleGallerySaveScreenCallBack;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.GalleryIndexes;
import com.philips.cl.di.picasso.model.StylePreviewModel;

import java.util.ArrayList;
import java.util.List;

public class StyleGalleryViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
	
	private int count = 22;
	public int adviceIndex = 4;
	
	private StyleGalleryDetailsFragment currentFragment;
	private boolean adviceTaken;
	private Photo photo;
	private String activityType;
	private StyleGallerySaveScreenCallBack saveScreenCallBack;
	/**
	 * Read from the singleton when the adapter is built; getItem looks styles up here by
	 * GalleryIndexes.position.
	 */
	private List<StylePreviewModel> stylePreviewModels = AllStyleInfo.getInstance().getmAllStylePreviewModel();
	private List<GalleryIndexes> galleryIndexes;
	private StyleGalleryBaseFragment baseFragment;
	/**
	 * Constructor for the StyleGallery Adapter
	 * @param fragmentManager Fragment Manager instance
	 * @param galleryIndexes Styles information
	 * @param photo Photo instance 
	 * @param adviceTaken Return the boolean true or false when expert advice is taken or not
	 * @param activityType To identify the galleryType
	 * @param fragment Gallery fragment holding the pager
	 */
	public StyleGalleryViewPagerAdapter(FragmentManager fragmentManager,
			List<GalleryIndexes> galleryIndexes, Photo photo, boolean adviceTaken, String activityType, StyleGalleryBaseFragment fragment) {
		super(fragmentManager);
		this.adviceTaken = adviceTaken;
		this.photo = photo;
		this.activityType = activityType;
		this.galleryIndexes = galleryIndexes;
		count = this.galleryIndexes.size();
		this.baseFragment = fragment;
	}
	
	/**
	 * Rebuilds the gallery indexes from AllStyleInfo and stores the advice taken value
	 * @param isStyleAdviceTaken Return the boolean true or false when expert advice is taken or not
	 */
	public void refreshStyleAdviceTaken(Boolean isStyleAdviceTaken) {
		// The argument is auto-unboxed, so a null throws NullPointerException before anything
		// changes.
		adviceTaken = isStyleAdviceTaken;					
		// Builds a new list and swaps the reference, so the list given to the constructor is left
		// as it was.
		List<GalleryIndexes> galleryIndexes = new ArrayList<GalleryIndexes>();;
		int styleModelCount = AllStyleInfo.getInstance().getmAllStylePreviewModel().size();
		List<StylePreviewModel> styleModels = AllStyleInfo.getInstance().getmAllStylePreviewModel();
		for (int i = 0; i < styleModelCount; i++)    {
			StylePreviewModel model = styleModels.get(i);
			GalleryIndexes index = new GalleryIndexes();
			index.position = i;
			index.styleName = model.getmTitle();
			galleryIndexes.add(index);
		}
		this.galleryIndexes = galleryIndexes;
		count = this.galleryIndexes.size(); 
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the Fragment instance for the view pager
	 * @param position The position of the fragment
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;			
		int positionInList;
			// An exact, case-sensitive title match picks the expert-opinion page.
			if (galleryIndexes.get(position).styleName.equals("Get expert openion")) {
				// Requests a save through the callback each time this page is built; if the
				// callback was never set, this throws.
				saveScreenCallBack.onRequestForSave();
				fragment = new GetExpertOpinionForStyleAdvice();
			} else {
				positionInList = galleryIndexes.get(position).position;		
				fragment = new StyleGalleryDetailsFragment();
				Bundle args = new Bundle();
				args.putSerializable("beard_style",stylePreviewModels.get(positionInList));
				args.putInt("position", positionInList);
				// This is the size of the full style list, whatever the number of pages.
				args.putInt("size",stylePreviewModels.size());
				args.putSerializable("photo", photo);
				args.putBoolean("is_shaving_advice_taken", adviceTaken);
				args.putString("activitytype", activityType);
				fragment.setArguments(args);
			}
		return fragment;
	}
	
	public StyleGalleryDetailsFragment getFragment() {
		return currentFragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	    super.setPrimaryItem(container, position, object);
	    if(object instanceof StyleGalleryDetailsFragment) {
		    currentFragment = (StyleGalleryDetailsFragment) object;
		    // A details page that becomes primary has its scroll view's touch handling enabled.
		    currentFragment.enableScroolViewOnTouch();
	    } else if(object instanceof GetExpertOpinionForStyleAdvice) {
	    	GetExpertOpinionForStyleAdvice fragment = (GetExpertOpinionForStyleAdvice) object;
	    	fragment.enablePagerTouch();
	    	fragment.setRecommendedCTA();
	    }
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		//intentionally empty
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		//intentionally empty
	}
	
	@Override
	public void onPageSelected(int position) {
		// Runs only if this adapter is registered on the pager as its page change listener, and
		// baseFragment's pager must still exist at that time.
		baseFragment.mPager.disablePagerTouch();
	}	

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {
		return count;
	}
	
	/**
	 * After this stylePreviewModels is null, so getItem must not be asked for a details page.
	 */
	public void destory() {
		currentFragment = null;
		photo = null;
		stylePreviewModels = null;
	}
	
	public StyleGallerySaveScreenCallBack getStyleGallerySaveScreenCallBack() {
		return saveScreenCallBack;
	}

	public void setStyleGallerySaveScreenCallBack(
			StyleGallerySaveScreenCallBack saveScreenCallBack) {
		this.saveScreenCallBack = saveScreenCallBack;
	}
}
