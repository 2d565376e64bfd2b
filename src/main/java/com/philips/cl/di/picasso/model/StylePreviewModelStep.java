/*
 * Serializable single style step: a description text and a YouTube video id, each null until its
 * setter is called.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;

public class StylePreviewModelStep implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mDescription;
	private String mYoutubeId;
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
	public String getYoutubeId() {
		return mYoutubeId;
	}
	public void setYoutubeId(String mYoutubeId) {
		this.mYoutubeId = mYoutubeId;
	}
}
