package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * The brand node of a PRX product. The app reads none of its keys.
 */
public class Brand implements Serializable {

	private static final long serialVersionUID = 1L;
}
