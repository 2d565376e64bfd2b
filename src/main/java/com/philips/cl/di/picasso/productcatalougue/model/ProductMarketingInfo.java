package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * A catalogue section that ProductCatalog can hold. The app fetches and reads none of its keys.
 */
public class ProductMarketingInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
