package com.philips.icpinterface;

/**
 * Holds the paging request and the results of a native time zone query. Results are only readable
 * after setMaxNumberOfTimesZones has created the buffer.
 */
public class TimeZones extends ICPClient
{
	/**
	 * Each entry starts with empty strings and DST support false until filled.
	 */
	private class TimeZonesLocal
	{
		String timeZoneId = new String();
		String displayName = new String();
		boolean supportsDST;		

		public TimeZonesLocal()
		{			
		}
		
	}
	
	/**An intger value representing the starting index of time Zones*/
	private int fromIndex;
	
	/**An intger value representing the maximum number of time zones*/	
	private int maxNumOfTimesZones;
	
	/**An intger value representing the total number of time zones*/
	private int totalNumberOfTimesZones;
	
	/**An intger value representing the number of time zones returned*/
	private int numberOfTimeZonesReturned;
	
	/**An instance of the callback handler*/
	private CallbackHandler callbackHandler;	
	
	/**An intger value to indicate the message Id*/
	private int messageID = 0;	
	
	private TimeZonesLocal[] timeZonesLocalList;
	
	public TimeZones(CallbackHandler callbackHandler)
	{
		this.callbackHandler = callbackHandler;
		this.fromIndex = 0;
		this.maxNumOfTimesZones = 0;
		this.totalNumberOfTimesZones = 0;
		this.numberOfTimeZonesReturned = 0;
	}
	
	public void setFromIndex(int fromIndex)
	{
		this.fromIndex = fromIndex;
	}
	
	public void setMaxNumberOfTimesZones(int maxNumOfTimesZones)
	{
		this.maxNumOfTimesZones = maxNumOfTimesZones;
		// Each call replaces the buffer and discards earlier results. Zero gives an empty buffer,
		// and a negative value throws NegativeArraySizeException.
		timeZonesLocalList = new TimeZonesLocal[maxNumOfTimesZones];
		for(int i = 0; i < maxNumOfTimesZones; i++)
		{
			timeZonesLocalList[i] = new TimeZonesLocal();
		}
		
	}
	
	public int getTotalNumberOfTimesZonesPresent()
	{
		return totalNumberOfTimesZones;
	}
	
	public int getNumberOfTimeZonesReturned()
	{
		return numberOfTimeZonesReturned;
	}
	
	/**
	 * timeId must lie in 0 to max minus 1. Before the buffer exists, this getter throws
	 * NullPointerException.
	 */
	public String getTimeZoneId(int timeId)
	{
		return timeZonesLocalList[timeId].timeZoneId;
	}

	public String getDisplayNameForTimeZone(int timeId)
	{
		return timeZonesLocalList[timeId].displayName;
	}

	public boolean getDoesTimeZoneSupportDST(int timeId)
	{
		return timeZonesLocalList[timeId].supportsDST;
	}

	/**Called when the application intends to determine the messsage id for the message generated
	 * @return messageID The messageID value, an integer 
	 */
	public int getMessageId() 
	{
		return messageID;
	}
	/**
	 * Called when the application wants to retrieve the time zones 
	 */
	@Override
	public synchronized int executeCommand()
	{
		return nativeGetTimeZones();
	}
	
	/**
	 * This handles the logic to be performed when a status code is received from
	 * ICPClient in JAVA. Further sends appropriate callback to the application
	 * callback handler object
	 * @param service
	 * @param status
	 */
	private void callbackFunction(int service, int status)
	{
	if (callbackHandler != null)
	{
	    // Passing this lets the handler read the results through the getters.
	    callbackHandler.callback(service, status, this);
	}else
	{
		System.out.println("Timezone Callback Handler is NULL");
	}
	}
	
	/**
	 * JNI Wrapper for retrieving the time zones from ICPClient.
	 * @return A Status of the time zones request
	 */
	private native int nativeGetTimeZones();
}
