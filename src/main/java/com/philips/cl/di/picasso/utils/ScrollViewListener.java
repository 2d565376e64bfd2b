/*
 * Callback interface taking an ObservableScrollView with its new and previous scroll offsets.
 */
package com.philips.cl.di.picasso.utils;

import com.philips.cl.di.picasso.productcatalougue.view.ObservableScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
