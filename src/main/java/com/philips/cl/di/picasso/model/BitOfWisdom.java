package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable holder for a list of tip strings. The list starts empty rather than null, but the
 * setter replaces it with whatever is passed.
 */
public class BitOfWisdom implements Serializable {

	private static final long serialVersionUID = 267349432318663506L;

	private List<String> barbertips = new ArrayList<String>();

	public List<String> getBarbertips() {
		return barbertips;
	}

	public void setBarbertips(List<String> barbertips) {
		this.barbertips = barbertips;
	}

}
