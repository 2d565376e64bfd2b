package com.philips.cl.di.picasso.prx.ProductMetadata;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Data implements Serializable {

	/**
	 * Keep at 1L across compatible edits; changing it makes Data objects serialised earlier fail
	 * to deserialise with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	private String message;
	/**
	 * The Boolean and Integer fields are boxed, so a key missing from the JSON stays null instead
	 * of false or 0. Unboxing any of them without a null check throws NullPointerException.
	 */
	@Expose
	private Boolean isConnectDevice;
	@Expose
	private Boolean requiresSerialNumber;
	@Expose
	private Integer extendedWarrantyMonths;
	@Expose
	private Boolean hasGiftPack;
	@Expose
	private String ctn;
	@Expose
	private Boolean hasExtendedWarranty;
	@Expose
	private String serialNumberFormat;
	@Expose
	private Boolean requiresDateOfPurchase;
	/**
	 * This type must stay Serializable, or Java serialisation of a Data holding a non-null value
	 * fails.
	 */
	@Expose
	private SerialNumberSampleContent serialNumberSampleContent;

	/**
	 * 
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *            The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 
	 * @return The isConnectDevice
	 */
	public Boolean getIsConnectDevice() {
		return isConnectDevice;
	}

	/**
	 * 
	 * @param isConnectDevice
	 *            The isConnectDevice
	 */
	public void setIsConnectDevice(Boolean isConnectDevice) {
		this.isConnectDevice = isConnectDevice;
	}

	/**
	 * 
	 * @return The requiresSerialNumber
	 */
	public Boolean getRequiresSerialNumber() {
		return requiresSerialNumber;
	}

	/**
	 * 
	 * @param requiresSerialNumber
	 *            The requiresSerialNumber
	 */
	public void setRequiresSerialNumber(Boolean requiresSerialNumber) {
		this.requiresSerialNumber = requiresSerialNumber;
	}

	/**
	 * 
	 * @return The extendedWarrantyMonths
	 */
	public Integer getExtendedWarrantyMonths() {
		return extendedWarrantyMonths;
	}

	/**
	 * 
	 * @param extendedWarrantyMonths
	 *            The extendedWarrantyMonths
	 */
	public void setExtendedWarrantyMonths(Integer extendedWarrantyMonths) {
		this.extendedWarrantyMonths = extendedWarrantyMonths;
	}

	/**
	 * 
	 * @return The hasGiftPack
	 */
	public Boolean getHasGiftPack() {
		return hasGiftPack;
	}

	/**
	 * 
	 * @param hasGiftPack
	 *            The hasGiftPack
	 */
	public void setHasGiftPack(Boolean hasGiftPack) {
		this.hasGiftPack = hasGiftPack;
	}

	/**
	 * 
	 * @return The ctn
	 */
	public String getCtn() {
		return ctn;
	}

	/**
	 * 
	 * @param ctn
	 *            The ctn
	 */
	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	/**
	 * 
	 * @return The hasExtendedWarranty
	 */
	public Boolean getHasExtendedWarranty() {
		return hasExtendedWarranty;
	}

	/**
	 * 
	 * @param hasExtendedWarranty
	 *            The hasExtendedWarranty
	 */
	public void setHasExtendedWarranty(Boolean hasExtendedWarranty) {
		this.hasExtendedWarranty = hasExtendedWarranty;
	}

	/**
	 * 
	 * @return The serialNumberFormat
	 */
	public String getSerialNumberFormat() {
		return serialNumberFormat;
	}

	/**
	 * 
	 * @param serialNumberFormat
	 *            The serialNumberFormat
	 */
	public void setSerialNumberFormat(String serialNumberFormat) {
		this.serialNumberFormat = serialNumberFormat;
	}

	/**
	 * 
	 * @return The requiresDateOfPurchase
	 */
	public Boolean getRequiresDateOfPurchase() {
		return requiresDateOfPurchase;
	}

	/**
	 * 
	 * @param requiresDateOfPurchase
	 *            The requiresDateOfPurchase
	 */
	public void setRequiresDateOfPurchase(Boolean requiresDateOfPurchase) {
		this.requiresDateOfPurchase = requiresDateOfPurchase;
	}

	/**
	 * 
	 * @return The serialNumberSampleContent
	 */
	public SerialNumberSampleContent getSerialNumberSampleContent() {
		return serialNumberSampleContent;
	}

	/**
	 * 
	 * @param serialNumberSampleContent
	 *            The serialNumberSampleContent
	 */
	public void setSerialNumberSampleContent(
			SerialNumberSampleContent serialNumberSampleContent) {
		this.serialNumberSampleContent = serialNumberSampleContent;
	}

}
