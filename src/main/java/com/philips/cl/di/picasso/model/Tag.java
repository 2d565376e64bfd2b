package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One tag of an article: a key (for example the featured-article keyword) and a display name.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String key;
	@Expose
	private String name;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
