package com.philips.cl.di.picasso.prx.model.ProductAssets;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "assets" node of a PRX assets response: its "asset" list.
 */
public class Assets implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private List<Asset> asset = new ArrayList<Asset>();

	public List<Asset> getAsset() {
		return asset;
	}
}
