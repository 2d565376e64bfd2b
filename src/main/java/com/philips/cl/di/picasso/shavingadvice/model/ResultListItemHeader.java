/*
 * Result list entry with type code 0 describing a header: a title, three image resource ids, a
 * sensitivity int and a LayerDrawable. All values arrive through the single constructor and can be
 * replaced by setters. Nothing here derives one value from another.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import android.graphics.drawable.LayerDrawable;

public class ResultListItemHeader extends ResultListItem {

	private String title;

	private int imageResourceId;

	private int densityImageResourceId;
	
	private int sensitivityImageResourceId;
	
	private int sensitivity;
	
	/**
	 * LayerDrawable is an Android drawable that stacks several drawables; this one is held as
	 * given, not built from the resource ids.
	 */
	private LayerDrawable image;

	/**
	 * The parameter spelled densitiyImageResourceId fills the field densityImageResourceId. The
	 * accessors keep the densitiy spelling, so callers use getDensitiyImageResourceId and
	 * setDensitiyImageResourceId.
	 */
	public ResultListItemHeader(String title, int imageResourceId, int densitiyImageResourceId, int sensitivityImageResourceId, int sensitivity, LayerDrawable image) {
		super(0);
		this.title = title;
		this.imageResourceId = imageResourceId;
		this.densityImageResourceId = densitiyImageResourceId;
		this.sensitivityImageResourceId = sensitivityImageResourceId;
		this.sensitivity = sensitivity;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	/**
	 * Returns the density image id despite the spelling of the method name.
	 */
	public int getDensitiyImageResourceId() {
		return densityImageResourceId;
	}

	public void setDensitiyImageResourceId(int densityImageResourceId) {
		this.densityImageResourceId = densityImageResourceId;
	}

	public int getSensitivityImageResourceId() {
		return sensitivityImageResourceId;
	}

	public void setSensitivityImageResourceId(int sensitivityImageResourceId) {
		this.sensitivityImageResourceId = sensitivityImageResourceId;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public LayerDrawable getImage() {
		return image;
	}

	public void setImage(LayerDrawable image) {
		this.image = image;
	}

}
