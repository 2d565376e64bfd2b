/*
 * Result list entry with type code 5 that holds an Android View click listener; the listener is
 * stored and returned here but never invoked.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import android.view.View;

public class ResultListItemButton extends ResultListItem {
	
	private View.OnClickListener onClickListener;

	public ResultListItemButton(View.OnClickListener onClickListener) {
		super(5);
		this.onClickListener = onClickListener;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

}
