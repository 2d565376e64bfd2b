package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

/**
 * This enum will enumerate all different types of beard coverage
 */

public enum BeardCoverageEnum {
	/**
	 * Lines around the mouth, the least coverage
	 */
	Coverage_AroundMouth(2),
	/**
	 * Covers below nose and on the chin of the face
	 */
	Coverage_BelowNoseAndOnChin(3),
	/**
	 * Beard low on the cheeks
	 */
	Coverage_LowOnCheeks(1),
	/**
	 * Full beard coverage
	 */
	Coverage_FullCoverage(0);
	
	/**
	 * Lookup key for valueOf(int). It differs from the built-in ordinal(): Coverage_AroundMouth is
	 * declared first but holds 2.
	 */
	final int ordinal;
	
	BeardCoverageEnum(int ordinal) {
		this.ordinal = ordinal;
	}
	
	/**
	 * Adds to valueOf(String) rather than replacing it. Returns null for any number outside 0..3.
	 */
	public static BeardCoverageEnum valueOf(int ordinal) {
		BeardCoverageEnum []beardCoverageArray = BeardCoverageEnum.values();
		for(int nCount = 0; nCount < beardCoverageArray.length; nCount++) {
			if(beardCoverageArray[nCount].ordinal == ordinal) {
				return beardCoverageArray[nCount];
			}
			
		}
		return null;
	}

}
