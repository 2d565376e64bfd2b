/*
 * Runs a de-provisioning request. executeCommand returns 10 when SignOn reports service 20
 * disabled; otherwise it starts the native call, whose outcome reaches the CallbackHandler through
 * callbackFunction. deleteFile removes a named file from the app's private storage.
 */
package com.philips.icpinterface;

import android.content.Context;

public class DeProvision extends ICPClient  {
	private int messageID = 0;
    private CallbackHandler callbackHandler;
    Context androidContext;
    
    public DeProvision(CallbackHandler cbh, Context context){
		this.callbackHandler = cbh;
		androidContext = context;
	}
	
	private boolean deleteFile(String fname)
	{
		//Don't attempt if Android context is null
		if(androidContext!=null)
		{
			boolean bfileDeleted=false;
			try
			{
				// Counts a file that was already absent as deleted, so a missing file yields true
				// rather than false.
				bfileDeleted=androidContext.deleteFile(fname) || !androidContext.getFileStreamPath(fname).exists();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return bfileDeleted;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 
	 * @return tranasction id
	 */
	public int getMessageId() {
		return this.messageID;
	}
	
	@Override
	public synchronized int executeCommand() {
		if(!SignOn.isServiceEnabled(20))
			return 10;
		return nativeDeProvision();
		
	}	

	private native int nativeDeProvision();
	
	private void callbackFunction(int msgId, int returnValue) {
		if(callbackHandler != null)
			callbackHandler.callback(msgId, returnValue, this);
		else
			System.out.println("DeProvision Callback Handler is NULL");
	}

	
	
}
