/*
 * Shows where to find a product's serial number, using the Product and MetaData passed in the
 * fragment arguments. onCreateView only inflates the layout and reads the arguments.
 * onActivityCreated then binds the views, because initViews needs getView() and the context
 * captured earlier, and then populateSampleContent fills texts and images from the metadata. When
 * there is no metadata, or it says no serial number is needed, bundled placeholder drawables are
 * shown instead. Back and close both pop the fragment stack.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.ProductMetadata.Data;
import com.philips.cl.di.picasso.prx.ProductMetadata.MetaData;
import com.philips.cl.di.picasso.prx.ProductMetadata.SerialNumberSampleContent;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.widgets.VolleyImageView;

@SuppressLint("InflateParams")
public class FindSerialNumberFragment extends BaseStackFragment {

	public static final String TAG = FindSerialNumberFragment.class.getName()
			.toString();

	private TextView tvHeader, tvInfo, tvExample, tvExampleLabel, tvNumber, tvXX;

	private String imageUrl;

	private MetaData metaData;

	private VolleyImageView vivProduct, vivProductImage;

	private ProgressBar pbLoader, pbLoaderProduct;

	private Product product;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_find_serial_number, null);
		context = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			// When arguments exist they must carry a non-null "product"; its image URL is read
			// here and given its size later in initViews.
			product = (Product) args.getSerializable("product");
			imageUrl = product.getImageURL();
			metaData = (MetaData) args.getSerializable("metaData");
		}
		return view;
	}

	private void initViews(View view) {
		tvHeader = (TextView) view.findViewById(R.id.tv_findserialmodel_header);
		tvHeader.setTypeface(Fonts.getCentraleSansRegular(context));

		tvInfo = (TextView) view.findViewById(R.id.tv_findserialmodel_info);
		tvInfo.setTypeface(Fonts.getCentraleSansRegular(context));

		tvExample = (TextView) view
				.findViewById(R.id.tv_findserialmodel_format);
		tvExample.setTypeface(Fonts.getCentraleSansMedium(context));

		tvXX = (TextView) view.findViewById(R.id.tv_findserialmodel_xx);
		tvXX.setTypeface(Fonts.getCentraleSansLight(context));

		tvExampleLabel = (TextView) view
				.findViewById(R.id.tv_findserialmodel_example);
		tvExampleLabel.setTypeface(Fonts.getCentraleSansMedium(context));

		tvNumber = (TextView) view
				.findViewById(R.id.tv_findserialmodel_number);
		tvNumber.setTypeface(Fonts.getCentraleSansLight(context));

		vivProductImage = (VolleyImageView) view
				.findViewById(R.id.vivImage_container);

		vivProduct = (VolleyImageView) view
				.findViewById(R.id.viv_findserial_image_second);
		pbLoaderProduct = (ProgressBar) view
				.findViewById(R.id.pbImage_loader);
		pbLoader = (ProgressBar) view
				.findViewById(R.id.pb_findserial_image_second);
		// Each image view carries its own progress bar as its view tag, so the sample image pairs
		// with pbLoader and the product image with pbLoaderProduct.
		vivProduct.setTag(pbLoader);
		vivProductImage.setTag(pbLoaderProduct);

		int imageWidth = getActivity().getResources().getDimensionPixelSize(
				R.dimen.findSerialProductWidth);
		int imageHeight = getActivity().getResources().getDimensionPixelSize(
				R.dimen.findSerialProductHeight);
		// Appends the pixel size from the dimension resources as query parameters; example: 300 by
		// 200 px gives imageUrl + "?wid=300&hei=200".
		imageUrl = imageUrl + "?wid=" + imageWidth + "&hei=" + imageHeight;

		vivProductImage.setImageUrl(imageUrl, VolleyController.getImageLoader());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(getView());
		populateSampleContent();
	}

	private void populateSampleContent() {
		// Null metadata falls through to the placeholder images; the product image is loaded again
		// here only when metadata exists.
		if (metaData != null) {
			vivProductImage.setImageUrl(imageUrl, VolleyController.getImageLoader());
			Data data = metaData.getData();
			// Products that do not require a serial number get placeholders even though metadata
			// is present.
			if (data.getRequiresSerialNumber()) {
				SerialNumberSampleContent serialNumberSampleContent = data
						.getSerialNumberSampleContent();
				if (serialNumberSampleContent != null) {
					if (serialNumberSampleContent.getAsset() != null) {
						// The asset path gets the base URL from resources prepended; without an
						// asset the sample image and its loader are hidden.
						String imageUrl = getString(R.string.PHILIPS_BASE_URL)
								+ serialNumberSampleContent.getAsset();
						vivProduct.setImageUrl(imageUrl, VolleyController.getImageLoader());
						vivProduct.setVisibility(View.VISIBLE);
					} else {
						vivProduct.setVisibility(View.GONE);
						pbLoader.setVisibility(View.GONE);
					}
					// Title, description and example replace the layout's text only when they are
					// non-empty, so otherwise the layout defaults stay visible.
					if (serialNumberSampleContent.getTitle() != null
							&& serialNumberSampleContent.getTitle().length() > 0) {
						tvHeader.setText(serialNumberSampleContent.getTitle());
					}

					if (serialNumberSampleContent.getDescription() != null
							&& serialNumberSampleContent.getDescription()
									.length() > 0) {
						tvInfo.setText(serialNumberSampleContent
								.getDescription());
					}
					
					String format = serialNumberSampleContent.getSnFormat();
					if (format != null) {
						// Only the piece after the first colon is shown, up to any second colon;
						// example: "Format:XXXX/XX" gives "XXXX/XX", "a:b:c" gives "b", and a
						// format with no colon or nothing after it leaves tvXX unchanged.
						String[] formatArray = format.split(":");
						if (formatArray.length > 1) {
							String formatValue = formatArray[1];
							if (formatValue != null && formatValue.length() > 0) {
								tvXX.setText(formatValue);
							}
						}
					}

					String exmple_number = serialNumberSampleContent
							.getSnExample();
					if (exmple_number != null && exmple_number.length() > 0) {
						tvNumber.setText(exmple_number);
					}
				} else {
					// Without sample content only the sample loader is hidden; the sample image
					// keeps its layout default.
					pbLoader.setVisibility(View.GONE);
				}
			} else {
				showPlaceholderImages();
			}
		} else {
			showPlaceholderImages();
		}
	}

	private void showPlaceholderImages() {
		// The product loader is hidden only if it is currently shown; the sample loader is hidden
		// unconditionally.
		if (pbLoaderProduct != null && pbLoaderProduct.isShown()) {
			pbLoaderProduct.setVisibility(View.GONE);
		}
		pbLoader.setVisibility(View.GONE);
		vivProductImage.setBackgroundResource(R.drawable.serial_product_image);
		vivProduct.setBackgroundResource(R.drawable.find_serial_image);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
}
