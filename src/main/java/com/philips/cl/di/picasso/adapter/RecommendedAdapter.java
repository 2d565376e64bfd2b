/*
 * Renders a mixed list of Article and StylePreviewModel items in one shared row layout, with a
 * title, a description, a plus icon and a 200 by 200 cropped image. getView picks a branch by the
 * item's runtime type. Both branches inflate the same layout and RecommendedViewHolder, so a row
 * recycled from either kind can be rebound as the other. Each bind resets the icon and the image
 * view before setting them, because the row may still carry another item's state. The two
 * typefaces are loaded once in the constructor and shared by all rows.
 */
package com.philips.cl.di.picasso.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.model.Tag;
import com.philips.cl.di.widgets.PaceTextView;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.util.List;

public class RecommendedAdapter extends BaseAdapter {
	private List<Object> items;
	private Context context;
	private Typeface titleTypeface;
	private Typeface detailTypeface;

	public RecommendedAdapter(Context context, List<Object> items) {
		this.items = items;
		this.context = context;
		titleTypeface = Fonts.getCentraleSansRegular(this.context
	);
		detailTypeface = Fonts.getCentraleSansMedium(this.context
	);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		Object object = getItem(position);
		View view = convertView;
		RecommendedViewHolder holder;
		if (object instanceof Article ) {

			Article article = (Article) object;
			if (view == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(
						R.layout.com_pace_profile_recommended_titles_item,
						null);
				holder = new RecommendedViewHolder();

				holder.image = (VolleyImageViewUpdated) view
						.findViewById(R.id.vivProduct_image);
				holder.title = (TextView) view
						.findViewById(R.id.tvProfileRecommendedTitle);
				holder.title.setTypeface(detailTypeface);

				holder.description = (PaceTextView) view
						.findViewById(R.id.tvProfileRecommendedDetails);
				holder.description.setTypeface(titleTypeface);
				
				 holder.plusIcon = (ImageView) view.findViewById(R.id.ivProfileRecommendedPlus);

				view.setTag(holder);

			} else

				holder = (RecommendedViewHolder) view.getTag();
			String imageUrl = "http://addd";
			boolean flag = false;
			// The pattern escapes ? because split takes a regular expression, and only the part
			// before the first ? is kept. For example, "img.jpg?wid=50" yields "img.jpg", which
			// becomes "img.jpg?&fit=crop,1&$jpglarge$&wid=200&hei=200".
			String[] imageArray = ((Article) object).getImageUrl().split("\\?");

			// An empty URL splits into a single empty string, so this test fails, flag stays false
			// and no image request is made.
			if (imageArray[0] != null
					&& imageArray[0].trim().length() != 0) {
				// flag records whether the stripped URL passes URLUtil's check; the image is
				// requested only when it does.
				flag=URLUtil.isValidUrl(imageArray[0]);
				imageUrl = imageArray[0]
						+ "?&fit=crop,1&$jpglarge$&wid=200&hei=200";

			}

			// Reset to the orange icon on every bind, so a recycled row does not keep the other
			// icon.
			holder.plusIcon.setImageBitmap(null);
			holder.plusIcon.setImageResource(R.drawable.plus_icon_orange);
			if (article.getTags() !=null && article.getTags().size()>0) {
				for(int i = 0; i < article.getTags().size() ; i++)
				{
					// A tag named Faceshave, in any letter case, switches to the plain plus icon,
					// and the loop stops at the first match. Each element of the tag list is cast
					// to Tag.
					if(((Tag) article.getTags().get(i)).getName().equalsIgnoreCase("Faceshave"))
					{
						holder.plusIcon.setImageBitmap(null);
				    	holder.plusIcon.setImageResource(R.drawable.plus_icon);
						break;
					}
				}
				
			}
			// On every bind, the image view is cleared and its default and error resources are set
			// before any request for a valid URL.
			holder.image.destroyView();
			holder.image.setDefaultImageResId(R.drawable.default_recommended_small);
			holder.image.setErrorImageResId(R.drawable.default_recommended_small);
			if (flag) {
				holder.image.setImageUrl(imageUrl, VolleyController.getImageLoader());	
			}
			
			// The title and description are parsed as HTML, so markup in the article shows as
			// styled text rather than as tags.
			holder.title.setText(Html.fromHtml(((Article) object).getTitle()));
			holder.description
					.setText(Html.fromHtml(((Article) object).getDescription()));

		} else if (object instanceof StylePreviewModel) {

			if (view == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(
						R.layout.com_pace_profile_recommended_titles_item,
						null);

				holder = new RecommendedViewHolder();
				holder.image = (VolleyImageViewUpdated) view
						.findViewById(R.id.vivProduct_image);
				holder.title = (TextView) view
						.findViewById(R.id.tvProfileRecommendedTitle);
				holder.title.setTypeface(detailTypeface);

				holder.description = (PaceTextView) view
						.findViewById(R.id.tvProfileRecommendedDetails);
				holder.description.setTypeface(titleTypeface);
				
				holder.plusIcon = (ImageView) view.findViewById(R.id.ivProfileRecommendedPlus);

				view.setTag(holder);

			} else

				holder = (RecommendedViewHolder) view.getTag();
			StylePreviewModel previewModel = (StylePreviewModel) object;
			// The title must not be null; it is trimmed here and parsed as HTML further down.
			String webTitle = previewModel.getmTitle().trim();
			String imageUrl = "http://addd";
			String mHowToVideo = previewModel.getmHowToVideo();
			// When the how-to image URL is null or blank, the initial imageUrl value is passed to
			// setImageUrl unchanged, with no validity check.
			if (mHowToVideo != null && mHowToVideo.trim().length() != 0) {
				// $pnglarge$ is swapped for $jpglarge$, and the size parameters are appended with
				// & rather than ?. For example, "x?$pnglarge$" becomes
				// "x?$jpglarge$&wid=200&hei=200&fit=crop,1".
				if (mHowToVideo.contains("$pnglarge$")) {
					mHowToVideo = mHowToVideo.replace("$pnglarge$", "$jpglarge$");
				}
				imageUrl = mHowToVideo
						+ "&wid=200&hei=200&fit=crop,1";

			}
			// Style previews always show the orange icon.
			holder.plusIcon.setImageBitmap(null);
			holder.plusIcon.setImageResource(R.drawable.plus_icon_orange);
			holder.image.destroyView();
			holder.image.setDefaultImageResId(R.drawable.default_recommended_small);
			holder.image.setErrorImageResId(R.drawable.default_recommended_small);
			holder.image.setImageUrl(imageUrl, VolleyController.getImageLoader());
			// The title reads as the localized fg_how_to_craft string, then a space, then the
			// HTML-parsed style title.
			holder.title.setText(context.getString(R.string.fg_how_to_craft));
			holder.title.append(" ");
			holder.title.append(Html.fromHtml(webTitle));
			// Cleared because a recycled row may still hold an article's description.
			holder.description
					.setText("");

		}
		return view;
	}

	class RecommendedViewHolder {
		VolleyImageViewUpdated image;
		TextView title;
		PaceTextView description;
		ImageView plusIcon;
	}

}
