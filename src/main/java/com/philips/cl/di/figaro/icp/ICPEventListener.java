/*
 * Receives an ICP event code, its status and the client involved.
 */
package com.philips.cl.di.figaro.icp;

import com.philips.icpinterface.ICPClient;

public interface ICPEventListener {
	public void onICPEventOccurred(int eventType, int status, ICPClient icpclient);
}
