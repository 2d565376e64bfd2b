/*
 * Two nested Serializable wrappers that Gson fills from a PRX category response: the outer holds
 * the data node, the inner holds the product list.
 */
package com.philips.cl.di.picasso.prx.model.ProductGroup.Categories;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A PRX category response: {"success": true, "data": {"products": [...]}}.
 */
public class ProductCategories implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private CategoryData data;

	public CategoryData getData() {
		return data;
	}

	public static class CategoryData implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		private List<Product> products = new ArrayList<Product>();

		/**
		 * Starts empty, so a data node without "products" gives an empty list; getData itself is
		 * null when "data" is missing.
		 */
		public List<Product> getProducts() {
			return products;
		}
	}
}
