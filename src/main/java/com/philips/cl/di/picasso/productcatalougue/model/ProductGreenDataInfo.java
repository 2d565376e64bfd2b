package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * The catalogue's PRX green data section: {"data": {"greenData": ...}}.
 */
public class ProductGreenDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ProductGreenData data;
}
