/*
 * Serializable pair of messages for the Amazon branch of the version check, one for the minimum
 * version and one for the current version. Both are plain strings that stay null until set.
 */
package com.philips.cl.di.picasso.model;

import java.io.Serializable;

public class AppVersionCheckAmazonMessagesModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String minimumVersionMessage;
	private String currentVersionMessage;
	
	/**
	 * @return the minimumVersionMessage
	 */
	public String getMinimumVersionMessage() {
		return minimumVersionMessage;
	}
	/**
	 * @param minimumVersionMessage
	 */
	public void setMinimumVersionMessage(String minimumVersionMessage) {
		this.minimumVersionMessage = minimumVersionMessage;
	}
	/**
	 * @return the currentVersionMessage
	 */
	public String getCurrentVersionMessage() {
		return currentVersionMessage;
	}
	/**
	 * @param currentVersionMessage
	 */
	public void setCurrentVersionMessage(String currentVersionMessage) {
		this.currentVersionMessage = currentVersionMessage;
	}

}
