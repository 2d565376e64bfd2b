/*
 * Lists the strings in valueList, one text row each, styled as right-aligned light text in a fixed
 * blue with a small right padding. Rows are inflated once and the TextView is cached in a holder
 * set as the row's tag. Each bind only replaces the text.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePersonality;
import com.philips.cl.di.figaro.utils.Fonts;

import java.util.ArrayList;

public class SelectedListAdapter extends BaseAdapter {
	private Context context;
	private PersonalityViewHolder holder;
	public ArrayList<String> valueList;

	public SelectedListAdapter(ArrayList<String> valueList, StyleAdvicePersonality.Type type,
			Context context) {
		this.valueList = valueList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return valueList.size();
	}

	@Override
	public Object getItem(int index) {

		// Returns the position boxed as an Integer, not the string; getView reads the string from
		// valueList directly.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.com_pace_adapter_personalities, null);

			holder = new PersonalityViewHolder();

			holder.text = (TextView) view.findViewById(R.id.tvPersonalities);
			holder.text.setTypeface(Fonts.getCentraleSansLight(context));
			holder.text.setTextColor(Color.parseColor("#7ba4d9"));
			holder.text.setGravity(Gravity.RIGHT);
			// Padding values are in pixels, so the right padding of 10 does not scale with screen
			// density.
			holder.text.setPadding(0, 0, 10, 0);
			view.setTag(holder);

		} else {

			holder = (PersonalityViewHolder) view.getTag();

		}
		String recipe = valueList.get(position);

		holder.text.setText(recipe);
		return view;
	}
}
