/*
 * Lists beard coverage categories, each with an integer code.
 */
package com.philips.cl.di.figaro.janrain.utils;

public enum BeardCoverage {
	FULLCOVERAGE(0), 
	LOWONCHEEKS(1), 
	AROUNDMOUTH(2),
	ONCHIN(3), 
	/**
	 * UNKNOWN uses -1, outside the 0 to 3 range of the other codes.
	 */
	UNKNOWN(-1);
	


private int beardCode;

private BeardCoverage(int beardCode) {
	this.beardCode = beardCode;
}

public int getBeardCoverage() {
	return beardCode;
}
}
