package com.philips.cl.di.picasso.shavingadvice.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shaving-advice article (a text tip or a video tip), keyed by its uid. It travels in
 * Bundles and intents and is kept as a favourite item.
 */
public class ArticleItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String uid;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String previewimage;
	@Expose
	private String portraitimage;
	/**
	 * A video tip's videos; a text tip has none.
	 */
	@Expose
	private List<ArticleItemAssets> assets = new ArrayList<ArticleItemAssets>();

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPreviewimage() {
		return previewimage;
	}

	public String getPortraitimage() {
		return portraitimage;
	}

	public List<ArticleItemAssets> getAssets() {
		return assets;
	}
}
