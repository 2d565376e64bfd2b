/*
 * Serializable wrapper holding one ShavingAdviceResult in the Gson-exposed field result.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShavingAdviceArticleModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@Expose
	private ShavingAdviceResult result;

	/**
	 * Starts with a fresh ShavingAdviceResult, so getResult returns non-null until setResult
	 * replaces it.
	 */
	public ShavingAdviceArticleModel() {
		result = new ShavingAdviceResult();
	}
	
	public ShavingAdviceResult getResult() {
		return result;
	}

	public void setResult(ShavingAdviceResult result) {
		this.result = result;
	}

}
