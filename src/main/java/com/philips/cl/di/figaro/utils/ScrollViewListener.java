package com.philips.cl.di.figaro.utils;

import com.philips.cl.di.picasso.customviews.ObservableScrollView;

/**
 * Receives the new and previous scroll offsets of a customviews ObservableScrollView.
 */
public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
