/*
 * Serializable wrapper around a list of RedirectJsonContent entries; the list starts empty, and
 * setContentAPI replaces it with the given reference, which may be null.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Redirect Json Model
 */
public class RedirectJsonModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<RedirectJsonContent> contentAPI = new ArrayList<RedirectJsonContent>();
	
	public List<RedirectJsonContent> getContentAPI() {
	return contentAPI;
	}

	public void setContentAPI(List<RedirectJsonContent> contentAPI) {
	this.contentAPI = contentAPI;
	}

}
