/*
 * Shows the user's saved favorites of several kinds (beard style, shave guide, barber tip, shave
 * advice, article) in one shared row layout, showing or hiding parts of it for each kind. getView
 * finds or reuses a row holder, then picks a bind method from the model's type string. Each bind
 * method sets visibility, text and image URLs, and attaches a heart checkbox listener that writes
 * the favorite state through PicassoUtility. A click on the primary layout goes through openItem,
 * which uses the same type strings to push a fragment or start an activity. The open paths that
 * cast the context need it to be a SlidePannelActivity.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.ShaveAdviceVideoOverlayActivity;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFavoritesFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.FavoriteModel;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.FileUtil;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.CustomNetworkImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdapter {
	Context context;
	/**
	 * Backing list, replaced as a whole by addItem. Rows show it back to front through getItem.
	 */
	private ArrayList<FavoriteModel> items = new ArrayList<FavoriteModel>();
	/**
	 * Holder of the row being bound. getView sets it before calling any bind method, and the bind
	 * methods write only to this field, so they are only valid when called from getView.
	 */
	ItemViewHolder viewHolder = null;

	public FavoritesAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	// Items are listed in reverse order of the backing list
	@Override
	public FavoriteModel getItem(int position) {
		// Reverses the index: with 5 items, position 0 reads index 4 and position 4 reads index 0.
		return items.get((getCount() -position -1));
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, not favorite ids, so they shift whenever the list changes.
		return position;
	}

	/**
	 * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller must
	 * refresh the list afterwards.
	 */
	public void addItem(final ArrayList<FavoriteModel> value) {
		this.items = value;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches every child lookup once. The fonts are set here
		// because they do not change from item to item.
		if (convertView == null) {		
			LayoutInflater viewInflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = viewInflator.inflate(R.layout.com_pace_favorite_list_item, null);
			viewHolder = new ItemViewHolder();

			viewHolder.primaryLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_layout1));
			viewHolder.secondaryLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_layout2));
			viewHolder.rootView = convertView.findViewById(R.id.shave_article_divider);
			viewHolder.primaryCheckBox = ((CheckBox) convertView
					.findViewById(R.id.cb_favoriteheart));

			viewHolder.secondaryCheckBox = ((CheckBox) convertView.findViewById(R.id.cb_barbertipfavoriteheart));

			viewHolder.titleView = ((TextView) convertView
					.findViewById(R.id.tv_favorite_title));
			viewHolder.subtitleView = ((TextView) convertView
					.findViewById(R.id.tv_favorite_desc));
			viewHolder.titleView.setTypeface(Fonts.getCentraleSansBold(context));
			viewHolder.subtitleView.setTypeface(Fonts.getCentraleSansLight(context));
			

			viewHolder.valueView = ((TextView) convertView
					.findViewById(R.id.tv_favorite_barberheader));
			viewHolder.detailView = ((TextView) convertView
					.findViewById(R.id.tv_favorite_barberdesc));
			viewHolder.valueView.setTypeface(Fonts.getCentraleSansBold(context));
			viewHolder.detailView.setTypeface(Fonts.getCentraleSansLight(context));

			viewHolder.firstImage = ((CustomNetworkImageView) convertView
					.findViewById(R.id.iv_favorite_image));

			viewHolder.secondImage = ((CustomNetworkImageView) convertView
					.findViewById(R.id.iv_favorite_video));
			viewHolder.thirdImage = ((CustomNetworkImageView) convertView
					.findViewById(R.id.iv_favorite_shave));

			// The holder rides on the view, so a recycled row skips the findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The position goes through the reversed getItem, so the model is taken from the end of
		// the backing list.
		final FavoriteModel model = getItem(position);
		// A null model leaves the recycled row showing whatever it showed before.
		if (model != null) {

			// Type matching ignores case, and each type has its own if. A type that matches none
			// of them binds nothing, so the row keeps its previous content.
			if (model.getType().equalsIgnoreCase(
					"beardstyle")) {
				bindBeardStyle(model);

			}

			if (model.getType().equalsIgnoreCase(
					"shaveguide")) {
				bindShaveGuide(model);

			}

			if (model.getType().equalsIgnoreCase(
					"barbertip")) {
				bindBarberTip(model);
			}

			if (model.getType().equalsIgnoreCase(
					"shaveadvice")) {
				bindShaveAdvice(model);
			}

			if (model.getType().equalsIgnoreCase(
					"Article")) {
				bindArticle(model);
			}


			// The listener is replaced on every bind, so a reused row opens its current model
			// rather than the one it showed before.
			viewHolder.primaryLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openItem(model, viewHolder.firstImage);

				}
			});

		}

		return convertView;

	}
	
	/**
	 * Dispatches on the same type strings as getView. There is no barbertip branch, and
	 * shaveadvice opens something only when the tag is videoarticle.
	 */
	private void openItem(FavoriteModel model,ImageView imgView ) {
		if (model.getType().equalsIgnoreCase(
				"beardstyle")) {
			Object styleObject = model.getItem();
			if (styleObject instanceof StylePreviewModel) {
				StylePreviewModel dataObj = (StylePreviewModel) styleObject;
				try {
					// Any exception from opening the gallery is caught and dropped, so a failed
					// open leaves the list unchanged.
					openStyleGallery(dataObj.getUid());
				} catch (Exception e) {

				}
			}

		}

		if (model.getType().equalsIgnoreCase(
				"shaveguide")) {
			Object styleObject = model.getItem();
			if (styleObject instanceof ShaveTutorialPreviewModel) {
				ShaveTutorialPreviewModel dataObj = (ShaveTutorialPreviewModel) styleObject;
				openShavingTips(dataObj.getmShavingTitle());
			}

		}
		if (model.getType().equalsIgnoreCase(
				"shaveadvice")) {
			

			if (model.getTag().equalsIgnoreCase("videoarticle")) {
				Object object = model.getItem();
				if (object instanceof ArticleItem) {
					ArticleItem articleItem = (ArticleItem) object;
					openShaveVideo(articleItem);
				}
				
			}
		}
		
		if (model.getType().equalsIgnoreCase(
				"Article")) {
			openArticleOverlay(model, imgView);

		}
	}
	
	/**
	 * The shaving title is passed under the "styleuid" key, together with the favorites tag as the
	 * previous fragment. The fragment is stacked with the flag false, while the style gallery uses
	 * true.
	 */
	private void openShavingTips(String key) {

		BaseStackFragment fragment = FragmentFactory
				.getFragment(ShavingTipsBaseFragment.TAG);
		Bundle bundle = new Bundle();
		bundle.putString("styleuid", key);
		bundle.putString(BaseStackFragment.PREVIOUS_FRAGMENT,
				UserProfileFavoritesFragment.TAG);
		fragment.setArguments(bundle);
		// Throws ClassCastException if the adapter was built with any context other than
		// SlidePannelActivity.
		SlidePannelActivity activity = (SlidePannelActivity) context;
		activity.getFragmentStack().addFragmentToStack(
				ShavingTipsBaseFragment.TAG, fragment, false);

	}

	private void openArticleOverlay(FavoriteModel model, ImageView imgView) {
		Object object = model.getItem();
		if (object instanceof Article) {
			Article article = (Article) object;
			// The literal "explore" is passed as the overlay's third argument, and null is passed
			// as its second.
			String errorContent = "explore";

			SlidePannelActivity activity = (SlidePannelActivity) context;

			activity.displayArticleOverlay(article, null, errorContent);

		}
	}
	
	/**
	 * Loads the serialized photo data stored next to the captured image, then opens the style
	 * gallery with it. If loading fails, the gallery still opens with a null photo.
	 */
	private void openStyleGallery(String styleKey) throws Exception {

		Photo photo = null;
		String path = Utility
				.getCapturedImagePath(context.getApplicationContext());
		if (null != path) {
			// Swaps the extension: "/d/capture.jpg" becomes "/d/capture.txt". A path with no dot
			// makes substring throw, and openItem's catch absorbs that.
			String strFilePath = path.substring(0, path.lastIndexOf("."))
					+ ".txt";
			try {
				// Deserialisation failures are printed and not thrown, so photo stays null.
				photo = SerializeController.deserialiseFLDdata(strFilePath);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		BaseStackFragment fragment = FragmentFactory
				.getFragment(StyleGalleryBaseFragment.TAG);
		Bundle bundle = new Bundle();
		bundle.putString("styleuid", styleKey);
		bundle.putSerializable("photo", photo);
		fragment.setArguments(bundle);
		SlidePannelActivity activity = (SlidePannelActivity) context;
		activity.getFragmentStack().addFragmentToStack(
				StyleGalleryBaseFragment.TAG, fragment, true);

	}
	
	private void openShaveVideo(ArticleItem articleItem) {

		// The whole ArticleItem is sent as the extra under "styleModelKey".
		Intent intent = new Intent(context, ShaveAdviceVideoOverlayActivity.class);
		intent.putExtra("styleModelKey", articleItem);

		context.startActivity(intent);

	}
	
	/**
	 * An article shows only the first image and the title in the primary layout. The subtitle, the
	 * other images and the divider are hidden.
	 */
	private void bindArticle(final FavoriteModel model) {
		Object itemObject = model.getItem();
		if (itemObject instanceof Article) {
			Article article = (Article) itemObject;

			viewHolder.secondImage.setVisibility(View.GONE);
			viewHolder.thirdImage.setVisibility(View.GONE);
			viewHolder.subtitleView.setVisibility(View.GONE);
			viewHolder.firstImage.setVisibility(View.VISIBLE);
			viewHolder.rootView.setVisibility(View.GONE);

			viewHolder.primaryLayout.setVisibility(View.VISIBLE);
			viewHolder.secondaryLayout.setVisibility(View.GONE);

			String image = article.getImageUrl();
			// Only spaces are encoded: "a b.jpg" becomes "a%20b.jpg". Other characters pass
			// through unchanged.
			image=image.replaceAll(" ", "%20");
			viewHolder.firstImage.setImageUrl(image,
					VolleyController.getImageLoader());
			viewHolder.firstImage.setDrawingCacheEnabled(true);
			viewHolder.firstImage.buildDrawingCache(true);
			viewHolder.titleView.setText(model.getTitle());

		}
		
		// The listener is replaced before setChecked below. setChecked fires it when the recycled
		// box's state differs, which writes this model's stored state back for this model and not
		// for the row's previous one.
		viewHolder.primaryCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						PicassoUtility.updateShaveArticleFavourites(
								model.getId(), model.getTitle(),
								model.getType(), model.getType(),
								model.getTag(), isChecked, model.getItem(), context);

					}

				});
		// The stored state is looked up by id with a fixed type string, not with model.getType().
		boolean isFavorited = PicassoUtility.isFavourited(context,
				model.getId(), "Article");
		// The checkbox tag holds the favorite id of the row now bound.
		viewHolder.primaryCheckBox.setTag(model.getId());
		viewHolder.primaryCheckBox.setChecked(isFavorited);
	}
	
	/**
	 * The tag chooses the layout. textarticle shows the third image, the subtitle and the divider.
	 * videoarticle shows the second image. Any other tag leaves those views as the recycled row
	 * had them.
	 */
	private void bindShaveAdvice(final FavoriteModel model) {
		
		viewHolder.primaryLayout.setVisibility(View.VISIBLE);
		viewHolder.secondaryLayout.setVisibility(View.GONE);
		
		Object itemObject = model.getItem();
		if (itemObject instanceof ArticleItem) {
			ArticleItem articleItem = (ArticleItem) itemObject;

			if (model.getTag().equalsIgnoreCase(
					"textarticle")) {

				viewHolder.secondImage.setVisibility(View.GONE);
				viewHolder.thirdImage.setVisibility(View.VISIBLE);
				viewHolder.firstImage.setVisibility(View.GONE);
				viewHolder.rootView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText(model.getTitle());
				viewHolder.subtitleView.setText(articleItem.getDescription());
				viewHolder.subtitleView.setVisibility(View.VISIBLE);
				String image = articleItem.getPreviewimage();
				// A null or blank URL skips setImageUrl, so the image view keeps whatever it last
				// loaded.
				if (image != null && !image.trim().isEmpty()) {
					
					viewHolder.thirdImage.setImageUrl(image,
							VolleyController.getImageLoader());

				}

			} else if (model.getTag().equalsIgnoreCase(
					"videoarticle")) {
				viewHolder.subtitleView.setVisibility(View.GONE);
				viewHolder.thirdImage.setVisibility(View.GONE);
				viewHolder.secondImage.setVisibility(View.VISIBLE);
				viewHolder.rootView.setVisibility(View.GONE);
				viewHolder.firstImage.setVisibility(View.GONE);
				viewHolder.titleView.setText(model.getTitle());
				
				
				String image = articleItem.getPortraitimage();
				if (image != null && !image.trim().isEmpty()) {

					viewHolder.secondImage.setImageUrl(image,
							VolleyController.getImageLoader());

				}
			}

		}
		
		viewHolder.primaryCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						// The type passed when saving comes from the tag: videoarticle gives
						// "ShavingAdviceVideo", and any other tag gives "ShavingAdviceText".
						String fromType="";
						if (model.getTag().equalsIgnoreCase(
								"videoarticle")) {
							fromType="ShavingAdviceVideo";
						} else {
							fromType="ShavingAdviceText";
						}

						PicassoUtility.updateShaveArticleFavourites(
								model.getId(), model.getTitle(),
								model.getType(), fromType,
								model.getTag(), isChecked, model.getItem(), context);

					}

				});
		boolean isFavorited = PicassoUtility.isFavourited(context,
				model.getId(), "shaveadvice");
		viewHolder.primaryCheckBox.setTag(model.getId());
		viewHolder.primaryCheckBox.setChecked(isFavorited);

	}
	
	/**
	 * Barber tips use the secondary layout and the secondary checkbox, and the title goes into
	 * detailView. The primary click listener therefore sits on a hidden layout.
	 */
	private void bindBarberTip(final FavoriteModel model) {

		viewHolder.secondaryLayout.setVisibility(View.VISIBLE);

		viewHolder.primaryLayout.setVisibility(View.GONE);

		viewHolder.rootView.setVisibility(View.GONE);
		viewHolder.detailView.setText(model.getTitle());

		viewHolder.secondaryCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {

						// Saves with a null tag and a null item payload, unlike the other kinds.
						PicassoUtility.updateShaveArticleFavourites(
								model.getId(), model.getTitle(),
								model.getType(), model.getType(), null,
								isChecked, null, context);

					}
				});

		boolean isFavorited = PicassoUtility.isFavourited(context,
				model.getId(), "barbertip");
		viewHolder.secondaryCheckBox.setTag(model.getId());
		viewHolder.secondaryCheckBox.setChecked(isFavorited);
	}
	
	/**
	 * A beard style shows the first image and the title. The image comes from the style's fifth
	 * path, without its query string.
	 */
	private void bindBeardStyle(final FavoriteModel model) {
		viewHolder.secondaryLayout.setVisibility(View.GONE);
		viewHolder.thirdImage.setVisibility(View.GONE);
		viewHolder.rootView.setVisibility(View.GONE);
		viewHolder.subtitleView.setVisibility(View.GONE);
		viewHolder.primaryLayout.setVisibility(View.VISIBLE);
		viewHolder.secondImage.setVisibility(View.GONE);
		viewHolder.firstImage.setVisibility(View.VISIBLE);

		Object styleObject = model.getItem();

		if (styleObject instanceof StylePreviewModel) {
			StylePreviewModel dataObj = (StylePreviewModel) styleObject;
			String getImg = dataObj.getmStyleImagePathFive();
			// Drop the query part of the image URL
			String[] imgArray = getImg.split("\\?");
			
			String defaultImg = "default_" + model.getId();
			@SuppressWarnings("unused")
			int rid = context.getResources().getIdentifier(defaultImg,
					"drawable", context.getPackageName());

			viewHolder.firstImage.setImageUrl(imgArray[0],
					VolleyController.getImageLoader());

		}
		viewHolder.titleView.setText(model.getTitle());
		viewHolder.primaryCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							final CompoundButton buttonView,
							final boolean isChecked) {

						// Saves with "Style" as the type passed when saving and no tag.
						PicassoUtility.updateShaveArticleFavourites(
								model.getId(), model.getTitle(),
								model.getType(), "Style", null, isChecked,
								model.getItem(), context);

					}
				});

		boolean isFavorited = PicassoUtility.isFavourited(context,
				model.getId(), "beardstyle");
		viewHolder.primaryCheckBox.setTag(model.getId());
		viewHolder.primaryCheckBox.setChecked(isFavorited);
	}

	/**
	 * Same layout as a beard style, but the image comes from the tutorial's first image path, and
	 * the item is saved with "ShavingTip".
	 */
	private void bindShaveGuide(final FavoriteModel model) {
		viewHolder.secondaryLayout.setVisibility(View.GONE);
		viewHolder.thirdImage.setVisibility(View.GONE);
		viewHolder.subtitleView.setVisibility(View.GONE);
		viewHolder.rootView.setVisibility(View.GONE);

		viewHolder.primaryLayout.setVisibility(View.VISIBLE);
		viewHolder.secondImage.setVisibility(View.GONE);
		viewHolder.firstImage.setVisibility(View.VISIBLE);

		Object styleObject = model.getItem();

		if (styleObject instanceof ShaveTutorialPreviewModel) {
			ShaveTutorialPreviewModel dataObj = (ShaveTutorialPreviewModel) styleObject;

			// The query string is dropped from this URL in the same way as in bindBeardStyle.
			String getImg = dataObj.getmShaveImagePathOne();
			// Drop the query part of the image URL
			String[] imgArray = getImg.split("\\?");
			
			String defaultImg = "default_" + model.getId();
			@SuppressWarnings("unused")
			int rid = context.getResources().getIdentifier(defaultImg,
					"drawable", context.getPackageName());

			viewHolder.firstImage.setImageUrl(imgArray[0],
					VolleyController.getImageLoader());

		}
		viewHolder.titleView.setText(model.getTitle());
		viewHolder.primaryCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							final CompoundButton buttonView,
							final boolean isChecked) {

						PicassoUtility.updateShaveArticleFavourites(
								model.getId(), model.getTitle(),
								model.getType(), "ShavingTip", null, isChecked,
								model.getItem(), context);

					}
				});

		boolean isFavorited = PicassoUtility.isFavourited(context,
				model.getId(), "shaveguide");
		viewHolder.primaryCheckBox.setTag(model.getId());
		viewHolder.primaryCheckBox.setChecked(isFavorited);

	}

	/**
	 * Renders a view into a new bitmap at its layout params size. That size must be given in
	 * pixels: MATCH_PARENT (-1) or WRAP_CONTENT (-2) makes createBitmap throw
	 * IllegalArgumentException. The view is laid out at the origin before it is drawn.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width,
				v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(0, 0, v.getLayoutParams().width,v.getLayoutParams().height);
		v.draw(c);
		return b;
	}

	/**
	 * Downloads and decodes an image with a blocking connection, so it must not run on the Android
	 * main thread. Returns null on IOException.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();

			input = connection.getInputStream();

			// decodeStream also returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			// Log exception
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both the success and the failure path, releasing the stream and then the
			// connection.
			FileUtil.close(input);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
