/*
 * Wraps the overview section's data node; getData returns null when the response carried no "data"
 * key.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * The catalogue's PRX overview section: {"data": {...}}.
 */
public class ProductOverviewInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ProductOverviewData data;

	public ProductOverviewData getData() {
		return data;
	}
}
