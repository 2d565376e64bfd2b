/*
 * Lists face shapes with integer codes 0 to 5, and -1 for UNKNOWN.
 */
package com.philips.cl.di.figaro.janrain.utils;

public enum FaceShape {
	TRIANGULAR(0), 
	OBLONG(1), 
	SQUARE(2),
	ROUND(3), 
	PEAR(4), 
	OVAL(5),
	UNKNOWN(-1);
	
private int code;

private FaceShape(int code) {
	this.code = code;
}
}
