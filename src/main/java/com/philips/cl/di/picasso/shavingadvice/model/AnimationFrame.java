/*
 * Models one animation frame as an ordered list of layers, each a resource id with an alpha;
 * addLayer appends, so later layers follow earlier ones.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import java.util.ArrayList;

public class AnimationFrame {
	
	private ArrayList<AnimationLayer> animationLayerList;

	public AnimationFrame() {
		animationLayerList = new ArrayList<AnimationLayer>();
	}

	/**
	 * Keeps the caller's list itself, so addLayer also grows that list, and a null list makes
	 * addLayer fail.
	 */
	public AnimationFrame(ArrayList<AnimationLayer> animationLayerList) {
		this.animationLayerList = animationLayerList;
	}
	
	public void addLayer(int resourceId, int alpha) {
		AnimationLayer layer = new AnimationLayer(resourceId, alpha);
		animationLayerList.add(layer);
	}

	public ArrayList<AnimationLayer> getAnimationLayerList() {
		return animationLayerList;
	}

	public void setAnimationLayerList(ArrayList<AnimationLayer> animationLayerList) {
		this.animationLayerList = animationLayerList;
	}
}
