/*
 * Serializable pair of strings for one product list entry, a title and a model name, with plain
 * accessors; both fields stay null until set.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * ProductList Items POJO
 */

public class ProductListItemModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String productItemTitle;
	private String productModelName;

	public String getProductItemTitle() {
		return productItemTitle;
	}

	public void setProductItemTitle(String productItemTitle) {
		this.productItemTitle = productItemTitle;
	}

	public String getProductModelName() {
		return productModelName;
	}

	public void setProductModelName(String productModelName) {
		this.productModelName = productModelName;
	}

}
