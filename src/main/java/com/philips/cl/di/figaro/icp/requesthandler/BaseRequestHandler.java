/*
 * Declares the two calls every request handler provides: initSignOn to prepare, then execute.
 */
package com.philips.cl.di.figaro.icp.requesthandler;

public abstract class BaseRequestHandler {
	public abstract boolean initSignOn();

	public abstract boolean execute();
}
