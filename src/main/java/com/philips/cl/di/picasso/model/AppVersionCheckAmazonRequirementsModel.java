package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * Serializable holder of the minimum OS version for the Amazon branch, stored as a string.
 */
public class AppVersionCheckAmazonRequirementsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String minimumOSVersion;
	
	/**
	 * @return the minimumOSVersion
	 */
	public String getMinimumOSVersion() {
		return minimumOSVersion;
	}
	/**
	 * @param minimumOSVersion
	 */
	public void setMinimumOSVersion(String minimumOSVersion) {
		this.minimumOSVersion = minimumOSVersion;
	}

}
