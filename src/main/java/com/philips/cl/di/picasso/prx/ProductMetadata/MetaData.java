package com.philips.cl.di.picasso.prx.ProductMetadata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A PRX product registration metadata response: {"success": true, "data": {...}}. It travels in
 * Bundles.
 */
public class MetaData implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}
}
