package com.philips.cl.di.picasso.prx.model.ProductGroup;

import com.google.gson.annotations.Expose;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;

import java.io.Serializable;

/**
 * A PRX product group response: {"success": true, "data": {...}}. The data node is a Product,
 * whose subCategorization list holds the group's subcategories.
 */
public class ProductGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private Product data;

	public Product getData() {
		return data;
	}
}
