/*
 * Keeps one process-wide list of certificate byte arrays that the application adds and that
 * package code reads back by index or clears; getInstance creates the single store on its first
 * call.
 */
package com.philips.icpinterface;

import java.util.ArrayList;

/**
 * GlobalStore.java is ICP client side class for storing the application side 
 * certificates. 
 *
 */
public class GlobalStore {

	private ArrayList<byte[]> certificates;
	
	private static GlobalStore globalDataStore;
	
	private GlobalStore(){
		certificates = new ArrayList<byte[]>();		
	}

	public void setCertificateByteArray(byte[] certificateByteArray){
		certificates.add(certificateByteArray);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
	 */
	byte[] getCertificateByteArray(int certificateIndex){
		return certificates.get(certificateIndex);
	}
	
	public int getNumberOfCertificates(){
		return certificates.size();
	}
		
	boolean  clearCertificates(){
		if(certificates.size()>0){
			certificates.clear();
		}
		return true;
	}
	
	public static GlobalStore getInstance(){
		if (globalDataStore == null){
	    		globalDataStore = new GlobalStore();
	    	}
	    	return globalDataStore;
	    }
}
