/*
 * Process-wide holder for the shave tutorial preview list. getInstance creates one instance on its
 * first call and returns that same one after. The list is null until the setter stores it, and it
 * is kept by reference.
 */
package com.philips.cl.di.picasso.model;

import java.util.List;

public class AllShaveInfo {
	private static AllShaveInfo mAllShaveInfo;
	private List<ShaveTutorialPreviewModel> mAllShavePreviewModel;

	private AllShaveInfo() {
	}

	public static AllShaveInfo getInstance() {
		if (mAllShaveInfo == null) {
			mAllShaveInfo = new AllShaveInfo();
		}
		return mAllShaveInfo;
	}

	public List<ShaveTutorialPreviewModel> getmAllShavePreviewModel() {
		return mAllShavePreviewModel;
	}

	public void setmAllShavePreviewModel(
			List<ShaveTutorialPreviewModel> mAllShavePreviewModel) {
		this.mAllShavePreviewModel = mAllShavePreviewModel;
	}

}
