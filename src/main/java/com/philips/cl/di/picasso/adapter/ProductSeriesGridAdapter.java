/*
 * Fills a grid with one cell per product series, taken from a map of series name to products. Each
 * cell is titled by the series name and shows the image of the series' first product. Positions
 * follow an array of the map's keys taken once at construction, so the order is the HashMap's
 * iteration order. An odd number of series gets one blank, disabled filler cell at index
 * seriesMap.size(). Cell views are cached in a SeriesViewHolder together with the original
 * background.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.widgets.VolleyImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProductSeriesGridAdapter extends BaseAdapter {
	private SeriesViewHolder holder = null;
	private Context context;
	private LayoutInflater inflater;
	private HashMap<String, List<Product>> seriesMap = null;
	private Set<String> keys = null;
	/**
	 * A snapshot of the key set. getItem and getView index into it by position, so it must match
	 * seriesMap at every non-filler position.
	 */
	Object[] keyArray = null;

	public ProductSeriesGridAdapter(Context context,
			HashMap<String, List<Product>> seriesMap) {

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.seriesMap = seriesMap;
		keys = this.seriesMap.keySet();
		keyArray = keys.toArray();
	}

	@Override
	public int getCount() {
		// For example, 3 series give 4 cells, the last one being the filler at index 3.
		return (seriesMap.size() % 2 == 0) ? seriesMap
				.size() : seriesMap.size() + 1;
	}

	@Override
	public List<Product> getItem(int position) {
		// Returns the product list of the series at that key, or null for the filler.
		return (seriesMap.size() == position) ? null : seriesMap.get((String) keyArray[position]);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.com_pace_product_category_item,
					parent, false);
			holder = new SeriesViewHolder();

			holder.title = (TextView) view.findViewById(R.id.tvCategoryName);
			holder.title.setTypeface(Fonts.getCentraleSansBold(context));
			holder.image = (VolleyImageView) view
					.findViewById(R.id.vivProduct_image);

			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.pbImage_loader);

			holder.progressBar.setVisibility(View.VISIBLE);
			holder.background = view.getBackground();

			view.setTag(holder);

		} else {

			holder = (SeriesViewHolder) view.getTag();
		}

		// The filler cell is cleared and disabled; the disabled state marks it for the restore
		// step below.
		if (seriesMap.size() == position) {

			view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			holder.progressBar.setVisibility(View.GONE);
			holder.title.setText("");
			holder.image.setImageUrl(null, VolleyController.getImageLoader());
			view.setTag(holder);
			view.setEnabled(false);

		} else {
			// When a former filler is reused, the background saved at inflation is restored.
			if (!view.isEnabled()) {
				view.setBackgroundDrawable(holder.background);
				view.setEnabled(true);
				holder.progressBar.setVisibility(View.VISIBLE);
			}
			holder.image.setTag(holder.progressBar);
			String key = (String) keyArray[position];
			// Each series list needs at least one product. Its first image URL is used as is, with
			// no size parameters.
			holder.image.setImageUrl(seriesMap.get(key).get(0).getImageURL(),
					VolleyController.getImageLoader());

			holder.title.setText(key);
		}

		return view;
	}

	class SeriesViewHolder {

		TextView title;

		ProgressBar progressBar;
		VolleyImageView image;
		Drawable background;

	}

	/**
	 * The grid checks this because areAllItemsEnabled returns false; the filler reports false.
	 */
	@Override
	public boolean isEnabled(int position) {

		if (seriesMap.size() == position) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}
}
