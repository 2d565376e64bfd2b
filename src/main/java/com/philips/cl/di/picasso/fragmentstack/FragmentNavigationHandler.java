/*
 * Navigation actions a stack fragment can respond to; only handleBackKey declares a checked
 * exception.
 */
package com.philips.cl.di.picasso.fragmentstack;

public interface FragmentNavigationHandler {
	public void handleBackKey() throws Exception;
	public void handleNavigationSettins();
	public void handleNavigationGrid();
	public void handleNavigationCamera();
	public void handleProfileKey();
	public void handleShareKey();
	public void handleCloseKey();

}
