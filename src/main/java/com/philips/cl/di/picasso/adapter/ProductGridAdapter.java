/*
 * Fills a grid with SubCategorization cells, each showing a name and a sized image. When the
 * number of categories is odd, one blank, disabled cell is added at index categories.size(), so
 * the count is always even; getItem, getView and isEnabled each test for that index. Cells are
 * inflated once and their views cached in a CategoryViewHolder kept as the view's tag. The holder
 * also keeps the cell's original background, so a recycled blank cell can be restored.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.model.ProductGroup.SubCategorization;
import com.philips.cl.di.widgets.VolleyImageView;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	private CategoryViewHolder holder = null;
	private Context context;
	private LayoutInflater inflater;
	int itemWidth, itemHeight;
	private List<SubCategorization> categories;

	public ProductGridAdapter(Context context,
			List<SubCategorization> categories) {

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categories = categories;
		itemWidth = context.getResources().getDimensionPixelSize(
				R.dimen.productHelpItemGridWidth);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.productHelpItemGridHeight);
	}

	@Override
	public int getCount() {
		// An odd size is rounded up: 5 categories give 6 cells with index 5 as the filler, 4 give
		// 4, and an empty list gives 0.
		return (categories.size() % 2 == 0) ? categories
				.size() : categories.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the filler cell.
		return (categories.size() == position) ? null : categories
				.get(position);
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

			holder = new CategoryViewHolder();

			holder.title = (TextView) view.findViewById(R.id.tvCategoryName);
			holder.title.setTypeface(Fonts.getCentraleSansBold(context));
			holder.image = (VolleyImageView) view
					.findViewById(R.id.vivProduct_image);

			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.pbImage_loader);
			// The background is saved before any change, so the filler branch can replace it and a
			// later bind can put it back.
			holder.background = view.getBackground();

			view.setTag(holder);

		} else {

			holder = (CategoryViewHolder) view.getTag();
		}
		// The filler cell gets a white background, no spinner, no text and no image. It is
		// disabled, which marks it as the filler when the view is recycled.
		if (categories.size() == position) {

			view.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.progressBar.setVisibility(View.GONE);
			holder.title.setText("");
			holder.image.setImageUrl(null, VolleyController.getImageLoader());
			view.setTag(holder);
			view.setEnabled(false);

		} else {
			String imageUrl = categories.get(position).getImageURL() + "?wid="
					+ itemWidth + "&hei=" + itemHeight;
			// A disabled view here was last used as the filler, so its background, spinner and
			// enabled state are restored before it is reused.
			if (!view.isEnabled()) {
				view.setBackgroundDrawable(holder.background);
				holder.progressBar.setVisibility(View.VISIBLE);
				view.setEnabled(true);
			}
			holder.image.setImageUrl(imageUrl,
					VolleyController.getImageLoader());

			holder.image.setTag(holder.progressBar);
			holder.title.setText(categories.get(position).getName());
		}
		return view;
	}

	class CategoryViewHolder {

		TextView title;

		ProgressBar progressBar;
		VolleyImageView image;
		Drawable background;

	}
	/**
	 * Together with areAllItemsEnabled returning false, this keeps the filler cell from being
	 * selected or clicked.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		if(categories.size() == position)
		{
			return false;
		}
		else{
			return true;
		}
	}
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

}
