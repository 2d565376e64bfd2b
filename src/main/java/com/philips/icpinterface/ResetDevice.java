package com.philips.icpinterface;

/**
 * The ResetDevice class allows user to reset the ICP client.
 */
public class ResetDevice extends ICPClient  {	
	private int messageID = 0;
    private CallbackHandler callbackHandler;
    
    public ResetDevice(CallbackHandler cbh){
		this.callbackHandler = cbh;
	}

	/**
	 * 
	 * @return the message identifier associated with the callback function.
	 */
	public int getMessageId() {
		return this.messageID;
	}
	
	@Override
	public synchronized int executeCommand() {
		// Goes straight to native code with no SignOn service check, unlike DeProvision.
		return nativeResetDevice();
	}	

	private native int nativeResetDevice();
	
	/**
	 * With no handler the result is only printed and otherwise lost.
	 */
	private void callbackFunction(int msgId, int returnValue) {
		if(callbackHandler != null)
			callbackHandler.callback(msgId, returnValue, this);
		else
			System.out.println("Reset Callback Handler is NULL");

	}

	
	
}
