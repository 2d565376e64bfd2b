package com.philips.icpinterface;

import android.content.Context;

import com.philips.icpinterface.configuration.DefaultConfiguration;
import com.philips.icpinterface.configuration.KeyProvisioningConfiguration;
import com.philips.icpinterface.configuration.Params;
import com.philips.icpinterface.data.NVMComponentInfo;
import com.philips.icpinterface.data.NVMDeviceProperty;

/**
 * Single shared client for the native sign-on. The native calls take no arguments, so the state
 * they work on is held in this object's fields and set through the methods below.
 */
public class SignOn extends ICPClient
{
	/**A String representation of the Event Filter value taken from the configuration*/
	private String eventFilter;
	
	/**An integer value representing the maximum number of times the RTC has to retry the Sign On*/
	private int maxNrofRetry;
	
	/**An integer value representing the value of the ICP Client Priority*/
	private int priority;
	
	/**An integer value representing the value of the Stack Size*/
	private int stackSize;
	
	/**An integer value representing the value of the HTTP Timeout*/
	private int httpTimeout;
	
	/**An integer value representing the value of the Ping Pong Timeout*/
	private int dCSTimeout;
		
	/**A String value of device Eui64*/
	private String Eui64;

	/**A String value of device Private Key*/
	private String PrivateKey;
	
	/**A String value of Device Product Id*/
	private String productId;

	/**A String value of Bootstrap ID*/
	private String bootStrapID;
	
	/**A String value of Bootstrap Key*/
	private String bootStrapKey;
	
	/**A String value of Bootstrap Product Id*/
	private String bootStrapProductId;
	
	/**An object of type CallBackHandler exposed for Application Event Handling*/
	private static CallbackHandler callbackHandler;
	
	/**A byte array of the Session Key*/
	private byte[] sessionKey;
	
	/**A byte array of the SSO Token*/
	private byte[] ssoToken;
	
	/**A flag indicating whether this is the first Sign On*/
	private boolean isFirstTime = true;
	
	/**An Array of Objects of type NVMComponentInfo of size nvmComponentCount*/
	private NVMComponentInfo[] nvmComponentInfo;
	
	/**An Array of Objects of type NVMDeviceProperty of size nvmDevicePropertyCount*/
	private NVMDeviceProperty[] nvmDevicePropertyInfo;
	
	/**A String value for DevicePortalURL1*/
	private String devicePortalURL1;
	
	/**A String value for DevicePortalURL2*/
	private String devicePortalURL2;
	
	/**A String value for DevicePortalURL3*/
	private String devicePortalURL3;
	
	/**A String value for DevicePortalURL4*/
	private String devicePortalURL4;
	
	/**A String description of the Country in which the product is sold*/
	private String productCountry;

	/**A String for the language pack which the Product uses*/
	private String productLanguage;
	
	/**An int value for the Product version*/
	private int productVersion;
	
	/**An int value for the number of components*/
	private int  nvmComponentCount;
	
	/**An int value for the number of device properties*/	
	private int nvmDevicePropertyCount;
	  
	/**An Object of type DateTimeInfo*/
	private DateTimeInfo dateTimeInfo;
	
	/**An Object of type ServicePortal*/
	private ServicePortal servicePortal;
	
	/**An Object of type TimeZone*/
	private TimeZones timeZones;
	
	/**An int value for the message id*/
	private int messageID = 0;
	
	/**An int value for the Status of Time and Date request*/
	private int dateTimeRequestStatus;
	
	/**An int value for the Status of Service Portal request*/
	private int servicePortalRequestStatus;
	
	/**An int value for the Status of Timezone request*/
	private int timeZonesRequestStatus;
	
	/**An int value indictaing the Max Number Of Components*/
	private static int MAX_NUMBER_OF_COMPONENTS = 3;
	
	/**A boolean indictaing if sign on is successful*/
	private static boolean isSignOnSuccess;
	
	/**A static reference for SignOn class*/
	private static SignOn signOn = null;
	
