/*
 * Serializable record of one favourite shave-advice entry: a video id, title, uid, description and
 * image URL. Each is a String that stays null until its setter runs. Getters and setters only
 * store and return the reference, with no validation or defaults.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * UserProfileShaveAdvice POJO
 */

public class ProfileShaveAdviceFavoriteModel implements Serializable  {
	
	/**
	 * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
	 * so adding accessors alone does not break reading saved instances.
	 */
	private static final long serialVersionUID = 1L;
	
	private String profileShaveVideoId;
	private String profileShaveAdviceFavTitle;
	private String profileShaveAdviceFavUid;
	private String profileShaveAdviceFavDescription;
	private String profileShaveAdviceFavImageUrl;
	
	public String getProfileShaveVideoId() {
		return profileShaveVideoId;
	}
	public void setProfileShaveVideoId(String profileShaveVideoId) {
		this.profileShaveVideoId = profileShaveVideoId;
	}
	public String getProfileShaveAdviceFavTitle() {
		return profileShaveAdviceFavTitle;
	}
	public void setProfileShaveAdviceFavTitle(String profileShaveAdviceFavTitle) {
		this.profileShaveAdviceFavTitle = profileShaveAdviceFavTitle;
	}
	public String getProfileShaveAdviceFavUid() {
		return profileShaveAdviceFavUid;
	}
	public void setProfileShaveAdviceFavUid(String profileShaveAdviceFavUid) {
		this.profileShaveAdviceFavUid = profileShaveAdviceFavUid;
	}
	public String getProfileShaveAdviceFavDescription() {
		return profileShaveAdviceFavDescription;
	}
	public void setProfileShaveAdviceFavDescription(
			String profileShaveAdviceFavDescription) {
		this.profileShaveAdviceFavDescription = profileShaveAdviceFavDescription;
	}
	public String getProfileShaveAdviceFavImageUrl() {
		return profileShaveAdviceFavImageUrl;
	}
	public void setProfileShaveAdviceFavImageUrl(
			String profileShaveAdviceFavImageUrl) {
		this.profileShaveAdviceFavImageUrl = profileShaveAdviceFavImageUrl;
	}

}
