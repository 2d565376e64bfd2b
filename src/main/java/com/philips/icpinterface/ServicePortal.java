package com.philips.icpinterface;

/**
 * The ServicePortal class provides access to the 
 * service portal information.
 */
public class ServicePortal extends ICPClient {

	/** Maximum number of service portals. */
	public static final int MAX_NUMBER_OF_SERVICE_PORTALS = 1000;

	/** Maximum number of service parameters. */
	public static final int MAX_NUMBER_OF_SERVICE_PARAMS = 20;
	
	/**
	 * Every portal has exactly four URL slots, preset to empty strings.
	 */
	private static final int MAX_NUMBER_OF_SERVICE_URL = 4;
	
	private CallbackHandler callbackHandler;
	
	private int maxNumberOfPortalsRequested;
	private ServicePortalLocal[] servicePortalList;
	
	private int fromIndexRequested;
	private int fromIndexReceived;
	private int noOfPortalsReturned;
	private int noOfPortalsAvailable;
	
	private int messageID = 0;
	
	
	/**
	 * ServiceParameters holds the name and value of a service parameter.
	 */
	private class ServiceParameters {
		String name;
        String value;
		
		public ServiceParameters(){
			this.name = new String();
			this.value = new String();
		}
	}
	
	/**
	 * ServicePortalLocal holds the information of a single service portal.
	 */
	private class ServicePortalLocal {
		String serviceTag;
		String[] urlList;
		boolean isTrusted;
		int numberOfServiceParams;
		ServiceParameters[] serviceParams;
		
		public ServicePortalLocal(int numberOfServiceParams){
			this.isTrusted = false;
			this.numberOfServiceParams = 0;
			this.serviceTag = new String();
			this.urlList = new String[MAX_NUMBER_OF_SERVICE_URL];
			for(int i=0; i<MAX_NUMBER_OF_SERVICE_URL; i++)
				urlList[i] = new String();

			if(numberOfServiceParams > 0) {
				serviceParams = new ServiceParameters[numberOfServiceParams];
				for(int i=0; i<numberOfServiceParams; i++)
					this.serviceParams[i] = new ServiceParameters();
			}
			// Records the requested capacity, not a filled count, even when that is zero or
			// negative and no array was made.
			this.numberOfServiceParams = numberOfServiceParams;
		}		
	}
	
	public ServicePortal(CallbackHandler cbh, int maxNumberOfPortals, int maxNumberOfServiceParams) {
		this.messageID = 0;

		// Requests above the limits are capped: 1500 portals and 30 parameters become 1000 and 20,
		// which allocates 20,000 parameter objects up front.
		if(maxNumberOfPortals > MAX_NUMBER_OF_SERVICE_PORTALS)
			maxNumberOfPortals = MAX_NUMBER_OF_SERVICE_PORTALS;
		
		if(maxNumberOfServiceParams > MAX_NUMBER_OF_SERVICE_PARAMS)
			maxNumberOfServiceParams = MAX_NUMBER_OF_SERVICE_PARAMS;

		this.callbackHandler = cbh;
		
		this.maxNumberOfPortalsRequested = maxNumberOfPortals;
		// Zero or negative leaves servicePortalList null, so every portal getter throws
		// NullPointerException.
		if(maxNumberOfPortals > 0) {
			servicePortalList = new ServicePortalLocal[maxNumberOfPortals];
			for(int i=0; i < maxNumberOfPortals; i++)
				servicePortalList[i] = new ServicePortalLocal(maxNumberOfServiceParams);
		}
	}

	/**
	 * set the starting index from which the service portal to be fetch
	 * @param fromIndex
	 */
	public void setFromIndex(int fromIndex) {
		// Only the requested index is written here. getFromIndex reports fromIndexReceived, which
		// no Java code in this class sets.
		fromIndexRequested = fromIndex;
	}
	
	/**
	 * get the starting index from which the service portal is fetched
	 * @return
	 */
	public int getFromIndex() {
		return fromIndexReceived;
	}
	
	/**
	 * 
	 * @return number of service portal returned
	 */
	public int getNumberOfPortalsReturned() {
		return noOfPortalsReturned;
	}
	
	/**
	 * 
	 * @return total number of portals available
	 */
	public int getTotalNumberOfPortalsAvialable() {
		return noOfPortalsAvailable;
	}
	
	/**
	 * 
	 * @param portalIndex
	 * @return service tag by portal index
	 */
	public String getServiceTag(int portalIndex) {		
		// portalIndex must be below the capacity given to the constructor, not just the returned
		// count. Slots past the returned count start as empty strings.
		return servicePortalList[portalIndex].serviceTag;
	}
	
	/**
	 * Get the URL list of the service portal specified.
	 * @param portalIndex
	 * @return URL List of the service portal
	 */
	public String[] getURLList(int portalIndex) {
		return servicePortalList[portalIndex].urlList;
	}
	
	/**
	 * Check if the service portal is trusted
	 * @return true if the remote service is trusted
	 */
	public boolean getIsTrusted(int portalIndex) {
		return servicePortalList[portalIndex].isTrusted;
	}
	
	/**
	 * the number of parameters populated in the the array 'ServiceParameters  
	 * @param portalIndex
	 * @return number of parameters in the array ServiceParameters
	 */
	public int getNumberOfServiceParameters(int portalIndex) {
		return servicePortalList[portalIndex].numberOfServiceParams;
	}
	
	/**
	 * 
	 * @param portalIndex
	 * @param paramIndex
	 * @return Parameter name in the ServiceParameters
	 */
	public String getServiceParameterName(int portalIndex, int paramIndex) {
		// paramIndex must be below the capped parameter capacity. With zero capacity serviceParams
		// is null and this throws NullPointerException.
		return servicePortalList[portalIndex].serviceParams[paramIndex].name;
	}

	/**
	 * 
	 * @param portalIndex
	 * @param paramIndex
	 * @return Parameter value in the ServiceParameters
	 */
	public String getServiceParameterValue(int portalIndex, int paramIndex) {
		return servicePortalList[portalIndex].serviceParams[paramIndex].value;
	}

	/**
	 * 
	 * @return message id 
	 */
	public int getMessageId() {
		return messageID;
	}

	/**
	 * Execute the command to get the Service portal
	 * @see com.philips.icpinterface.ICPClient#executeCommand()
	 */
	@Override
	public int executeCommand() {
		// No SignOn service check precedes the native call.
		return nativeGetServicePortals();
	}

	private native int nativeGetServicePortals();
	
	/**
	 * Callback method to return the response to the Application
	 * @param msgId
	 * @param returnValue
	 */
	private void callbackFunction(int msgId, int returnValue) {
		// Not called from Java code in this class. With no handler the result is only printed.
		if(callbackHandler != null)
			callbackHandler.callback(msgId, returnValue, this);
		else
			System.out.println("ServicePortal Callback Handler is NULL");
	}

}
