/*
 * Holds the contract identifier and event codes; ICPHandler reports sign-on with SIGNON.
 */
package com.philips.cl.di.figaro.icp;

public class ICPConstants {
	public final static String CONTRACTID = "CL.Figaro.Image";
	public final static short SIGNON = 1;
	public final static short SERVICEPORTAL = 2;
	public final static short DATACOLLECTION = 3;
}
