package com.philips.icpinterface;

import android.content.Context;

import com.philips.icpinterface.configuration.Params;
import com.philips.icpinterface.data.PeripheralDevice;

/**
 * The Provision class enables the application to use the ICP client provisioning service.
 */
public class Provision extends ICPClient {
	/**
	 * Held as given; nothing here checks that setUserInfo or setApplicationInfo ran, so unset
	 * values stay null.
	 */
	private String username, password, provider;
	/**
	 * No Java code in this class assigns these, so their getters return null unless they are
	 * filled from outside Java code.
	 */
	private String Eui64, productID, productRegistraionId;
	private String appID, appType, appVersion;
	private Params configurationParameters;
	private PeripheralDevice[] peripheralDevices;
	private int maxNoOfPeripheralDevices;	
	private Context androidContext;
	
	private CallbackHandler callbackHandler;
	
	/**
	 * Likewise 0 until set from outside Java code.
	 */
	private int messageID = 0;
	
	/**
	 * Constructor to create a provision class object.
	 * @param cbh callbackHandler to handle the application response
	 * @param configParams ICP client and library related settings.
	 * @param peripheralDevices the connected peripheral devices, may be null
	 * @param context android context of the application
	 */
	public Provision(CallbackHandler cbh, Params configParams, PeripheralDevice[] peripheralDevices, Context context){
		this.callbackHandler = cbh;
		this.configurationParameters = configParams;
		this.peripheralDevices = peripheralDevices;
		// A null device array counts as zero devices.
		if (this.peripheralDevices == null)
			this.maxNoOfPeripheralDevices = 0;
		else
			this.maxNoOfPeripheralDevices = this.peripheralDevices.length;
			
		androidContext = context;
	}
	
	/**
	 * Sets user name information on execute provision command.
	 * @param username the user name of the account
	 * @param password the password of the account
	 * @param provider the provider of the account
	 */
	public void setUserInfo(String username, String password, String provider){
		this.username = username;
		this.password = password;
		this.provider = provider;
	}
	
	/**
	 * Set the application information on execute provision command.
	 * @param appID ID of the application
	 * @param appType application type
	 * @param appVersion application version
	 */
	public void setApplicationInfo( String appID, String appType,  String appVersion){
		this.appID = appID;
		this.appType = appType;
		this.appVersion = appVersion;
	}
	
	/**
	 * Return the EUI64 number.
	 * @return EUI64 of the ICP client.  
	 */
	public String getEUI64() {
		return Eui64;
	}
	
	/**
	 * Return the Product ID number.
	 * @return Product ID of the ICP client.
	 */
	public String getProductID() {
		return productID;
	}
	
	/**
	 * Return the Product Registration ID number.
	 * @return Product Registration ID number of the ICP client.
	 */
	public String getPrID() {
		return productRegistraionId;
	}
	
	/**
	 * Provide the message ID number.
	 * @return Message identifier associated with the callback function.
	 */
	public int getMessageId() {
		return this.messageID;
	}

	/**
	 * Execute command for provisioning service
	 * @return command execution result code. The call application needs to
	 * wait until the callback function is called with the result.
	 */
	@Override
	public synchronized int executeCommand() {
		// Returns 10 without reaching native code unless SignOn has enabled service 14.
		if(!SignOn.isServiceEnabled(14))
			return 10;
		return nativeProvision();
	}
	
	/**
	 * Native method to execute command for provisioning service
	 * @return command execution result code
	 */
	private native int nativeProvision();
	
	/**
	 * Callback method to return the response to the Application
	 * @param msgId
	 * @param returnValue
	 */
	private void callbackFunction(int msgId, int returnValue) {
		// Not called from Java code in this class; keep its name and signature so callers that
		// look it up by name still find it.
		if(callbackHandler != null)
			callbackHandler.callback(msgId, returnValue, this);
		else
			System.out.println("Provision Callback Handler is NULL");
	}
}
