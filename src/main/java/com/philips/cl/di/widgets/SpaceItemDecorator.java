package com.philips.cl.di.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the given space (in px) on every side of each item, so neighbouring items of the grid
 * stand the whole space apart.
 */
public class SpaceItemDecorator extends RecyclerView.ItemDecoration {

	private final int halfSpace;

	public SpaceItemDecorator(int space, Context context) {
		halfSpace = space / 2;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