	/**An instance of the context object*/
	private Context androidContext;
	
	/**An Object of a parameters required to be configured*/
	private Params configurationParameters;
	
	private ICPClientToAppInterface clientToAppInterfaceHandler = null;
	
	/**Loads the native ICP Client library*/
	static
	{
		// A load failure is only logged so the class still initializes. Any later call to a native
		// method then throws UnsatisfiedLinkError.
		try
		{
			System.loadLibrary("ICPClient");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.out.println("WARNING: Could not load ICPClient");
		}
	}
	
	private SignOn(CallbackHandler callbackHandler, Params configurationParameters)
	{
		SignOn.callbackHandler = callbackHandler;
		this.maxNrofRetry = 0;
		this.Eui64 = null;
		this.PrivateKey = null;
		this.productId = null;
		this.bootStrapID = null;
		this.bootStrapKey = null;
		this.bootStrapProductId = null;
		this.devicePortalURL1 = null;
		this.devicePortalURL2 = null;
		this.devicePortalURL3 = null;
		this.devicePortalURL4 = null;
		this.productCountry = null;
		this.productLanguage = null;
		this.nvmComponentCount = 0;
		this.nvmDevicePropertyCount = 0;
		this.productVersion = 0;
		this.messageID = 0;
		this.clientToAppInterfaceHandler = null;
		this.configurationParameters = configurationParameters;
		// This must follow the assignment above, because applyConfiguration reads
		// configurationParameters.
		applyConfiguration();
		isSignOnSuccess = false;
	}
	
	/**Private method used to apply the configuration parameters to this instance */
	private void applyConfiguration()
	{
		// The two type checks are independent. A Params of neither type leaves every field as it
		// was.
		if(this.configurationParameters instanceof DefaultConfiguration)
		{
			DefaultConfiguration params = (DefaultConfiguration)this.configurationParameters;
		    this.priority = params.ICPClientPriority;
		    this.stackSize = params.ICPClientStackSize;
		    this.httpTimeout = params.HTTPTimeout;
		    this.dCSTimeout = params.DCSPingPongTimeOut;
		    this.eventFilter = params.FilterString;
		    this.maxNrofRetry = params.MaxNrOfRetry;
		    this.productVersion = params.ICPClientproductVersion;
		    this.devicePortalURL1 = params.ICPClientdevicePortalURL1;
		    this.productCountry = params.ICPClientproductCountry;
		    this.productLanguage = params.ICPClientproductLanguage;
		    this.nvmComponentCount = params.ICPClientComponentCount;		    
		    // When the count is positive but the source array is null, the configured count is
		    // kept and the existing array is not replaced.
		    if((this.nvmComponentCount > 0) && (params.ICPClientNVMComponents != null))
		    {
		    	int count = 0;
		    	// The array is sized by the configured count, and the source is read up to that
		    	// count. The source must hold at least that many entries or an
		    	// ArrayIndexOutOfBoundsException is thrown. A null entry leaves a null at the same
		    	// index.
		    	this.nvmComponentInfo = new NVMComponentInfo[this.nvmComponentCount];
		    	for (int index=0; index<this.nvmComponentCount; index++)
		    	{
		    		if (params.ICPClientNVMComponents[index] != null)
		    		{
		    			count = count + 1;
		    			// Entries are copied field by field into new objects, so later edits to
		    			// the configuration's entries do not reach this instance.
		    			this.nvmComponentInfo[index] = new NVMComponentInfo();
		    			this.nvmComponentInfo[index].componentID = params.ICPClientNVMComponents[index].componentID;
		    			this.nvmComponentInfo[index].componentVersion = params.ICPClientNVMComponents[index].componentVersion;
		    			this.nvmComponentInfo[index].componentDescription = params.ICPClientNVMComponents[index].componentDescription;
		    		}
		    	}
		    	// The count becomes the number of non-null entries, not the array length. For
		    	// example, a configured count of 3 with source [a, null, b] gives the array [a,
		    	// null, b] and a count of 2.
		    	this.nvmComponentCount = count;
		    }
		    
		    this.nvmDevicePropertyCount = params.ICPClientDevicePropertiesCount;
		    
		    if((this.nvmDevicePropertyCount > 0) && (params.ICPClientNVMDeviceProperties != null))
		    {		    	
		    	int devPropcount = 0;		    	
		    	this.nvmDevicePropertyInfo = new NVMDeviceProperty[this.nvmDevicePropertyCount];
		    	for (int index = 0; index < this.nvmDevicePropertyCount; index++)
		    	{
		    		if (params.ICPClientNVMDeviceProperties[index] != null)
		    		{
		    			devPropcount = devPropcount + 1;
		    			this.nvmDevicePropertyInfo[index] = new NVMDeviceProperty();
		    			this.nvmDevicePropertyInfo[index].deviceName = params.ICPClientNVMDeviceProperties[index].deviceName;
		    			this.nvmDevicePropertyInfo[index].deviceValue = params.ICPClientNVMDeviceProperties[index].deviceValue;
		    		}
		    		
		    	}
		    	// Same rule as for components: the count is the number of non-null entries, while
		    	// the array keeps its configured length.
		    	this.nvmDevicePropertyCount = devPropcount;		    	
		    }
		    
		}
		
		if(this.configurationParameters instanceof KeyProvisioningConfiguration)
		{
			KeyProvisioningConfiguration params = (KeyProvisioningConfiguration)this.configurationParameters;
			this.bootStrapID = params.ICPClientBootStrapID;
			this.bootStrapKey = params.ICPClientBootStrapKey;
			this.bootStrapProductId = params.ICPClientBootStrapProductId;
		}
	}
	
