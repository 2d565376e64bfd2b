package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * One entry of the redirect feed's "contentAPI" list: the content type it overrides (for example
 * "assets", "beardStyles", "groomingArticles"), the new URL, and for the article feed the tags
 * the feed is filtered by.
 */
public class RedirectJsonContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contentType;
	private String contentURL;
	private String[] contentTags = new String[0];

	public String getContentType() {
		return contentType;
	}

	public String getContentURL() {
		return contentURL;
	}

	public String[] getContentTags() {
		return contentTags;
	}
}
