package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One article of the news feed, read by Gson from the article feed ("result"/"articles"). It is
 * Serializable because it travels in Bundles and is kept as a favourite item.
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String imageUrl;
	@Expose
	private String link;
	/**
	 * Epoch milliseconds as a decimal string.
	 */
	@Expose
	private String modDate;
	@Expose
	private List<Tag> tags = new ArrayList<Tag>();
	@Expose
	private String partnername;
	@Expose
	private String newsfeedLogo;
	@Expose
	private String spotlightLogo;
	/**
	 * Not part of the feed: set when the article is newer than the last feed seen.
	 */
	private boolean newArticle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getModDate() {
		return modDate;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public String getPartnername() {
		return partnername;
	}

	public String getNewsfeedLogo() {
		return newsfeedLogo;
	}

	public String getSpotlightLogo() {
		return spotlightLogo;
	}

	public boolean isNewArticle() {
		return newArticle;
	}

	public void setNewArticle(boolean newArticle) {
		this.newArticle = newArticle;
	}
}
