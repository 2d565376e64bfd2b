/*
 * Callback contract with a single method, which a listener implements to be told that a save was
 * requested.
 */
package com.philips.cl.di.picasso.fragments;

public interface StyleGallerySaveScreenCallBack {
	void onRequestForSave();
}
