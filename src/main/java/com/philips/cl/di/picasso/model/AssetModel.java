/*
 * Two nested Serializable wrappers that Gson fills from the asset list: the outer holds the result
 * node, the inner holds the assets.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The asset list: {"result": {"assets": [...]}}.
 */
public class AssetModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private AssetResult result;

	public AssetResult getResult() {
		return result;
	}

	public static class AssetResult implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		private List<Asset> assets = new ArrayList<Asset>();

		public List<Asset> getAssets() {
			return assets;
		}
	}
}
