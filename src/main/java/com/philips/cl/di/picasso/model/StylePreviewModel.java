/*
 * Serializable description of one style: id, title, description, a how-to video, an ordered list
 * of steps, up to nine image paths, related products, a uid and an icon. Accessors store and
 * return references unchanged. Equality and hashing use only mId, so two models with the same id
 * count as the same entry in hash sets, maps or list lookups even when every other field differs.
 * A model should not have its id changed while it sits in a hash-based collection.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StylePreviewModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mId;
	private String mTitle;
	private String mDescription;
	private String mHowToVideo;
	private ArrayList<StylePreviewModelStep>mStepList;
	private String mStyleImagePathOne;
	private String mStyleImagePathTwo;
	private String mStyleImagePathThree;
	private String mStyleImagePathFour;
	private String mStyleImagePathFive;
	private String mStyleImagePathSix;
	private String mStyleImagePathSeven;
	private String mStyleImagePathEight;
	private String mStyleImagePathNine;
	private ArrayList<String> mRelatedProducts;
	/**
	 * Held apart from mId and ignored by equals and hashCode, so two models with different uid
	 * values but the same mId are equal.
	 */
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public ArrayList<StylePreviewModelStep> getStepList() {
		return mStepList;
	}

	public void setStepList(ArrayList<StylePreviewModelStep> mStepList) {
		this.mStepList = mStepList;
	}

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmHowToVideo() {
		return mHowToVideo;
	}

	public void setmHowToVideo(String mHowToVideo) {
		this.mHowToVideo = mHowToVideo;
	}

	public String getmStyleImagePathOne() {
		return mStyleImagePathOne;
	}

	public void setmStyleImagePathOne(String mStyleImagePathOne) {
		this.mStyleImagePathOne = mStyleImagePathOne;
	}

	public String getmStyleImagePathTwo() {
		return mStyleImagePathTwo;
	}

	public void setmStyleImagePathTwo(String mStyleImagePathTwo) {
		this.mStyleImagePathTwo = mStyleImagePathTwo;
	}

	public String getmStyleImagePathThree() {
		return mStyleImagePathThree;
	}

	public void setmStyleImagePathThree(String mStyleImagePathThree) {
		this.mStyleImagePathThree = mStyleImagePathThree;
	}

	public String getmStyleImagePathFour() {
		return mStyleImagePathFour;
	}

	public void setmStyleImagePathFour(String mStyleImagePathFour) {
		this.mStyleImagePathFour = mStyleImagePathFour;
	}

	public String getmStyleImagePathFive() {
		return mStyleImagePathFive;
	}

	public void setmStyleImagePathFive(String mStyleImagePathFive) {
		this.mStyleImagePathFive = mStyleImagePathFive;
	}

	public String getmStyleImagePathSix() {
		return mStyleImagePathSix;
	}

	public void setmStyleImagePathSix(String mStyleImagePathSix) {
		this.mStyleImagePathSix = mStyleImagePathSix;
	}

	public String getmStyleImagePathSeven() {
		return mStyleImagePathSeven;
	}

	public void setmStyleImagePathSeven(String mStyleImagePathSeven) {
		this.mStyleImagePathSeven = mStyleImagePathSeven;
	}

	public String getmStyleImagePathEight() {
		return mStyleImagePathEight;
	}

	public void setmStyleImagePathEight(String mStyleImagePathEight) {
		this.mStyleImagePathEight = mStyleImagePathEight;
	}

	public String getmStyleImagePathNine() {
		return mStyleImagePathNine;
	}

	public void setmStyleImagePathNine(String mStyleImagePathNine) {
		this.mStyleImagePathNine = mStyleImagePathNine;
	}

	public ArrayList<String> getRelatedProducts() {
		return mRelatedProducts;
	}

	public void setRelatedProducts(ArrayList<String> mRelatedProducts) {
		this.mRelatedProducts = mRelatedProducts;
	}

	/**
	 * Declared after the other accessors but serialized like every other field; it is also ignored
	 * by equality.
	 */
	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Hash mirrors equals: it is 31 * 1 + mId.hashCode(), or exactly 31 when mId is null, so all
	 * models without an id fall into one bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mId == null) ? 0 : mId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance never equals a plain
		// StylePreviewModel even with the same id.
		if (getClass() != obj.getClass())
			return false;
		StylePreviewModel other = (StylePreviewModel) obj;
		// Two null ids count as equal; a null id never equals a set one.
		if (mId == null) {
			if (other.mId != null)
				return false;
		} else if (!mId.equals(other.mId))
			return false;
		return true;
	}
}
