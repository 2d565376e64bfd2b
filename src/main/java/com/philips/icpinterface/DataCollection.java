package com.philips.icpinterface;

/**
 * The DataCollection class allows user to call the ICP client DCP service
 * interface.
 */
public class DataCollection extends ICPClient {
	/**
	 * Static, so this fill position for setMetaData is shared by every instance.
	 */
	private static int index = 0;	
	private String deviceId = null, deviceType = null, mimeType = null, contractUID = null;
	private int chunkBufferSize = 1024;
	private Metadata[] metadata;
	private byte[] data;	
	private CallbackHandler callbackHandler;
	
	private String dcpGuid = null;
	private long crc = 0;
	/**
	 * messageID and dataUploadedSize are never written by Java code in this class, so they read 0
	 * unless set from outside Java code.
	 */
	private int messageID = 0, dataUploadedSize =0;
	private String guid = new String();
	
	/**
	 * Starts at 9, so the first executeCommand uploads without a prior setDCPServiceCommand.
	 */
	private int dcpCommand = 9;
	
	
	/**
	 * The Metadata class holds a metadata name-value string pair.
	 */
	private class Metadata {			
		String name;
        String value;
		
		public Metadata(){
			new String();
		    new String();
		}
	}
	
	public DataCollection(CallbackHandler cbh){
		this.callbackHandler = cbh;
	}
		
	/**
	 * Creates the metadata array with the given number of elements.
	 * @param numberOfMetaData
	 */
	public void setMetaDataArraySize (int numberOfMetaData){
		// A zero or negative size leaves any previous array in place.
		if(numberOfMetaData > 0) {
			metadata = new Metadata[numberOfMetaData];
			// Restarts filling at slot 0.
			DataCollection.index = 0;
			for(int i=0; i < numberOfMetaData; i++)
				metadata[i] = new Metadata();
		}
	}
	
	/**
	 * Sets the device identifier information.
	 * @param _deviceId the device identifier
	 * @param _deviceType the device type 
	 */
	public void setDeviceInformation( String _deviceId, String _deviceType ){
		deviceId = _deviceId;
		deviceType = _deviceType;
	}
		
	/**
	 * Sets the mime type
	 * @param mimeType
	 */
	public void setMimeType(String mimeType){
		this.mimeType = mimeType;
	}
	
	/**
	 * Sets the maximum size of data chunk to be sent in any single cloud service call.
	 * @param chunkSize
	 */
	public void setChunkSize(int chunkSize){
		chunkBufferSize = chunkSize;
	}
	
	/**
	 * Sets the contract type of data.
	 * @param contractUID
	 */
	public void setDataType(String contractUID){
		this.contractUID = contractUID;
	}

	/**
	 * Sets the identification of the contract between the ICP client and the data server.
	 * @param contractUID
	 */
	public void setContractUID(String contractUID){
		this.contractUID = contractUID;
	}
		
	/**
	 * Sets the GUID of the data.
	 * @param guid
	 */
	public void setGuid(String guid)
	{
		this.dcpGuid = guid;
	}
	
	/**
	 * Sets the CRC of the data.
	 * @param crc
	 */
	public void setCRC(long crc)
	{
		this.crc = crc;
	}
	
	/**
	 * Sets meta information for the data items.
	 * @param name
	 * @param value
	 */
	public void setMetaData(String name, String value) 
    {	  
		Metadata data; 
		// Pairs past the array size are dropped but still advance index. Calling this before
		// setMetaDataArraySize with a positive size throws NullPointerException.
		if(index < metadata.length) {
			data = metadata[index];
			data.name = name;
			data.value = value;
		}
		index++;
    }
			
	/**
	 * Set the data to be uploaded
	 * @param data
	 */
	public void setDataToUpload(byte[] data){
		this.data = data;
	}
			
	/**
	 * 
	 * @return unique identifier of a data object
	 */
	public String getGuid()
	{
		return guid;
	}
	
	/**
	 * 
	 * @return amount of data already uploaded in last transfer in bytes
	 */
	public int getUploadedSize()
	{
		return dataUploadedSize;
	}
		
	public int getMessageId() {
		return messageID;
	}
	
	/**
	 * Sets the DCP specific commands.
	 * Only call executeCommand after setting dcpCommand.
	 * @param dcpCommand
	 */
	public void setDCPServiceCommand(int dcpCommand)
	{
		this.dcpCommand = dcpCommand;
	}
	
	@Override
	public synchronized int executeCommand() {
		// Returns 10 without reaching native code unless SignOn has enabled service 9.
		if(!SignOn.isServiceEnabled(9))			
			return 10;
		
		switch(this.dcpCommand){
		case 9:
			// Every branch resets dcpCommand to -1, so each later call needs setDCPServiceCommand
			// first or it returns 1.
			this.dcpCommand = -1;
			return nativeUploadData();
		case 11:
			this.dcpCommand = -1;
			return nativeGetUploadedSize();
		default:
			this.dcpCommand = -1;
			return 1;			
		}		
	}
	
	/**
	 * Native method to perform upload data
	 * @return
	 */
	private native int nativeUploadData();
	
	/**
	 * Native method to obtain the uploaded size
	 * @return
	 */
	private native int nativeGetUploadedSize();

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
			System.out.println("DCP Callback Handler is NULL");
	}

}
