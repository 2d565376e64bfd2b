/*
 * Backs the side menu list with titles from a string array resource. One clicked position is drawn
 * highlighted, and the explore entry shows a badge with the number of new articles, which comes
 * from ArticleHelper. Rows reuse a holder kept in the view tag.
 */
package com.philips.cl.di.picasso.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.figaro.utils.Fonts;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private String[] menuTitles;
	private LabelViewHolder viewHolder;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int clickedPosition=-1;

	@SuppressLint("Recycle")
	public MenuAdapter(Context context) {
		super();
		this.context = context;
		this.menuTitles = this.context.getResources().getStringArray(
				R.array.hamburger_menu_array);
	}

	@Override
	public int getCount() {
		return menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the title.
		return position;
	}

	/**
	 * Only stores the value. The caller must call notifyDataSetChanged for the highlight to move.
	 */
	public void setClickedPosition(int position){
		clickedPosition=position;

	}

	public int getClickedPosition(){
		return clickedPosition;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflator.inflate(R.layout.com_pace_drawer_list_item,
					null);
			viewHolder = new LabelViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tvMenuTitle);
			viewHolder.titleView.setTypeface(Fonts.getCentraleSansLight(context));
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.llInspirationGallery);
			viewHolder.valueView = (TextView) convertView
					.findViewById(R.id.subMenuArticleBatchTV);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LabelViewHolder) convertView.getTag();
		}

		// Both branches set the text, the colour and the background, so a recycled row never keeps
		// another row's highlight.
		if (clickedPosition == position) {
			viewHolder.titleView.setTextColor(Color.WHITE);
			viewHolder.titleView.setText(menuTitles[position]);
			viewHolder.layout.setBackgroundResource(R.color.hamburgerMenuSelected);
		} else {
			viewHolder.titleView.setText(menuTitles[position]);
			viewHolder.layout.setBackgroundResource(R.color.hamburgerMenuDefault);
			viewHolder.titleView.setTextColor(Color.parseColor("#B2C7E5"));
		}

		// The count is read again for every row, so a refresh shows the current value.
		int size = ArticleHelper.getInstance().getNewArticlesSize();
		// Badge with the count of new articles on the explore entry
		if (menuTitles[position].equals(context
				.getString(R.string.fg_leftmenu_explore)) && size > 0) {
			viewHolder.valueView.setVisibility(View.VISIBLE);
			viewHolder.valueView.setText(String.valueOf(size));

		}else {
			viewHolder.valueView.setVisibility(View.GONE);
			viewHolder.valueView.setText("");
		}
		return convertView;
	}
}
