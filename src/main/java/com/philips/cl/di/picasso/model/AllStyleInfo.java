package com.philips.cl.di.picasso.model;

import java.util.List;

/**
 * Process-wide holder for the style preview list. The instance is made on the first getInstance
 * call and reused after. The list stays null until set and is stored as given.
 */
public class AllStyleInfo {
	private static AllStyleInfo mAllStyleInfo;
	private List<StylePreviewModel> mAllStylePreviewModel;

	private AllStyleInfo() {
	}

	public static AllStyleInfo getInstance() {
		if (mAllStyleInfo == null) {
			mAllStyleInfo = new AllStyleInfo();
		}
		return mAllStyleInfo;
	}

	public List<StylePreviewModel> getmAllStylePreviewModel() {
		return mAllStylePreviewModel;
	}

	public void setmAllStylePreviewModel(
			List<StylePreviewModel> mAllStylePreviewModel) {
		this.mAllStylePreviewModel = mAllStylePreviewModel;
	}

}
