/*
 * Serializable holder of one video id string; @Expose lets Gson include the field when it
 * serializes only exposed fields.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ArticleItemAssets implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Expose
	private String youtubeid;

	public String getYoutubeid() {
		return youtubeid;
	}

	public void setYoutubeid(String youtubeid) {
		this.youtubeid = youtubeid;
	}
	
}
