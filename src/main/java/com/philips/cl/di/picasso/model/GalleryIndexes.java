package com.philips.cl.di.picasso.model;

// Plain data holder for a gallery entry.
public class GalleryIndexes {
	
	/**
	 * All fields start null or 0 until a caller assigns them.
	 */
	public String styleUid;
	public String styleName;
	public int position;
}
