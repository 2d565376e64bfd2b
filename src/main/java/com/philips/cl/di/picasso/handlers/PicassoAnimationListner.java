package com.philips.cl.di.picasso.handlers;

import android.view.animation.Animation;

/**
 * Empty default bodies let subclasses override only the view animation events they need.
 */
public abstract class PicassoAnimationListner implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
