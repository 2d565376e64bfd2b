package com.philips.cl.di.picasso.productcatalougue.model;

import com.philips.cl.di.picasso.prx.model.ProductAssets.ProductAssets;

/**
 * The catalogue's PRX assets section: the same response as ProductAssets.
 */
public class ProductAssetsInfo extends ProductAssets {

	private static final long serialVersionUID = 1L;
}
