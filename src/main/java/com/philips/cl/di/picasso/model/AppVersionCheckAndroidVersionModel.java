package com.philips.cl.di.picasso.model;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Both versions are dotted strings such as "2.1.0",
 * kept unparsed.
 */
public class AppVersionCheckAndroidVersionModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String minimumVersion;
	private String currentVersion;

	/**
	 * @return the minimumVersion
	 */
	public String getMinimumVersion() {
		return minimumVersion;
	}
	/**
	 * @return the currentVersion
	 */
	public String getCurrentVersion() {
		return currentVersion;
	}

}
