package com.philips.cl.di.picasso.utils;

import android.view.animation.Interpolator;

/**
 * The easing of the home screen's slides and page changes: fast at first, slowing to a stop
 * (cubic ease-out).
 */
public class HomeAnimationInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float remaining = 1f - input;
        return 1f - remaining * remaining * remaining;
    }
}
