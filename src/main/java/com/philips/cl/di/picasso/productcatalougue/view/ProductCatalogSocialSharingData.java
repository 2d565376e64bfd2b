/*
 * Holds a product image URL and a description for sharing, plus one static map keyed by string
 * that holds several such objects.
 */
package com.philips.cl.di.picasso.productcatalougue.view;

import java.util.HashMap;
import java.util.Map;

public class ProductCatalogSocialSharingData {

	private String productImageUrl;
	private String productDescription;
	/**
	 * getInstance returns this same map itself, so callers add and read entries on it directly; it
	 * is not synchronized.
	 */
	static Map<String, ProductCatalogSocialSharingData> instances = new HashMap<String, ProductCatalogSocialSharingData>();

	public static Map<String, ProductCatalogSocialSharingData> getInstance() {

		return instances;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public void setproductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getproductDescription() {
		return productDescription;
	}
}
