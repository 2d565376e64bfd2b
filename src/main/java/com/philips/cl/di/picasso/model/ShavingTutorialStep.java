package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One step of a shaving tutorial: its text and a YouTube video id.
 */
public class ShavingTutorialStep implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String description;
	@Expose
	private String youtubeID;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getYoutubeID() {
		return youtubeID;
	}

	public void setYoutubeID(String youtubeID) {
		this.youtubeID = youtubeID;
	}
}
