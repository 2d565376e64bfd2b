/*
 * Result list entry with type code 2 that carries one ArticleItem, held exactly as passed to the
 * constructor or setter.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

public class ResultListItemArticle extends ResultListItem {
	
	private ArticleItem articleItem = null;

	public ResultListItemArticle(ArticleItem articleItem) {
		super(2);
		this.articleItem = articleItem;
	}

	public ArticleItem getArticleItem() {
		return articleItem;
	}

	public void setArticleItem(ArticleItem articleItem) {
		this.articleItem = articleItem;
	}

}
