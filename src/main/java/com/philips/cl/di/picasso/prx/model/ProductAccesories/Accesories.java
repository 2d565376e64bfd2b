/*
 * Holds the accessory list as Product records, and ProductAccessoriesInfo inherits it unchanged.
 * The list starts empty, so a response without "data" yields an empty list.
 */
package com.philips.cl.di.picasso.prx.model.ProductAccesories;

import com.google.gson.annotations.Expose;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A PRX accessories response: {"success": true, "data": [ product, ... ]}.
 */
public class Accesories implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private List<Product> data = new ArrayList<Product>();

	public List<Product> getData() {
		return data;
	}
}
