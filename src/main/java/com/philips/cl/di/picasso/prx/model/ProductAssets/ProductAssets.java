/*
 * Two nested wrappers down to the Assets node, which ProductAssetsInfo inherits. Neither level
 * starts filled, so reading the asset list means null checks on getData and getAssets.
 */
package com.philips.cl.di.picasso.prx.model.ProductAssets;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A PRX assets response: {"success": true, "data": {"assets": {"asset": [...]}}}.
 */
public class ProductAssets implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private AssetsData data;

	public AssetsData getData() {
		return data;
	}

	public static class AssetsData implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		private Assets assets;

		public Assets getAssets() {
			return assets;
		}
	}
}
