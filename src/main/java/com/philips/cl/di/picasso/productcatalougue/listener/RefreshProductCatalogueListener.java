/*
 * Declares a single no-argument callback, refreshProductCatalogue, for implementers to handle.
 */
package com.philips.cl.di.picasso.productcatalougue.listener;

public interface RefreshProductCatalogueListener {
	void refreshProductCatalogue();
}