	public void setInterfaceAndContextObject(Object appInterfaceHandler, Context contextObj)
	{
		// A handler of another type, or null, clears the previous handler instead of keeping it.
		if(appInterfaceHandler instanceof ICPClientToAppInterface)
		{
			this.clientToAppInterfaceHandler = (ICPClientToAppInterface) appInterfaceHandler;
		}
		else
		{
			this.clientToAppInterfaceHandler = null;
		}		
		
		// A null context clears any previously stored one.
		if((contextObj == null) || !(contextObj instanceof Context))
		{
			this.androidContext = null;
		}
		else
		{
			this.androidContext = contextObj;
		}
	}
	
	public void setInterfaceObject(Object appInterfaceHandler)
	{
		if(appInterfaceHandler instanceof ICPClientToAppInterface)
		{
			this.clientToAppInterfaceHandler = (ICPClientToAppInterface) appInterfaceHandler;
		}
		else
		{
			this.clientToAppInterfaceHandler = null;
		}
	}
	/** Returns the single instance of this class, creating it on first use or
	 * updating its callback handler and configuration otherwise
	 */
	public static SignOn getInstance(CallbackHandler callbackHandler, Params configurationParameters)
	{
		// On the first call with null parameters, no instance is created and null is returned. On
		// later calls the parameters are replaced even when null. The sign-on flag is reset only
		// when a new instance is built.
		if(signOn == null)
		{
			
			isSignOnSuccess = false;
			if(configurationParameters != null)
			{
				signOn = new SignOn(callbackHandler, configurationParameters);
			}
		}
		else
		{
			// The handler is static, so every call replaces it for the shared instance. Callbacks
			// from then on go to the newest handler.
			SignOn.callbackHandler = callbackHandler;
			signOn.configurationParameters = configurationParameters;
			signOn.applyConfiguration();
		}
		return signOn;
	}
	
	public void setIsFirstTime(boolean isFirstTime)
	{
		this.isFirstTime = isFirstTime;
	}
	
	public void setDateTimeInfoObject(DateTimeInfo dateTimeInfo)
	{
		this.dateTimeInfo = dateTimeInfo;
	}
	
	public void setServicePortalObject(ServicePortal servicePortal)
	{
		this.servicePortal = servicePortal;
	}
	
