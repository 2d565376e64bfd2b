/*
 * Wraps an ICP ServicePortal request. initSignOn builds the ServicePortal from the DTO's portals,
 * service parameters and start index. execute then runs it, so execute depends on a successful
 * initSignOn first.
 */
package com.philips.cl.di.figaro.icp.requesthandler;

import android.content.Context;

import com.philips.cl.di.figaro.icp.ICPHandler;
import com.philips.cl.di.figaro.icp.dto.BaseDto;
import com.philips.cl.di.figaro.icp.dto.ServicePortalDto;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.configuration.Params;

public class ServicePortalRequestHandler extends BaseRequestHandler {

	private ICPHandler icpHandler;
	private ServicePortalDto servicePortalDto;

	/**
	 * Stays null until initSignOn succeeds.
	 */
	ServicePortal servicePortal = null;

	public ServicePortalRequestHandler(Context appContext, ICPHandler h, Params params, BaseDto baseDto) {
		icpHandler = h;
		
		// Throws ClassCastException when the DTO passed in is not a ServicePortalDto.
		servicePortalDto = (ServicePortalDto) baseDto;
		
	}

	public boolean initSignOn() {
		// Any exception while building or configuring the portal is swallowed and reported as
		// false.
		try {
			servicePortal = new ServicePortal(icpHandler, servicePortalDto.getPortals(),
					servicePortalDto.getServiceParams());
			servicePortal.setFromIndex(servicePortalDto.getFromIndex());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean execute() {
		// Returns true only when executeCommand returns 31. If initSignOn never ran or failed,
		// servicePortal is still null and this throws NullPointerException.
		return (servicePortal.executeCommand() == 31);
	}
}
