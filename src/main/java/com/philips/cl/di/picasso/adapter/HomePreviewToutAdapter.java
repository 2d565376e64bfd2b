/*
 * Feeds a view pager with one HomePreviewToutDetails fragment per style model. Each fragment
 * receives its model, its position, the page count, the home-screen flag and the shared photo in
 * its arguments. setPrimaryItem records the visible page's fragment for getFragment.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged from setBeardModel makes the
 * pager rebuild every page.
 */
package com.philips.cl.di.picasso.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.picasso.fragments.HomePreviewToutDetails;
import com.philips.cl.di.picasso.model.StylePreviewModel;

import java.util.List;

public class HomePreviewToutAdapter extends FragmentStatePagerAdapter {

	private List<StylePreviewModel> beardModels;
	private HomePreviewToutDetails currentFragment;

	private Photo photo;
	/**
	 * count starts at 22 and is replaced only when a non-null list is given. Passing null keeps
	 * the previous count.
	 */
	private int count = 22; 
	private boolean isHomeScreen;

	public HomePreviewToutAdapter(FragmentManager fm,
			List<StylePreviewModel> beardModels, Photo photo, boolean isHomeScreen) {
		super(fm);

		this.beardModels = beardModels;
		if (beardModels != null) {
			count = beardModels.size();
		}
		this.photo = photo;
		this.isHomeScreen = isHomeScreen;
	}

	public void setBeardModel(List<StylePreviewModel> beardModels) {
		this.beardModels = beardModels;
		
		if (beardModels != null) {
			count = beardModels.size();
		}

		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		
		HomePreviewToutDetails fragment = new HomePreviewToutDetails();
		Bundle bundle = new Bundle();
		bundle.putSerializable("beard_style", beardModels.get(position));
		// The position is stored under the key "postition", spelled exactly this way, and the
		// fragment must read that same key.
		bundle.putInt("postition", position);
		bundle.putInt("size", count);
		bundle.putBoolean("isHomeScreen", isHomeScreen);
		bundle.putSerializable("photo", photo);
		fragment.setArguments(bundle);
		return fragment;
	}

	public HomePreviewToutDetails getFragment() {
		return currentFragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// Tracks the page the pager has made primary. The value stays null until the first page is
		// shown.
		if (object instanceof HomePreviewToutDetails) {
			currentFragment = ((HomePreviewToutDetails) object);
		}
	}

	@Override
	public int getCount() {
		return count;
	}
	
	/**
	 * Drops the photo and list references but leaves count unchanged.
	 */
	public void destory() {
		photo = null;
		beardModels = null;
	}
	
	@Override
	public int getItemPosition(Object object) {
	    // Reporting every page as gone makes the pager recreate all fragments after a data change,
	    // instead of reusing the ones it holds.
	    return POSITION_NONE;
	}

}
