package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * One favourite kept by FavoriteListModel and stored with StorageController: what it is (type,
 * tag, analytics type), its id and title, and the favourited object itself, which must be
 * Serializable too.
 */
public class FavoriteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String analyticsType;
	private String title;
	private String tag;
	private Object item;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAnalyticsType(String analyticsType) {
		this.analyticsType = analyticsType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Object getItem() {
		return item;
	}

	public void setItem(Object item) {
		this.item = item;
	}
}
