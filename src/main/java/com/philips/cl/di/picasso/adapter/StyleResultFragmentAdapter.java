/*
 * Turns a list of style advice results into pager pages, one flip page per result. Each page gets
 * the shared image path and photo, plus that result's style name and uid.
 */
package com.philips.cl.di.picasso.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.fragments.StyleFlipFragment;
import com.philips.cl.di.picasso.model.StyleAdviceResultModel;

import java.util.List;

public class StyleResultFragmentAdapter extends FragmentStatePagerAdapter {
	private String imagePath;
	private List<StyleAdviceResultModel> styleAdviceResults;
	private Photo photo;
	
	public StyleResultFragmentAdapter(FragmentManager fm, String imagePath, List<StyleAdviceResultModel> styleAdviceResults, Photo photo) {
		super(fm);
		this.imagePath = imagePath;
		this.styleAdviceResults = styleAdviceResults;
		this.photo = photo;
	}
	
	@Override
	public int getCount() {
		// Reads the list on every call, so it must not be null; an empty list gives no pages.
		return styleAdviceResults.size();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("imagepath", imagePath); 
		bundle.putSerializable("photo", photo);
		// position indexes the result list directly, from 0 to size minus 1.
		bundle.putString("stylename", styleAdviceResults.get(position).getStyleName());
		bundle.putString("styleuid", styleAdviceResults.get(position).getStyleUid());		

		StyleFlipFragment fragment = new StyleFlipFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
}
