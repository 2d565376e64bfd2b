/*
 * Wraps one ProductSummaryData in a Gson-exposed data field, which stays null until it is set or
 * read from JSON.
 */
package com.philips.cl.di.picasso.prx.model.ProductGroup.Categories;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ProductSummaryModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private ProductSummaryData data;

	public ProductSummaryData getData() {
		return data;
	}

	public void setData(ProductSummaryData data) {
		this.data = data;
	}
}
