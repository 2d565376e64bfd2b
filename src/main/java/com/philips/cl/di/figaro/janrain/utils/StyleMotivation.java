/*
 * Lists style motivations with integer codes 0 to 5, and -1 for UNKNOWN.
 */
package com.philips.cl.di.figaro.janrain.utils;

public enum StyleMotivation {
	
	LOOKPROFESSIONAL(0), STANDOUT(1), FITIN(2), LOOKOLDER(3),MOVEMBER(4),LOWMAINTENANCE(5),UNKNOWN(-1);
	int code;
	
	private StyleMotivation(int code) {
		this.code = code;
	}
	
	

}
