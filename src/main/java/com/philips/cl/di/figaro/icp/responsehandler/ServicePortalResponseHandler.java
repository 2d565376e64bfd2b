/*
 * Handles ICP events for the service portal. It only prints a line to standard output for one data
 * object id and otherwise ignores the event.
 */
package com.philips.cl.di.figaro.icp.responsehandler;

import android.content.Context;

import com.philips.cl.di.figaro.icp.ICPEventListener;
import com.philips.icpinterface.ICPClient;

public class ServicePortalResponseHandler implements ICPEventListener {

	private Context appContext;

	public ServicePortalResponseHandler(Context context) {
		appContext = context;
	}

	public void onICPEventOccurred(int a_intChangeType, int a_intDataObjectId, ICPClient a_objICPClient) {
		// Only data object id 5 triggers the printed message. Every other id returns silently.
		if (a_intDataObjectId == 5) {
			System.out.println("SignOnResponseHandler.onICPEventOccurred()---- ERROR Platform OS--");
		}
		return;
	}

}
