package com.philips.cl.di.picasso.prx.model.ProductGroup;

import java.io.Serializable;

/**
 * The price node of a PRX product. The app reads none of its keys.
 */
public class Price implements Serializable {

	private static final long serialVersionUID = 1L;
}
