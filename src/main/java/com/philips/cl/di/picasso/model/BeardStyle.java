package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One beard style of the beard style feed. It travels in Bundles to the asset download service.
 * Identity is the uid alone: the style advice looks a style up in the catalogue with a probe that
 * carries the advice's uid and name, and the catalogue title may differ from that name.
 */
public class BeardStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String uid;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String icon;
	/**
	 * The nine preview images, in gallery order.
	 */
	@Expose
	private List<String> imagePaths = new ArrayList<String>();
	@Expose
	private List<String> highresImagePaths = new ArrayList<String>();
	/**
	 * CTNs of the products that go with this style.
	 */
	@Expose
	private List<String> relatedProducts = new ArrayList<String>();
	@Expose
	private List<Step> steps = new ArrayList<Step>();

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public List<String> getImagePaths() {
		return imagePaths;
	}

	public List<String> getHighresImagePaths() {
		return highresImagePaths;
	}

	public List<String> getRelatedProducts() {
		return relatedProducts;
	}

	public List<Step> getSteps() {
		return steps;
	}

	@Override
	public int hashCode() {
		return (uid == null) ? 0 : uid.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof BeardStyle))
			return false;
		BeardStyle other = (BeardStyle) obj;
		return uid == null ? other.uid == null : uid.equals(other.uid);
	}
}
