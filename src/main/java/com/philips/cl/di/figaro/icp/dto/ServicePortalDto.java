/*
 * Holds three integer service-portal values, fromIndex, portals and serviceParams. Each has a
 * plain getter and setter and starts at zero.
 */
package com.philips.cl.di.figaro.icp.dto;

public class ServicePortalDto extends BaseDto{
	private int fromIndex;
	private int portals;
	private int serviceParams;
	
	public int getFromIndex() {
		return fromIndex;
	}

	public int getPortals() {
		return portals;
	}

	public int getServiceParams() {
		return serviceParams;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public void setPortals(int portals) {
		this.portals = portals;
	}

	public void setServiceParams(int serviceParams) {
		this.serviceParams = serviceParams;
	}
}
