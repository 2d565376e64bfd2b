/*
 * Feeds a ListView with shaving advice result rows from an ordered list of ResultListItem objects.
 * getView stores the row's item in currentItem and passes the view type to PicassoSwitchFactory,
 * and the public getViewType* builders read currentItem, so they rely on getView having set it for
 * the row being built. Each builder either inflates a layout and keeps its child views in a holder
 * stored as the view's tag, or reuses a recycled view and its holder. Article and video rows also
 * load network images, show and update favourite state, and video rows can open an overlay
 * activity.
 */
package com.philips.cl.di.picasso.shavingadvice.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.ShaveAdviceVideoOverlayActivity;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItemAssets;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItem;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemArticle;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemButton;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemHeader;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemVideo;
import com.philips.cl.di.picasso.shavingadvice.util.ImageDownloader;
import com.philips.cl.di.picasso.switchfactory.PicassoSwitchFactory;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.CustomNetworkImageView;

import java.util.ArrayList;

/**
 * Adapter for the ListView showing the shaving advice result list.
 */

@SuppressLint("InflateParams")
public class ResultListAdapter extends BaseAdapter {

	/**
	 * Rows in insertion order; a row's position is its index here and also its item id.
	 */
	private ArrayList<ResultListItem> items = new ArrayList<ResultListItem>();
	private boolean enabled = true;
	private Context context;
	/**
	 * Set by getView for each row; every builder casts it to the item class that matches its
	 * layout, so an item whose getResultType does not match its class makes the cast throw
	 * ClassCastException.
	 */
	private ResultListItem currentItem;
	private LayoutInflater inflater;
	final private String imageUrl = "http://images.shop.example/catalog/product/image/sample-product.jpg";
	private ImageDownloader imageDownloader;
	private final Drawable placeholderDrawable;



