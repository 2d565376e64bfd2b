/*
 * Receives ICP events and takes no action on any of them. The context is stored at construction
 * but not read here.
 */
package com.philips.cl.di.figaro.icp.responsehandler;

import android.content.Context;

import com.philips.cl.di.figaro.icp.ICPEventListener;
import com.philips.icpinterface.ICPClient;

public class DataCollectionResponseHandler implements ICPEventListener {

	private Context context;

	public DataCollectionResponseHandler(Context ctx) {
		context = ctx;
	}

	/**
	 * The body is empty, so the change type, object id and client are all discarded.
	 */
	@Override
	public void onICPEventOccurred(int a_intChangeType, int a_intDataObjectId, ICPClient a_objICPClient) {
	}
}