	public void setTimeZonesObject(TimeZones timeZones)
	{
		this.timeZones = timeZones;
	}
	
	public DateTimeInfo getDateTimeInfoObject()
	{
		return dateTimeInfo;
	}
	
	public ServicePortal getServicePortalObject()
	{
		return servicePortal;
	}
	
	public TimeZones getTimeZonesObject()
	{
		return timeZones;
	}
	
	public int getDateTimeRequestStatus()
	{
		return dateTimeRequestStatus;
	}
	
	public int getServicePortalRequestStatus()
	{
		return servicePortalRequestStatus;
	}
	
	public int getTimeZonesRequestStatus()
	{
		return timeZonesRequestStatus;
	}

	/**Used to retrieve the SSO Token
	 * @return ssoToken The SSO Token value
	 */
	public byte[] getSSOToken()
	{
		return ssoToken;
	}
	
	/**
	 * Used to retrieve the Session Key
	 * @return sessionKey The Session Key value
	 */
	public byte[] getSessionKey()
	{
		return sessionKey;
	}
	
	/**
	 * Used to know if Sign On was successful
	 * @return isSignOnSuccess Boolean value: true if Sign On was successful, false otherwise
	 */
	public boolean getSignOnStatus()
	{
		return isSignOnSuccess;
	}
	
	/**Called when the application intends to determine the messsage id for the message generated
	 * @return messageID The messageID value, an integer
	 */
	public int getMessageId() 
	{
		return messageID;
	}
	
	/**
	 * Called when the application wants to execute the Sign On 
	 */
	@Override
	public synchronized int executeCommand()
	{
		return nativeSignOn();
	}
	
	/** Called when the application wants to initialize the ICP Client native library*/
	public synchronized int init() 
	{
		return nativeInit();
	}
	
	public synchronized int updateComponentList(NVMComponentInfo[] nvmComponentInfo)
	{
		this.nvmComponentInfo = nvmComponentInfo;
		if(this.nvmComponentInfo != null)
		{
			// Here the count is the full array length, null entries included. applyConfiguration
			// counts only non-null entries.
			this.nvmComponentCount = this.nvmComponentInfo.length;
		}else
		{
			this.nvmComponentCount = 0;
		}
		// The native update reads the list and count set just above, so both must be assigned
		// first.
		return nativeComponentUpdate();
	}
	
	/**This method sets the new locale for SignOn*/
	public synchronized void setNewLocale(String country, String language)
	{
		// Both values must be stored before the native call, which takes no arguments. Null values
		// are stored as given.
		this.productCountry = country;
		this.productLanguage = language;
		nativeSetLocale();
	}
	
	/**Used to close the ICP Client*/
	public synchronized int close() 
	{	
		// The singleton is cleared before the native close, so the next getInstance builds a fresh
		// instance. The static callback handler is not cleared.
		isSignOnSuccess = false;
		signOn = null;
		return nativeClose();
	}

	/**Used to retrieve the current version number of the ICP Client library in use
	 * 
	 * @return ICPClient library version number in use
	 */
	public synchronized String clientVersion() 
	{
		return nativeClientVersion();
	}
	
	/**Used to check if TLS is enabled in the ICP Client library
	 * 
	 * @return status if TLS is enabled or not
	 */
	
	public static boolean isTLSEnabled()
	{
		return nativeIsTLSEnabled();
	}
	
	/** Used to check if KPS is enabled
	 * 
	 * @return status if KPS is enabled or not
	 */	
	public static synchronized boolean isKPSEnabled()
	{
		return(nativeIsServiceEnabled(14));
	}
	
	/**Used to check if Component Download is enabled
	 * 
	 * @return status if Component Download is enabled or not
	 */
	public static synchronized boolean isComponentDownloadEnabled()
	{
		return(nativeIsServiceEnabled(4));
	}
	