	/**
	 * The context supplies the layout inflater and is kept to start the video overlay activity and
	 * to read and update favourites; fragmentTrasition also needs it to be a FragmentActivity.
	 */
	public ResultListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageDownloader = new ImageDownloader(context);
		placeholderDrawable = ContextCompat.getDrawable(context,
                R.drawable.neck_asset_057);

	}

	/**
	 * Each call notifies the list, so adding n items one by one refreshes the list n times.
	 */
	public void addItem(final ResultListItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * ListView reuses a convertView only between rows with the same type, which is what lets each
	 * builder cast getTag() to its own holder class.
	 */
	public int getItemViewType(final int position) {
		return items.get(position).getResultType();
	}

	@Override
	public int getViewTypeCount() {
		// Every getResultType value must lie in 0 to 6 for the list to accept it as a view type.
		return 7;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ResultListItem getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Because addItem only appends, an item's position, and so its id, does not change once it
		// is added.
		return position;
	}

	static class ButtonViewHolder {
		Button button;
	}

	public View getViewTypeImage(final View convertView) {
		View v = convertView;
		v = inflater.inflate(R.layout.com_pace_row_image, null);
		v.setBackgroundColor(Color.WHITE);
		return v;

	}

	static class HeaderViewHolder {
		TextView title;
		ImageView image;

	}

	/**
	 * Reuses the holder from the tag when a view is recycled; the title is parsed as HTML, and the
	 * row and title are painted white on every bind.
	 */
	public View getViewTypeHeader(final View convertView) {
		View v = convertView;
		HeaderViewHolder viewHolder;
		if (null == convertView) {
			v = inflater.inflate(R.layout.com_pace_row_header, null);
			viewHolder = new HeaderViewHolder();
			viewHolder.title = (TextView) v
					.findViewById(R.id.row_header_title);
			viewHolder.image = (ImageView) v
					.findViewById(R.id.row_image);
			v.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) v.getTag();
		}

		final ResultListItemHeader cpItem = (ResultListItemHeader) currentItem;

		viewHolder.title.setText(Html.fromHtml(cpItem.getTitle()));
		viewHolder.title.setBackgroundColor(Color.WHITE);


		if (null != cpItem.getImage()) {
			viewHolder.image.setImageDrawable(cpItem
					.getImage());
		}
		v.setBackgroundColor(Color.WHITE);
        viewHolder.image.setImageDrawable(cpItem
                .getImage());
		return v;
	}

	static class ArticleViewHolder {
		TextView title;
		TextView description;
		com.philips.cl.di.widgets.CustomNetworkImageView image;
		CheckBox heartCheckBox;
		LinearLayout titleLayout;
		LinearLayout textLayout;
	}

	/**
	 * Views are set up once per inflated row and reused through the tag; the white backgrounds are
	 * applied on every bind. When getArticleItem() is null none of the fields are set, so a
	 * recycled view keeps the text, image and listener of the row it last showed.
	 */
	public View getViewTypeArticle(final View convertView) {
		View v = convertView;
		ArticleViewHolder viewHolder;
		if (null == convertView) {

			v = inflater.inflate(R.layout.com_pace_row_article, null);
			viewHolder = new ArticleViewHolder();
			viewHolder.title = (TextView) v
					.findViewById(R.id.row_article_title);
			viewHolder.description = (TextView) v
					.findViewById(R.id.row_article_description);
			viewHolder.image = (CustomNetworkImageView) v
					.findViewById(R.id.row_article_image);
			viewHolder.heartCheckBox = (CheckBox) v
					.findViewById(R.id.row_article_heart);
			viewHolder.titleLayout = (LinearLayout) v
					.findViewById(R.id.row_ll_title);
			viewHolder.textLayout = (LinearLayout) v
					.findViewById(R.id.row_ll_text);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) v.getTag();
		}
		v.setBackgroundColor(Color.WHITE);
		viewHolder.title.setBackgroundColor(Color.WHITE);
		viewHolder.heartCheckBox.setBackgroundColor(Color.WHITE);
		viewHolder.titleLayout.setBackgroundColor(Color.WHITE);
		viewHolder.textLayout.setBackgroundColor(Color.WHITE);

		final ResultListItemArticle article = (ResultListItemArticle) currentItem;
		final ArticleItem articleItem = article.getArticleItem();
		if (null != articleItem) {
			final String imageUrl = articleItem.getPreviewimage();

			viewHolder.title.setText(Html.fromHtml(articleItem.getTitle()));
			viewHolder.description.setText(Html.fromHtml(articleItem.getDescription()));
			viewHolder.description.setBackgroundColor(Color.WHITE);
			// The listener is replaced on every bind and captures this row's articleItem, so
			// toggling a recycled checkbox updates the article now shown, not the earlier one.
			viewHolder.heartCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							PicassoUtility.updateShaveArticleFavourites(articleItem.getUid(),
									articleItem.getTitle(),
									"shaveadvice",
									"ShavingAdviceText",
									"textarticle", isChecked,
									articleItem, context);
						}
					});
			// A null or blank preview URL leaves the image view as it was.
			if (null != imageUrl && !imageUrl.trim().isEmpty()) {
				viewHolder.image.setImageUrl(imageUrl, VolleyController.getImageLoader());
			}
			final String uid = articleItem.getUid();
			// Favourite state is looked up under the "shaveadvice" key that the listener also
			// uses.
			final boolean isFav = PicassoUtility.isFavourited(context,uid, "shaveadvice");
			viewHolder.heartCheckBox.setTag(uid);
			// Because the listener is installed first, setChecked fires it whenever the recycled
			// checkbox's state differs from isFav, which passes isFav to
			// updateShaveArticleFavourites.
			viewHolder.heartCheckBox.setChecked(isFav);
		}
		return v;
	}

	static class VideoViewHolder {
		TextView title;
		com.philips.cl.di.widgets.CustomNetworkImageView image;
		CheckBox heartCheckBox;
		LinearLayout titleLayout;
	}

	/**
	 * Same holder pattern as article rows, but with no description, a portrait image instead of
	 * the preview image, and a tap handler on the image.
	 */
	public View getViewTypeVideo(final View convertView) {
		View v = convertView;
		VideoViewHolder viewHolder;
		if (null == convertView) {
			v = inflater.inflate(R.layout.com_pace_row_video, null);
			viewHolder = new VideoViewHolder();
			viewHolder.title = (TextView) v
					.findViewById(R.id.row_article_title);
			viewHolder.image = (CustomNetworkImageView) v
					.findViewById(R.id.row_article_image);
			viewHolder.heartCheckBox = (CheckBox) v
					.findViewById(R.id.row_article_heart);
			viewHolder.titleLayout = (LinearLayout) v
					.findViewById(R.id.row_ll_title);
			v.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) v.getTag();
		}
		v.setBackgroundColor(Color.WHITE);
		viewHolder.title.setBackgroundColor(Color.WHITE);
		viewHolder.heartCheckBox.setBackgroundColor(Color.WHITE);
		viewHolder.titleLayout.setBackgroundColor(Color.WHITE);

		final ResultListItemVideo article = (ResultListItemVideo) currentItem;
		final ArticleItem articleItem = article.getArticleItem();
		if (null != articleItem) {

			viewHolder.title.setText(Html.fromHtml(articleItem.getTitle()));

			viewHolder.heartCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							PicassoUtility.updateShaveArticleFavourites(articleItem.getUid(),
									articleItem.getTitle(),
									"shaveadvice",
									"ShavingAdviceVideo",
									"videoarticle", isChecked,
									articleItem, context);
						}
					});
			final String uid = articleItem.getUid();
			final boolean isFav = PicassoUtility.isFavourited(context,uid, "shaveadvice");
			viewHolder.heartCheckBox.setTag(uid);
			viewHolder.heartCheckBox.setChecked(isFav);
			final String imageUrl = articleItem.getPortraitimage();
			if (null != imageUrl && !imageUrl.trim().isEmpty()) {
				viewHolder.image.setImageUrl(imageUrl, VolleyController.getImageLoader());
			}

			// getAssets() must be non-empty and its first entry must be an ArticleItemAssets, or
			// get(0) or the cast throws while the row is built.
			final String youtubeId = ((ArticleItemAssets) articleItem.getAssets().get(0))
					.getYoutubeid();
			// A tap opens the overlay only when the first asset has a non-blank YouTube id;
			// otherwise the listener is cleared, so a recycled image cannot open the video of the
			// row it showed before.
			if (null != youtubeId && !youtubeId.trim().isEmpty()) {
				viewHolder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startVideoOverlay(articleItem);
					}
				});
			} else {
				viewHolder.image.setOnClickListener(null);
			}

		}
		return v;
	}

	/**
	 * Separator rows carry no data, so a recycled view is returned unchanged.
	 */
	public View getViewTypeSectionSeperator(final View convertView) {
		View v = convertView;

		if (null == convertView) {
			v = inflater.inflate(R.layout.com_pace_row_separator, null);

		}
		return v;
	}

	public View getViewTypeCellSeperator(final View convertView) {
		View v = convertView;

		if (null == convertView) {
			v = inflater.inflate(R.layout.com_pace_row_cell_separator, null);

		}
		return v;
	}

	/**
	 * The click listener comes from the item and is set again on every bind, so a recycled button
	 * runs the handler of the row it now shows.
	 */
	public View getViewTypeButton(final View convertView) {
		View v = convertView;
		ButtonViewHolder viewHolder;

		if (null == convertView) {
			v = inflater.inflate(R.layout.com_pace_row_button, null);
			viewHolder = new ButtonViewHolder();
			viewHolder.button = (Button) v
					.findViewById(R.id.button_restart_quiz);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ButtonViewHolder) v.getTag();
		}

		final ResultListItemButton cpItem = (ResultListItemButton) currentItem;
		viewHolder.button.setOnClickListener(cpItem.getOnClickListener());

		return v;

	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		View v = convertView;
		int viewType = getItemViewType(position);
		// Must run before the factory call, since the builders read currentItem rather than taking
		// the item as an argument.
		currentItem = getItem(position);
		// the row view is built by the switch factory according to the view type
		v = PicassoSwitchFactory.triggerResultListAdapterGetView(v, this, viewType);
		return v;

	}

	/**
	 * putExtra has no Object overload, so ArticleItem must be Serializable or Parcelable to pass
	 * it under "styleModelKey".
	 */
	private void startVideoOverlay(ArticleItem item) {
		Intent intent = new Intent(context,
				ShaveAdviceVideoOverlayActivity.class);
		intent.putExtra("styleModelKey", item);
		context.startActivity(intent);
	}

	/**
	 * Adds the fragment to container id with fade animations; backStackString becomes the fragment
	 * tag, and the transaction is not put on the back stack. Any exception, including the
	 * ClassCastException thrown when the context is not a FragmentActivity, is printed and the
	 * method returns normally.
	 */
	public void fragmentTrasition(int id, Fragment fragment,
			String backStackString) {
		try {
			FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
					.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			fragmentTransaction.setCustomAnimations(R.anim.fade_in,
					R.anim.fade_out);
			fragmentTransaction.add(id, fragment, backStackString);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
