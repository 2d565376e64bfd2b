/*
 * Holds the name strings for twelve colour shades in Tone_Shade form. ColorHelper compares them
 * with Color names ignoring case, so names in the data must equal these apart from letter case.
 */
package com.philips.cl.di.beardrenderer.util;

public class RenderingConstants {

	public static final String RED_MID = "Red_Mid";
	public static final String RED_LIGHT = "Red_Light";
	public static final String RED_DARK = "Red_Dark";

	public static final String BLONDE_MID = "Blonde_Mid";
	public static final String BLONDE_LIGHT = "Blonde_Light";
	public static final String BLONDE_DARK = "Blonde_Dark";

	public static final String BLACK_MID = "Black_Mid";
	public static final String BLACK_LIGHT = "Black_Light";
	public static final String BLACK_DARK = "Black_Dark";

	public static final String BROWN_MID = "Brown_Mid";
	public static final String BROWN_LIGHT = "Brown_Light";
	public static final String BROWN_DARK = "Brown_Dark";

}
