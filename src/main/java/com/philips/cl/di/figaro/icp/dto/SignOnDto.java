/*
 * Holds the inputs for a sign-on: a ServicePortal, a DateTimeInfo and a TimeZones object, a flag
 * for each saying whether it is required, and a first-time flag. It only stores and returns
 * values. The flags start false and the objects null until set.
 */
package com.philips.cl.di.figaro.icp.dto;

import com.philips.icpinterface.DateTimeInfo;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.TimeZones;

public class SignOnDto extends BaseDto{
	private ServicePortal servicePortal;
	private DateTimeInfo dateTimeInfo;
	private TimeZones timeZones;
	/**
	 * Nothing here checks that an object is set when its matching flag is true.
	 */
	private boolean isServicePortalRequired;
	private boolean isDateTimeRequired;
	private boolean isTimeZoneRequired;
	private boolean firstTime;
	
	
	public boolean isServicePortalRequired() {
		return isServicePortalRequired;
	}

	public boolean isDateTimeRequired() {
		return isDateTimeRequired;
	}

	public boolean isTimeZoneRequired() {
		return isTimeZoneRequired;
	}

	public void setServicePortalRequired(boolean isServicePortalRequired) {
		this.isServicePortalRequired = isServicePortalRequired;
	}
	
	public void setDateTimeRequired(boolean isDateTimeRequired) {
		this.isDateTimeRequired = isDateTimeRequired;
	}
	
	public void setTimeZoneRequired(boolean isTimeZoneRequired) {
		this.isTimeZoneRequired = isTimeZoneRequired;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	public DateTimeInfo getDateTimeInfo() {
		return dateTimeInfo;
	}

	public ServicePortal getServicePortal() {
		return servicePortal;
	}

	public TimeZones getTimeZones() {
		return timeZones;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}
	
	public void setDateTimeInfo(DateTimeInfo dateTimeInfo) {
		this.dateTimeInfo = dateTimeInfo;
	}
	
	public void setServicePortal(ServicePortal servicePortal) {
		this.servicePortal = servicePortal;
	}

	public void setTimeZones(TimeZones timeZones) {
		this.timeZones = timeZones;
	}
}
