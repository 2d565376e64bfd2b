package com.philips.icpinterface;

/**
 * The ICPClient class
 * 
 */
public abstract class ICPClient 
{	
	/**
	 * Execute the command
	 * @return return code of the command. For asynchronous commands the call
	 * application needs to wait until the callback function is called.
	 */
	public abstract int executeCommand();		
}
