/*
 * Result list entry with type code 6 that wraps one ArticleItem, the same payload as the article
 * entry but under a different code.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

public class ResultListItemVideo extends ResultListItem {
	
	private ArticleItem articleItem = null;

	public ResultListItemVideo(ArticleItem articleItem) {
		super(6);
		this.articleItem = articleItem;
	}

	public ArticleItem getArticleItem() {
		return articleItem;
	}

	public void setArticleItem(ArticleItem articleItem) {
		this.articleItem = articleItem;
	}

}
