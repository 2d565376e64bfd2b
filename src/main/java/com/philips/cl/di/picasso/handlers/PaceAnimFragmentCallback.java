/*
 * Animation callback with empty start, end and repeat hooks; subclasses override only those they
 * need.
 */
package com.philips.cl.di.picasso.handlers;

public abstract class PaceAnimFragmentCallback {

	public void onAnimationStarted() {

	}

	public void onAnimationEnded() {

	}

	public void onAnimationRepeated() {

	}

}
