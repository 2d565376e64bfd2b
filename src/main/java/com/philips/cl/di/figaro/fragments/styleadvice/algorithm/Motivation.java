package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

/**
* This enum enumerates different types of motivations for why user uses a beard
*/
public enum  Motivation {
	/**
	 * Motivation to suit the facial feature
	 */
	Motivation_SuitMe(0),
	/**
	 * Motivation to look professional with beard
	 */
	Motivation_LookProfessional(1),
	/**
	 * Motivation to stand out with a beard
	 */
	Motivation_StandOut(2),
	/**
	 * Motivation to fit in with beard
	 */
	Motivation_FitIn(3),
	/**
	 * Motivation to look older is the reason for users to use a beard
	 */
	Motivation_LookOlder(4),
	/**
	 * Motivation of men's health month and raise awareness of men's health issues
	 */
	Motivation_Movember(5),
	/**
	 * Low maintenance as the reason why user is using a beard
	 */
	Motivation_LowMaintanace(6);


	/**
	 * Codes run 0 to 6. The constant names match the Motivation_ score fields in Style one for
	 * one.
	 */
	final int ordinal;
	
	private Motivation(int ordinal){
		this.ordinal = ordinal;
	}
	
	/**
	 * Scans a fresh values() array on every call. If two constants ever share a code, the first
	 * one declared wins.
	 */
	public static Motivation valueOf(int ordinal) {
		Motivation []motivationArray = Motivation.values();
		for(int nCount = 0; nCount < motivationArray.length; nCount++) {
			if(motivationArray[nCount].ordinal == ordinal) {
				return motivationArray[nCount];
			}
			
		}
		// Reached for any code outside 0..6, so callers must handle null.
		return null;
	}
	
}
