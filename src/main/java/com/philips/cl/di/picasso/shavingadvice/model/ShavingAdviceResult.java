package com.philips.cl.di.picasso.shavingadvice.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "result" of the shaving-advice article feed: its list of articles.
 */
public class ShavingAdviceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<ArticleItem> articles = new ArrayList<ArticleItem>();

	public List<ArticleItem> getArticles() {
		return articles;
	}
}
