package com.philips.cl.di.figaro.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a screen's drawables when its view is torn down, so their bitmaps can be collected.
 */
public class MemoryOptimizer {

	private static final MemoryOptimizer instance = new MemoryOptimizer();

	private MemoryOptimizer() {
	}

	public static MemoryOptimizer getInstance() {
		return instance;
	}

	/**
	 * Detaches the background and image drawables of the view and all its descendants, then
	 * removes the children of every group (adapter views keep theirs, which they own).
	 */
	public void unbindDrawablesAndRemoveAllViews(View view) {
		if (view == null) {
			return;
		}
		Drawable background = view.getBackground();
		if (background != null) {
			background.setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			imageView.setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawablesAndRemoveAllViews(group.getChildAt(i));
			}
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
