package com.philips.cl.di.picasso.prx.model.ProductGroup;

import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;

/**
 * One subcategory of a product group. It is a PRX node with the same keys as Product (code, name,
 * parentCode, noOfProducts, imageURL, ...), so it is read as one.
 */
public class SubCategorization extends Product {

	private static final long serialVersionUID = 1L;
}
