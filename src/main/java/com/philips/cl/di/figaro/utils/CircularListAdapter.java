package com.philips.cl.di.figaro.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the items of another adapter over and over, so the list never reaches an end. Positions
 * wrap around the wrapped adapter's count.
 */
public class CircularListAdapter extends BaseAdapter {

	private final BaseAdapter adapter;

	public CircularListAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	private int toRealPosition(int position) {
		return position % adapter.getCount();
	}

	@Override
	public int getCount() {
		return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(toRealPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(toRealPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(toRealPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(toRealPosition(position), convertView, parent);
	}
}
