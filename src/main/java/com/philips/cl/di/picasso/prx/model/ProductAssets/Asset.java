package com.philips.cl.di.picasso.prx.model.ProductAssets;

import com.philips.cl.di.picasso.productcatalougue.model.ProductAssetsData;

/**
 * One PRX asset (a video, a user manual, a quick start guide, ...): the same record the product
 * catalogue reads as ProductAssetsData.
 */
public class Asset extends ProductAssetsData {

	private static final long serialVersionUID = 1L;
}
