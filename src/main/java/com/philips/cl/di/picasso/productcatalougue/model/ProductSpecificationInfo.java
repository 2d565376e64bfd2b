package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * The catalogue's PRX specification section: {"data": {...}}.
 */
public class ProductSpecificationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ProductSpecificationData data;
}
