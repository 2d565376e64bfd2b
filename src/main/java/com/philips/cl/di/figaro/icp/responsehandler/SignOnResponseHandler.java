/*
 * Updates the application's sign-on flags when an ICP sign-on event arrives. On success it also
 * stores the first URL from the service portal as the landmark URL.
 */
package com.philips.cl.di.figaro.icp.responsehandler;

import android.content.Context;

import com.philips.cl.di.figaro.icp.ICPEventListener;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.icpinterface.ICPClient;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.SignOn;

public class SignOnResponseHandler implements ICPEventListener {
	private Context context = null;

	public SignOnResponseHandler(Context context) {
		this.context = context;
	}

	public void onICPEventOccurred(int a_intChangeType, int a_intDataObjectId, ICPClient a_objICPClient) {

		// Requires the application context to be a PicassoApplication; otherwise the cast throws.
		PicassoApplication application = (PicassoApplication) context.getApplicationContext();
		// Any non-zero data object id counts as failure. Both flags are cleared, and no URL is
		// read.
		if (a_intDataObjectId != 0) {
			application.setSignedOn(false);
			application.setSigningOn(false);
			return;
		}

		// On id 0 the client must be a SignOn. An empty URL list from index 0 would make
		// strURLs[0] throw before the landmark URL is set.
		SignOn signOnCon = (SignOn) a_objICPClient;
		ServicePortal servicePortal = signOnCon.getServicePortalObject();
		String[] strURLs = servicePortal.getURLList(0);

		application.setSignedOn(true);
		application.setSigningOn(false);
		application.setLandmarkURL(strURLs[0]);
		return;
	}
}
