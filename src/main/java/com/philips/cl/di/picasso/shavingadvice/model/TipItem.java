/*
 * Holds one tip as a map from each key of a tip JSON object to a string; DataServices groups tips
 * by the Area field.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import java.util.HashMap;

public class TipItem {
	
	private HashMap<String, String> tipFields;

	public HashMap<String, String> getTipFields() {
		return tipFields;
	}

	public void setTipFields(HashMap<String, String> tipFields) {
		this.tipFields = tipFields;
	}

}
