package com.philips.cl.di.picasso.prx.model.ProductGroup.Categories;

/**
 * The data node of a PRX product summary: a Product (familyName, imageURL, productURL, ...).
 */
public class ProductSummaryData extends Product {

	private static final long serialVersionUID = 1L;
}
