package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One entry of the asset list: a type code such as "TYPE_9" (redirect feed) or "TYPE_10"
 * (version check) and the URL of that feed.
 */
public class Asset implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String assetType;
	@Expose
	private String assetURL;

	public String getAssetType() {
		return assetType;
	}

	public String getAssetURL() {
		return assetURL;
	}
}
