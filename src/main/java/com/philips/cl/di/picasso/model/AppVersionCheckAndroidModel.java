package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * Serializable group for the Android branch of the version check. It holds three parts: version
 * data, messages and requirements. Each part is a separate model object that is held by reference
 * and stays null until its setter is called.
 */
public class AppVersionCheckAndroidModel  implements Serializable {

	private static final long serialVersionUID = 1L;
	private AppVersionCheckAndroidVersionModel version;
	private AppVersionCheckAndroidMessagesModel messages;
	private AppVersionCheckAndroidRequirementsModel requirements;

	/**
	 * @return the version
	 */
	public AppVersionCheckAndroidVersionModel getVersion() {
		return version;
	}
	/**
	 * @param version
	 */
	public void setVersion(AppVersionCheckAndroidVersionModel version) {
		this.version = version;
	}
	/**
	 * @return the messages
	 */
	public AppVersionCheckAndroidMessagesModel getMessages() {
		return messages;
	}
	/**
	 * @param messages
	 */
	public void setMessages(AppVersionCheckAndroidMessagesModel messages) {
		this.messages = messages;
	}
	/**
	 * @return the requirements
	 */
	public AppVersionCheckAndroidRequirementsModel getRequirements() {
		return requirements;
	}
	/**
	 * @param requirements
	 */
	public void setRequirements(AppVersionCheckAndroidRequirementsModel requirements) {
		this.requirements = requirements;
	}

	

}
