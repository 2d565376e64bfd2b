/*
 * Serializable pair of productCtn and productTitleName, set and read through plain accessors.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

public class RegisterProductInfo implements Serializable{
	
    /**
     * The fixed version ID keeps earlier serialized forms readable across compatible changes.
     */
    private static final long serialVersionUID = -1603356003959664450L;
	private String productCtn;
	private String productTitleName;
	
	public String getProductCtn() {
		return productCtn;
	}
	public String getProductTitleName() {
		return productTitleName;
	}
	public void setProductTitleName(String productTitleName) {
		this.productTitleName = productTitleName;
	}
	public void setProductCtn(String productCtn) {
		this.productCtn = productCtn;
	}

}
