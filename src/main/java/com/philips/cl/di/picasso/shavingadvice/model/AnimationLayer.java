/*
 * Mutable pair of an int resource id and an int alpha, created by AnimationFrame.addLayer for each
 * layer it appends.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

public class AnimationLayer {
	
	private int resourceId;
	
	private int alpha;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	
	public AnimationLayer(int resourceId, int alpha) {
		this.resourceId = resourceId;
		this.alpha = alpha;
	}

}
