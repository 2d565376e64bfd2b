package com.philips.cl.di.picasso.handlers;

import android.animation.Animator;

/**
 * Empty default bodies let subclasses override only the animator events they need.
 */
public abstract class PicassoAnimaterListner implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

}
