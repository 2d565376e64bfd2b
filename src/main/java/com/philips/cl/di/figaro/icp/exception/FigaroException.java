/*
 * A checked exception that carries only a message string, next to a table of numeric error codes.
 * Each code is a Byte numbered in declaration order from a static counter, from 1 for
 * AUTHENTICATION_FAILED to 26 for SUCCESS. The static block maps each code to readable text in
 * errorMap. Static initializers run in source order, so the counter is zero before the first code
 * and the map is filled only after all codes exist.
 */
package com.philips.cl.di.figaro.icp.exception;

import java.util.HashMap;

public class FigaroException extends Exception {

	/**
	 * Pre-increment makes the first code 1, and 26 codes stay well within the byte range.
	 * Inserting or moving a declaration renumbers every code after it.
	 */
	private static byte errorCount = 0;
	/**
	 * Each code is a separate Byte object, but HashMap matches keys by value. So
	 * Byte.valueOf((byte) 7) finds the text stored for ERROR_NETWORK_GENERAL, the seventh code.
	 */
	public final static Byte AUTHENTICATION_FAILED = new Byte(++errorCount);
	public final static Byte CONNECT_TIMEDOUT = new Byte(++errorCount);
	public final static Byte CRC_CHECK_FAILED = new Byte(++errorCount);
	public final static Byte DATA_PARTIALLY_UPLOADED = new Byte(++errorCount);
	public final static Byte DOWNLOAD_ABORTED = new Byte(++errorCount);
	public final static Byte DOWNLOAD_NOT_IN_PROGRESS = new Byte(++errorCount);
	public final static Byte ERROR_NETWORK_GENERAL = new Byte(++errorCount);
	public final static Byte GENERAL_ERROR = new Byte(++errorCount);
	public final static Byte INVALID_PARAM = new Byte(++errorCount);
	public final static Byte INVALID_REQUEST = new Byte(++errorCount);
	public final static Byte NEED_MORE_DATA_FOR_UPLOAD = new Byte(++errorCount);
	public final static Byte NETWORK_NOT_AVAILABLE = new Byte(++errorCount);
	public final static Byte NOT_PROVISIONED = new Byte(++errorCount);
	public final static Byte OPERATION_FAILED = new Byte(++errorCount);
	public final static Byte PLATFORM_OS = new Byte(++errorCount);
	public final static Byte RECEIVE_FAILED = new Byte(++errorCount);
	public final static Byte RESUME_NOT_SUPPORTED = new Byte(++errorCount);
	public final static Byte SEND_FAILED = new Byte(++errorCount);
	public final static Byte SERVER_ERROR = new Byte(++errorCount);
	public final static Byte SERVER_NOT_REACHABLE = new Byte(++errorCount);
	public final static Byte SIZE_MSG_DECODE = new Byte(++errorCount);
	public final static Byte SIZE_MSG_ENCODE = new Byte(++errorCount);
	public final static Byte SIZE_OVERFLOW = new Byte(++errorCount);
	public final static Byte SOCKET_CREATION_FAILED = new Byte(++errorCount);
	public final static Byte UNSUPPORTED_ERROR = new Byte(++errorCount);
	/**
	 * The last code declared, so its value is 26.
	 */
	public final static Byte SUCCESS = new Byte(++errorCount);


	/**
	 * Private, keyed by code value, with one entry per code after the static block runs.
	 */
	private static HashMap<Byte, String> errorMap = new HashMap<Byte, String>();

	static {		
		// These calls need the codes above already assigned; a null key here would share a single
		// entry.
		errorMap.put(AUTHENTICATION_FAILED, "The device is not authenticated.");
	 	errorMap.put(CONNECT_TIMEDOUT,"Connection Timed out.");
	 	errorMap.put(CRC_CHECK_FAILED,"CRC check failed for downloading file.");
	 	errorMap.put(DATA_PARTIALLY_UPLOADED,"Indicates data has been partially uploaded to the server");
	 	errorMap.put(DOWNLOAD_ABORTED,"Download is aborted by the user");
	 	errorMap.put(DOWNLOAD_NOT_IN_PROGRESS,"Indicates that the download is not in progress.");
	 	errorMap.put(ERROR_NETWORK_GENERAL,"General network error");
	 	errorMap.put(GENERAL_ERROR,"General error");
	 	errorMap.put(INVALID_PARAM,"One of the input parameters(s) is(are) not valid");
	 	errorMap.put(INVALID_REQUEST,"Server returned error for incorrect details in request Or Application placed invalid request to client"); 
	 	errorMap.put(NEED_MORE_DATA_FOR_UPLOAD,"Need more data from application.");
	 	errorMap.put(NETWORK_NOT_AVAILABLE,"Network is not available.");
	 	errorMap.put(NOT_PROVISIONED,"Device is not provisioned");
	 	errorMap.put(OPERATION_FAILED,"Server returned a failure for Requested operation");
	 	errorMap.put(PLATFORM_OS,"Platform or OS error");
	 	errorMap.put(RECEIVE_FAILED,"The client could not receive the request to the server.");
	 	errorMap.put(RESUME_NOT_SUPPORTED,"Resume feature(for downloading file) is not supported in the device.");
	 	errorMap.put(SEND_FAILED,"The client could not send the request to the server.");
	 	errorMap.put(SERVER_ERROR,"The response from the server is invalid.");
	 	errorMap.put(SERVER_NOT_REACHABLE," Server is not Reachable.");
	 	errorMap.put(SIZE_MSG_DECODE,"Indicates the failure of response decode");
	 	errorMap.put(SIZE_MSG_ENCODE,"Indicates the failure of request encode");
	 	errorMap.put(SIZE_OVERFLOW,"SIZE of a destination buffer is not enough for creating the string chunk");
	 	errorMap.put(SOCKET_CREATION_FAILED,"The socket cannot be created.");
	 	errorMap.put(UNSUPPORTED_ERROR,"The feature is unsupported");	
	 	errorMap.put(SUCCESS,"Success");

	}

	/**
	 * Stores only the message text; no error code is kept, so callers build the text themselves.
	 */
	public FigaroException (String errorString) {
		super(errorString);
	}

	
}
