package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * Serializable group for the Amazon branch of the version check. It holds three parts: version
 * data, messages and requirements. Each part is a separate model object that is held by reference
 * and stays null until its setter is called.
 */
public class AppVersionCheckAmazonModel  implements Serializable {

	private static final long serialVersionUID = 1L;
	private AppVersionCheckAmazonVersionModel version;
	private AppVersionCheckAmazonMessagesModel messages;
	private AppVersionCheckAmazonRequirementsModel requirements;

	/**
	 * @return the version
	 */
	public AppVersionCheckAmazonVersionModel getVersion() {
		return version;
	}
	/**
	 * @param version
	 */
	public void setVersion(AppVersionCheckAmazonVersionModel version) {
		this.version = version;
	}
	/**
	 * @return the messages
	 */
	public AppVersionCheckAmazonMessagesModel getMessages() {
		return messages;
	}
	/**
	 * @param messages
	 */
	public void setMessages(AppVersionCheckAmazonMessagesModel messages) {
		this.messages = messages;
	}
	/**
	 * @return the requirements
	 */
	public AppVersionCheckAmazonRequirementsModel getRequirements() {
		return requirements;
	}
	/**
	 * @param requirements
	 */
	public void setRequirements(AppVersionCheckAmazonRequirementsModel requirements) {
		this.requirements = requirements;
	}

}
