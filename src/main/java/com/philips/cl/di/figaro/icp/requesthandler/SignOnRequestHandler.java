/*
 * Drives a SignOn request. initSignOn gets a SignOn for the handler and params, attaches a
 * FigaroClientToAppInterface and the context, and runs init. Only when init returns 0 does it copy
 * the DTO's settings onto the SignOn. execute then runs the command, so it depends on initSignOn
 * having set signOn.
 */
package com.philips.cl.di.figaro.icp.requesthandler;

import android.content.Context;

import com.philips.cl.di.figaro.icp.FigaroClientToAppInterface;
import com.philips.cl.di.figaro.icp.ICPHandler;
import com.philips.cl.di.figaro.icp.dto.BaseDto;
import com.philips.cl.di.figaro.icp.dto.SignOnDto;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.SignOn;
import com.philips.icpinterface.configuration.Params;

public class SignOnRequestHandler extends BaseRequestHandler {

	private Context context;
	private SignOn signOn;

	private ICPHandler icpHandler;
	private SignOnDto signOnDto;
	private Params params;

	private ServicePortal servicePortal = null;


	public SignOnRequestHandler(Context context, ICPHandler h, Params params, BaseDto baseDto) {

		this.context = context;
		icpHandler = h;
		this.params = params;
		// Throws ClassCastException when the DTO is not a SignOnDto.
		signOnDto = (SignOnDto) baseDto;
	}

	public boolean initSignOn() {

		signOn = SignOn.getInstance(icpHandler, params);
		signOn.setInterfaceAndContextObject(new FigaroClientToAppInterface(context), context);
		// A non-zero init result skips all parameter setup and reports false.
		int retVal = signOn.init();
		if (retVal == 0) {
			setSignOnParams(signOnDto);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Requires signOn to be set already, because every line writes to it. Calling this before
	 * initSignOn throws NullPointerException.
	 */
	public void setSignOnParams(SignOnDto signOnDto) {
		signOn.setIsFirstTime(signOnDto.isFirstTime());
		// The service portal object is passed on only when the DTO asks for it. Date/time and
		// time-zone objects are always passed.
		if (signOnDto.isServicePortalRequired()) {
			signOn.setServicePortalObject(signOnDto.getServicePortal());
		}
		signOn.setDateTimeInfoObject(signOnDto.getDateTimeInfo());
		signOn.setTimeZonesObject(signOnDto.getTimeZones());
	}

	public boolean execute() {
		// Returns true only when executeCommand returns 31.
		return (signOn.executeCommand() == 31);
	}
}