	/**Used to check if GetEvent is enabled
	 * 
	 * @return status if GetEvent is enabled or not
	 */
	public static synchronized boolean isGetEventEnabled()
	{
		return(nativeIsServiceEnabled(7));
	}
	
	/** Used to check if DCP is enabled
	 * 
	 * @return status if DCP is enabled or not
	 */
	
	public static synchronized boolean isDCPEnabled()
	{
		return nativeIsServiceEnabled(9);
	}
	
	/** Used to check if Product Registration is enabled
	 * 
	 * @return status if Product Registration is enabled or not
	 */	
	public static synchronized boolean isProductRegistratonEnabled()
	{
		return nativeIsServiceEnabled(15);
	}
	
	/** Used to check if DCS is enabled
	 * 
	 * @return status if DCS is enabled or not
	 */	
	public static synchronized boolean isDCSEnabled()
	{
		return nativeIsServiceEnabled(10);
	}

	/** Used to check if 3PNS library is enabled
	 *
	 * @return status if 3 PNS is enabled or not
	 */
	public static synchronized boolean is3PNSEnabled()
	{
		return nativeIsServiceEnabled(25);
	}

	/** Used to check if Pairing library is enabled
	 *
	 * @return status if Pairing is enabled or not
	 */
	public static synchronized boolean isPairingServiceEnabled()
	{
		return nativeIsServiceEnabled(26);
	}

	/** Used to check if Event publisher library is enabled
	 *
	 * @return status if Event publisher is enabled or not
	 */
	public static synchronized boolean isEventPublisherServiceEnabled()
	{
		return nativeIsServiceEnabled(21);
	}

	/** Used to check if Download Data is enabled
	 *
	 * @return status if Download Data is enabled or not
	 */

	public static synchronized boolean isDownloadDataEnabled()
	{
		return nativeIsServiceEnabled(24);
	}
	/** Used to check if service is enabled
	 *
	 * @return status if a particular service is Enabled or not
	 */
	public static synchronized boolean isServiceEnabled(int ServiceType)
	{
		// The service type is passed to the native side unchecked.
		return(nativeIsServiceEnabled(ServiceType));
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
		// Only service 0 changes the sign-on flag: status 0 sets it and any other status clears
		// it. The flag is updated before the handler runs, so getSignOnStatus called inside the
		// callback already sees the new value.
		if (service == 0)
		{
			if(status == 0)
			{
				isSignOnSuccess = true;
			}else
			{
				isSignOnSuccess = false;
			}
		}
		// When no handler is set, the status is only printed and the flag update above still takes
		// effect.
		if (callbackHandler != null)
		{
		    callbackHandler.callback(service, status, this);
		}else
		{
			System.out.println("SignOn Callback Handler is NULL");
		}
	}
		
	/**
	 * JNI Wrapper for the Sign On of ICPClient.
	 * @return A Status of the Sign On
	 */
	private native int nativeSignOn();

	/**
	 * JNI Wrapper for the initialization of ICPClient.
	 * @return A Status of the initialization
	 */
	private native int nativeInit();

	/**
	 * JNI Wrapper for the component list update of ICPClient.
	 * @return A Status of the component list update
	 */
	private native int nativeComponentUpdate();

	/**
	 * JNI Wrapper for setting the locale in ICPClient.
	 */
	private native void nativeSetLocale();
	
	/**
	 * JNI Wrapper for closing ICPClient.
	 * @return A Status of the close
	 */
	private native int nativeClose();
	
	/**
	 * JNI Wrapper for the version of ICPClient.
	 * @return The current version of ICPClient in use
	 */
	private native String nativeClientVersion();

	/**
	 * JNI Wrapper for if TLS is enabled from ICPClient in JAVA.
	 * @return status if TLS is enabled or not
	 */
	private static native boolean nativeIsTLSEnabled();

	/**
	 * JNI Wrapper for checking whether a service is enabled in ICPClient.
	 * @return status if the service is enabled or not
	 */
    private static native boolean nativeIsServiceEnabled(int serviceType);
}
