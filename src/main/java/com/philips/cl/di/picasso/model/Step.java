package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One how-to step of a beard style: an image, its text and a YouTube video id.
 */
public class Step implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String image;
	@Expose
	private String description;
	@Expose
	private String youtubeID;

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public String getYoutubeID() {
		return youtubeID;
	}
}
