/*
 * Serializable result of a shaving tutorial fetch: a modification date string and a list of beard
 * styles.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShavingTutorialResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String modDate;
	/**
	 * Starts as an empty list rather than null, so getBeardStyles returns a list until
	 * setBeardStyles replaces it, possibly with null.
	 */
	private List<ShavingTutorialsBeardStyle> beardStyles = new ArrayList<ShavingTutorialsBeardStyle>();

	/**
	 * @return modDate
	 */
	public String getModDate() {
		return modDate;
	}
	/**
	 * @param modDate
	 */
	public void setModDate(String modDate) {
		this.modDate = modDate;
	}
	public List<ShavingTutorialsBeardStyle> getBeardStyles() {
		return beardStyles;
	}
	public void setBeardStyles(List<ShavingTutorialsBeardStyle> beardStyles) {
		this.beardStyles = beardStyles;
	}
}
