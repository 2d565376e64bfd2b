package com.philips.cl.di.picasso.productcatalougue.model;

import com.philips.cl.di.picasso.prx.model.ProductAccesories.Accesories;

/**
 * The catalogue's PRX accessories section: the same response as Accesories.
 */
public class ProductAccessoriesInfo extends Accesories {

	private static final long serialVersionUID = 1L;
}
