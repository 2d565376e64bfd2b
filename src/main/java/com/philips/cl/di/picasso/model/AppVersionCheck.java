package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * Root of the serializable version-check data, with one branch for Android and one for Amazon.
 * Each branch is null until its setter is called.
 */
public class AppVersionCheck implements Serializable{

	private static final long serialVersionUID = 1L;
	private AppVersionCheckAndroidModel android;
	private AppVersionCheckAmazonModel amazon;
	
	public AppVersionCheckAndroidModel getAndroid() {
		return android;
	}
	/**
	 * @param android
	 */
	public void setAndroid(AppVersionCheckAndroidModel android) {
		this.android = android;
	}
	
	/**
	 * @return the amazon
	 */
	public AppVersionCheckAmazonModel getAmazon() {
		return amazon;
	}
	/**
	 * @param amazon
	 */
	public void setAmazon(AppVersionCheckAmazonModel amazon) {
		this.amazon = amazon;
	}
	
}
