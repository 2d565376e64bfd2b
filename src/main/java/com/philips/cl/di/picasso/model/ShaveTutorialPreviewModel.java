/*
 * Mutable serializable holder for one shaving tutorial preview: two image paths, several text
 * fields, a video id and an ordered list of steps. Every field starts null and is set and read
 * only through paired accessors. These accessors store and return references unchanged, so callers
 * share the same step list instance rather than getting copies.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShaveTutorialPreviewModel implements Serializable {

	/**
	 * Fixed serial version, so instances written with Java serialization still read back after
	 * compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String mShaveImagePathOne;
	private String mShaveImagePathTwo;
	private String mShavingTitle;
	private String mShavingInterfaceTitle;
	private String mShavingRelatedProducts;
	private String mShavingShortDescription;
	private String mVideoId;
	private String mDexcriptionText;
	/**
	 * Null until setmShavingStepList is called; the getter returns this same list, so any change a
	 * caller makes to it is seen by every other holder of the model.
	 */
	private ArrayList<ShavingTutorialStep> mShavingStepList;
	
	public ArrayList<ShavingTutorialStep> getmShavingStepList() {
		return mShavingStepList;
	}
	/**
	 * Keeps the caller's list without copying it, so passing null clears the steps.
	 */
	public void setmShavingStepList(ArrayList<ShavingTutorialStep> mShavingStepList) {
		this.mShavingStepList = mShavingStepList;
	}
	public String getmShaveImagePathOne() {
		return mShaveImagePathOne;
	}
	public void setmShaveImagePathOne(String mShaveImagePathOne) {
		this.mShaveImagePathOne = mShaveImagePathOne;
	}
	public String getmShaveImagePathTwo() {
		return mShaveImagePathTwo;
	}
	public void setmShaveImagePathTwo(String mShaveImagePathTwo) {
		this.mShaveImagePathTwo = mShaveImagePathTwo;
	}
	public String getmShavingTitle() {
		return mShavingTitle;
	}
	public void setmShavingTitle(String mShavingTitle) {
		this.mShavingTitle = mShavingTitle;
	}
	public String getmShavingShortDescription() {
		return mShavingShortDescription;
	}
	public void setmShavingShortDescription(String mShavingShortDescription) {
		this.mShavingShortDescription = mShavingShortDescription;
	}
	public String getmVideoId() {
		return mVideoId;
	}
	public void setmVideoId(String mVideoId) {
		this.mVideoId = mVideoId;
	}
	public String getmDexcriptionText() {
		return mDexcriptionText;
	}
	public void setmDexcriptionText(String mDexcriptionText) {
		this.mDexcriptionText = mDexcriptionText;
	}
		
	public String getmShavingInterfaceTitle() {
		return mShavingInterfaceTitle;
	}
	public void setmShavingInterfaceTitle(String mShavingInterfaceTitle) {
		this.mShavingInterfaceTitle = mShavingInterfaceTitle;
	}
	public String getmShavingRelatedProducts() {
		return mShavingRelatedProducts;
	}
	public void setmShavingRelatedProducts(String mShavingRelatedProducts) {
		this.mShavingRelatedProducts = mShavingRelatedProducts;
	}
}
