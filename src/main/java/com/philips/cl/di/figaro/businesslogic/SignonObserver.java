/*
 * Single no-argument callback that implementers use to be told to update.
 */
package com.philips.cl.di.figaro.businesslogic;

public interface SignonObserver {

	
	public void update();
}
