package com.philips.icpinterface;

import com.philips.icpinterface.data.DateTime;

/**
 * The DateTimeInfo class allows user to get the date/time information
 * from the ICP client service interface.
 */
public class DateTimeInfo extends ICPClient  {	
	/**
	 * Fields start as empty strings and a fresh DateTime, so getters return these defaults, not
	 * null, before any response.
	 */
	private String timeZone = new String();
	private String timeZoneOffset = new String();
	private boolean applyDST;
	private DateTime currentDateTime = new DateTime();
	private boolean isDSTChangeOverPresent;	
	private DateTime changeOverDateTime = new DateTime();
	private String changeOverOffset = new String();
	
	private CallbackHandler callbackHandler;
	
	/**
	 * Never written by Java code here, so it reads 0 unless set from outside Java code.
	 */
	private int messageID = 0;
	
	/**
	 * Constructor of DateTimeInfo
	 * Call application must call setTimeZone, setApplyDST and setTimeZoneOffset
	 * before it can call executeCommand  
	 * @param cbh callbackHandler to handle the application response
	 */
	public DateTimeInfo(CallbackHandler cbh){
		this.callbackHandler = cbh;
	}
	
	/**
	 * Sets the user's time zone for the data to be received
	 * @param timeZone
	 */
	public void setTimeZone(String timeZone)
	{
		// Nothing checks that the three setters were called; unset values stay empty strings and
		// false.
		this.timeZone = timeZone;
	}
	
	/**
	 * Set to apply DST to current date/time
	 * @param applyDST
	 */
	public void setApplyDST(boolean applyDST)
	{
		this.applyDST = applyDST;
	}
	
	/**
	 * Sets the user's time zone offset from the GMT time
	 * @param timeZoneOffset
	 */
	public void setTimeZoneOffset(String timeZoneOffset)
	{
		this.timeZoneOffset = timeZoneOffset;
	}
	
	/**
	 * Returns the user's current time in their time zone (DST adjusted if set)
	 * @return current date/time
	 */
	public DateTime getCurrentDateTime()
	{
		return currentDateTime;
	}
	
	/**
	 * Specifies if a DST change over exists at present
	 * @return
	 */
	public boolean getIsDSTChangeOverPresent()
	{
		return isDSTChangeOverPresent;
	}

	/**
	 * Returns the time at which the next change over from regular to DST time occurs
	 * @return when the next DST change-over occurs
	 */
	public DateTime getChangeOverDateTime()
	{
		return changeOverDateTime;
	}
	
	/**
	 * Returns the time zone offset after the next DST change over
	 * @return DST change-over
	 */
	public String getChangeOverOffset()
	{
		return changeOverOffset;
	}

	public int getMessageId() {
		return this.messageID;
	}

	/**
	 * Requests the date/time information; the result is delivered through the callback.
	 * @see com.philips.icpinterface.ICPClient#executeCommand()
	 */
	@Override
	public synchronized int executeCommand() {
		// No SignOn service check is made before the native call.
		return nativeGetDateTime();
	}

	private native int nativeGetDateTime();
	
	/**
	 * With no handler the result is only printed and otherwise lost.
	 */
	private void callbackFunction(int msgId, int returnValue) {
		if(callbackHandler != null)
			callbackHandler.callback(msgId, returnValue, this);
		else
			System.out.println("DateTime Callback Handler is NULL");
	}
}
