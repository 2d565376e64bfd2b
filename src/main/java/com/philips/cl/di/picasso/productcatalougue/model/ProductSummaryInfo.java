package com.philips.cl.di.picasso.productcatalougue.model;

import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductSummaryModel;

/**
 * The catalogue's PRX summary section: the same response as ProductSummaryModel.
 */
public class ProductSummaryInfo extends ProductSummaryModel {

	private static final long serialVersionUID = 1L;
}
