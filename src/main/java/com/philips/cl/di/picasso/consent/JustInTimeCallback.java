/*
 * Tells the caller whether the user accepted or rejected the just-in-time consent.
 */
package com.philips.cl.di.picasso.consent;

public interface JustInTimeCallback 
{
	public void onPermissionGranted();
	public void onPermissionDenied();
}
