package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * One PRX asset: its URL ("asset"), file extension (for example "mp4", "pdf") and asset type
 * (for example "DFU" user manual, "QSG" quick start guide).
 */
public class ProductAssetsData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String asset;
	private String extension;
	private String type;

	public String getAsset() {
		return asset;
	}

	public String getExtension() {
		return extension;
	}

	public String getType() {
		return type;
	}
}
