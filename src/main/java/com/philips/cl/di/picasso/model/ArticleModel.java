/*
 * Two nested Serializable wrappers that Gson fills from the article feed: the outer holds the
 * result node, the inner holds the article list.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The article feed: {"result": {"articles": [...]}}.
 */
public class ArticleModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private ArticleResult result;

	/**
	 * Null when the feed has no "result" key, so callers check it before reading articles.
	 */
	public ArticleResult getResult() {
		return result;
	}

	public static class ArticleResult implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		private List<Article> articles = new ArrayList<Article>();

		public List<Article> getArticles() {
			return articles;
		}
	}
}
