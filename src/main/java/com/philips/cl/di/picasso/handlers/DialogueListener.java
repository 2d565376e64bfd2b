/*
 * Listener contract with a single method, on_OKClick, for OK clicks.
 */
package com.philips.cl.di.picasso.handlers;

public interface DialogueListener {
	public void on_OKClick();
}
