/*
 * Serializable record of one style advice result: a style id, its name and its percentage, all
 * held as strings with plain accessors.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;

public class StyleAdviceResultModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String styleUid;
	private String StyleName;
	/**
	 * Kept as text, so any numeric use needs parsing by the caller.
	 */
	private String StylePercentage;

	public String getStyleUid() {
		return styleUid;
	}

	public void setStyleUid(String styleUid) {
		this.styleUid = styleUid;
	}

	public String getStyleName() {
		return StyleName;
	}

	public void setStyleName(String styleName) {
		StyleName = styleName;
	}

	public String getStylePercentage() {
		return StylePercentage;
	}

	public void setStylePercentage(String stylePercentage) {
		StylePercentage = stylePercentage;
	}

}
