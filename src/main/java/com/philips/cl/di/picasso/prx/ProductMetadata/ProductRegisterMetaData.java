/*
 * Holds one shared MetaData in an eagerly created instance; put replaces it, and get returns the
 * latest value, or null before any put.
 */
package com.philips.cl.di.picasso.prx.ProductMetadata;

public class ProductRegisterMetaData {

	public MetaData _metaData;

	static ProductRegisterMetaData instance = new ProductRegisterMetaData();

	public static ProductRegisterMetaData getInstance() {
		return instance;

	}

	public void putProductRegisterMetaData(MetaData metaData) {
		_metaData = metaData;
	}

	public MetaData getProductRegisterMetaData() {
		return _metaData;
	}
}
