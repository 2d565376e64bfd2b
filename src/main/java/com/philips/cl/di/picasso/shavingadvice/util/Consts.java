/*
 * Shared constants: fragment tags, fragment argument keys, the preferences and answers file names,
 * animation timings in milliseconds, item type codes and body-area resource names.
 */
package com.philips.cl.di.picasso.shavingadvice.util;

public class Consts {

	// Fragments
    public static final String FRAGMENT_SUMMARY = "SUMMARYFRAGMENT";
    public static final String FRAGMENT_BEARD = "BEARDFRAGMENT";
    public static final String FRAGMENT_SPECIAL_ISSUES = "SPECIALISSUESFRAGMENT";
    public static final String FRAGMENT_RESULTS = "RESULTSFRAGMENT";

    // Fragment arguments
    public static final String BEARDFRAGMENT_CURRENTPAGE = "currentPage";
    public static final String ALGORITHM_RESULT_STRING = "resultString";

    // Application preferences
    public static final String SHARED_PREFERENCES_NAME = "com.philips.cl.di.picasso.shavingadvice";

    // File name of the advice answers
    public static final String FILENAME_ADVICEANSWERS = "shavingadviceanswers";
	
	// Timings constants
	public static final int slideViewsInOutDuration = 100;
	/**
	 * AnimUtils uses this as the seek bar animation duration; with pulse set the animator repeats
	 * once in reverse, so a pulse lasts 800 ms: 400 up to the value and 400 back to zero.
	 */
	public static final int pulseDuration = 400;
	public static final int pulseFirstSlider = 40;
	public static final int pulseSecondSlider = 80;
	public static final int fadeOutDuration = 500;

	// Types
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_ARTICLE = 2;
	public static final int TYPE_SECTION_SEPARATOR = 3;
	public static final int TYPE_CELL_SEPARATOR = 4;
	public static final int TYPE_BUTTON = 5;
	public static final int TYPE_VIDEO = 6;

	// Resource names
	public static final String RESOURCE_JAW = "jawline";
	/**
	 * When passed to ShavingAdviceUtil.getSensitivityAsset, a name such as "neck" yields
	 * "graphic_sensitivity_neck".
	 */
	public static final String RESOURCE_CHEEKS = "cheeks";
	public static final String RESOURCE_MOUTH = "mouth";
	public static final String RESOURCE_NECK = "neck";
}
