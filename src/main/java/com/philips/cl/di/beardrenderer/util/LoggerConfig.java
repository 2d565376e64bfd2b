/*
 * Holds one compile-time flag, ON, which is set to true.
 */
package com.philips.cl.di.beardrenderer.util;

public class LoggerConfig {
	public static final boolean ON = true;

}
