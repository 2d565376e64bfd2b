/*
 * Shows a list of Product rows with the title, the CTN and an image requested at the style grid's
 * pixel sizes. Rows are inflated once and their views cached in a ProductItemViewHolder set as the
 * row's tag. Every bind then rewrites the texts, the image tag and the image request.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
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

import java.util.ArrayList;

public class ProductListItemAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the last row bound; each getView call overwrites it.
	 */
	private ProductItemViewHolder holder;
	int itemWidth, itemHeight;
	private Context context;
	private ArrayList<Product> products;

	public ProductListItemAdapter(Context context, ArrayList<Product> list) {
		this.context = context;
		products = list;
		// Pixel sizes are read once here and appended to every image URL.
		itemWidth = context.getResources().getDimensionPixelSize(
				R.dimen.styleItemGridWidth);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.styleItemGridHeight);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int index) {

		return products.get(index);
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
			view = inflater.inflate(
					R.layout.com_pace_product_list_item, null);

			holder = new ProductItemViewHolder();

			holder.nameText = (TextView) view
					.findViewById(R.id.tvProductName);
			// The three text views get the regular font only when the row is created; recycled
			// rows keep it.
			holder.nameText.setTypeface(Fonts.getCentraleSansRegular(context
					));
			holder.modelTitleText = (TextView) view
					.findViewById(R.id.tvProductModelTitle);
			holder.modelTitleText.setTypeface(Fonts
					.getCentraleSansRegular(context
				));

			holder.ctnText = (TextView) view
					.findViewById(R.id.tvProductModel);
			holder.ctnText.setTypeface(Fonts
					.getCentraleSansRegular(context
				));
			holder.image = (VolleyImageView) view
					.findViewById(R.id.vivProduct_image);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.pbImage_loader);

			// Shown only when a row is created; later binds do not reset it.
			holder.progressBar.setVisibility(View.VISIBLE);

			view.setTag(holder);

		} else {

			holder = (ProductItemViewHolder) view.getTag();

		}
		// Tags the image view with this row's own progress bar before the request is made.
		holder.image.setTag(holder.progressBar);
		holder.nameText.setText(products.get(position)
				.getProductTitle());
		holder.ctnText.setText(products.get(position)
				.getCtn());
		// For example, with dimensions of 300 and 200 pixels, "img.jpg" becomes
		// "img.jpg?wid=300&hei=200".
		String imageUrl = products.get(position).getImageURL()
				+ "?wid=" + itemWidth + "&hei=" + itemHeight;
		holder.image.setImageUrl(imageUrl,VolleyController.getImageLoader());

		return view;

	}

	class ProductItemViewHolder {

		public TextView nameText;
		private TextView modelTitleText;
		public TextView ctnText;
		public VolleyImageView image;

		ProgressBar progressBar;
	}

}
