package com.philips.cl.di.figaro.utils;

/**
 * Holds the article path of a deep link or push message from the launcher until the article
 * screen has opened it.
 */
public class DeepLinkHelper {

	private static final DeepLinkHelper instance = new DeepLinkHelper();

	private String articleLink;

	private DeepLinkHelper() {
	}

	public static DeepLinkHelper getInstance() {
		return instance;
	}

	public synchronized String getArticleLink() {
		return articleLink;
	}

	public synchronized void setArticleLink(String articleLink) {
		this.articleLink = articleLink;
	}

	public synchronized void reset() {
		articleLink = null;
	}
}
