/*
 * Serializable holder for a list of CTN strings; the list starts empty, so getCTN is non-null
 * until setCTN stores null.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProductList CTN POJO
 */

public class ProductCtnModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private List<String> CTN = new ArrayList<String>();


	public List<String> getCTN() {
		return CTN;
	}

	public void setCTN(List<String> cTN) {
		CTN = cTN;
	}

}
