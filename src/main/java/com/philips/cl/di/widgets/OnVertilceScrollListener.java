package com.philips.cl.di.widgets;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView's scrolls into four events: reached the top, reached the bottom, else
 * scrolled up or down. Subclasses override the ones they need.
 */
public class OnVertilceScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (!recyclerView.canScrollVertically(-1)) {
			onScrolledToTop();
		} else if (!recyclerView.canScrollVertically(1)) {
			onScrolledToBottom();
		} else if (dy < 0) {
			onScrolledUp();
		} else if (dy > 0) {
			onScrolledDown();
		}
	}

	public void onScrolledUp() {
	}

	public void onScrolledDown() {
	}

	public void onScrolledToTop() {
	}

	public void onScrolledToBottom() {
	}
}
