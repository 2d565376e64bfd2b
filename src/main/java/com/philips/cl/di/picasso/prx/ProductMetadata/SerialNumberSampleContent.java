package com.philips.cl.di.picasso.prx.ProductMetadata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Nested inside Data, so it implements Serializable to let Data be Java-serialised. All fields are
 * Strings taken as-is from the JSON, and any absent key leaves its field null.
 */
public class SerialNumberSampleContent implements Serializable {

	/**
	 * Keep at 1L; changing it breaks reading back instances serialised earlier.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String title;
	@Expose
	private String asset;
	@Expose
	private String snFormat;
	@Expose
	private String snExample;
	@Expose
	private String description;

	/**
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param title
	 *            The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return The asset
	 */
	public String getAsset() {
		return asset;
	}

	/**
	 * 
	 * @param asset
	 *            The asset
	 */
	public void setAsset(String asset) {
		this.asset = asset;
	}

	/**
	 * 
	 * @return The snFormat
	 */
	public String getSnFormat() {
		return snFormat;
	}

	/**
	 * 
	 * @param snFormat
	 *            The snFormat
	 */
	public void setSnFormat(String snFormat) {
		this.snFormat = snFormat;
	}

	/**
	 * 
	 * @return The snExample
	 */
	public String getSnExample() {
		return snExample;
	}

	/**
	 * 
	 * @param snExample
	 *            The snExample
	 */
	public void setSnExample(String snExample) {
		this.snExample = snExample;
	}

	/**
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param description
	 *            The description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
