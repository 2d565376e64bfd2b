/*
 * Shows a list of products passed in through the fragment arguments and lets the user pick one to
 * continue to MyProductConfirmFragment. onCreateView reads the product list, a family name and an
 * optional CTN model from the arguments. bindViews then wires the views, and populateList attaches
 * the adapter. The layout depends on the deviceSize integer resource. At 600 or more, a preview
 * image follows the selected row and a continue button confirms it. Below 600, tapping a row
 * confirms at once and also passes a manual URL. Footer links open the find-model-number screen or
 * an external page with tracking.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.ProductListItemAdapter;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentProvider;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.model.ProductListItemModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.VolleyImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ProductListFragment class is used to display selected category of product list. 
 *
 */
public class ProductListFragment extends BaseStackFragment implements View.OnClickListener, FragmentProvider {


	public static final String TAG = ProductListFragment.class.getName().toString();
	private VolleyImageView productImageView;
	private ProgressBar productImageProgress;
	private Button productContinueButton;
	private TextView productCountText, productCountLabel, productFamilyNameText, findTextView;
	private TextView footerTitleText, footerTitleExtendedText;
	private ListView productListView;
	private String productFamilyName;
	public ArrayList<ProductListItemModel> CustomListViewValuesArr = new ArrayList<ProductListItemModel>();
	/**
	 * A weak reference does not keep the activity from being collected; get() supplies the context
	 * for fonts and the adapter.
	 */
	private WeakReference<Context> contextRef = null;
	private ArrayList<Product> products = null;
	private ProductCtnModel iamCtnModel;
	/**
	 * Holds the row last tapped in the wide layout. It starts at 0, so the continue button uses
	 * the first product until a row is chosen.
	 */
	private int selectedPosition = 0;
	public static final String ANALYTICS_TAG= "product_search:results";


	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_product_list_fragment, null);
		contextRef = new WeakReference<Context>(getActivity());
		Bundle args = getArguments();
		if (args != null) {
			// The product_list argument is required in practice, because bindViews and
			// onActivityCreated call products.size() on it.
			products = (ArrayList<Product>) args.getSerializable("product_list");
			productFamilyName = args.getString("constants");
			iamCtnModel = null;
			// iamCtnModel stays null when this argument is absent; only the narrow layout's row
			// click reads it.
			if (((ProductCtnModel) args.getSerializable("iAMCtnModel")) != null) {
				iamCtnModel = (ProductCtnModel) args.getSerializable("iAMCtnModel");
			}
		}

		bindViews(view);
		// bindViews must run first, because populateList sets the adapter on productListView,
		// which bindViews looks up.
		populateList(products);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(productFamilyName != null){
			// Builds the tracked page name from the family name and the product count. For
			// example, "Hair Clippers" with 12 products gives
			// product_support:search:result:hair_clippers_12.
			String name = productFamilyName.toLowerCase(Locale.ENGLISH).replace(" ", "_");
			getStackActivity().getAdbMobile().trackPage("product_support:search:result:"+name+"_"+products.size());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	private void bindViews(View view) {

		productListView = (ListView) view.findViewById(R.id.productList);

		productCountText = (TextView) view.findViewById(R.id.tvProductListCount);
		productCountText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		// The count string is only displayed in the narrow branch below.
		String count = Integer.toString(products.size());

		productFamilyNameText = (TextView) view.findViewById(R.id.tvProductFamilyName);
		productFamilyNameText.setText(productFamilyName);
		productFamilyNameText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));

		findTextView = (TextView) view.findViewById(R.id.tvProductFindText);
		findTextView.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		findTextView.setOnClickListener(this);

		footerTitleText = (TextView) view.findViewById(R.id.footerTitle);
		footerTitleText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));

		footerTitleExtendedText = (TextView) view.findViewById(R.id.footerTitleExtended);
		footerTitleExtendedText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		footerTitleExtendedText.setOnClickListener(this);

		// At 600 and above, uses the image-preview layout with a continue button; lower values
		// show the count and confirm on a row tap.
		if(getResources().getInteger(R.integer.deviceSize) >= 600){

			productContinueButton = (Button) view.findViewById(R.id.productContinueButton);
			productContinueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Uses selectedPosition rather than a click position. Only the product goes
					// into the arguments, with no manual URL.
					Product product = products.get(selectedPosition);
					BaseStackFragment fragment = FragmentFactory.getFragment(MyProductConfirmFragment.TAG);
					Bundle arg = new Bundle();
					arg.putSerializable("product", product);
					fragment.setArguments(arg);
					getStackActivity().getFragmentStack().addFragmentToStack(MyProductConfirmFragment.TAG, fragment, false);
				}
			});

			productImageView = (VolleyImageView) view.findViewById(R.id.viProductListimage);
			if(products.size() > 0){
				int resultWidth = getWidth();
				int resultHeight = getHeight();
				// Requests a sized image for the first product. If getWidth() returns 400 and
				// getHeight() returns 300, the URL becomes the image URL followed by
				// ?wid=400&hei=300.
				String imageUrl = products.get(0).getImageURL() + "?wid=" + resultWidth + "&hei=" + resultHeight;
				productImageView.setImageUrl(imageUrl, VolleyController.getImageLoader());
			}

			productImageProgress = (ProgressBar) view.findViewById(R.id.pbImage_loader);
			productImageView.setTag(productImageProgress);

			// List view items click listener
			productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
					// Records the row for the continue button. The preview then loads the
					// product's image URL without the wid and hei parameters.
					selectedPosition = position;
					Product product = (Product) adapterView.getItemAtPosition(position);
					String imageUrl = product.getImageURL();
					productImageView.setImageUrl(imageUrl, VolleyController.getImageLoader());
				}
			});

		} else{
			productCountText.setText(count);
			productCountLabel = (TextView) view.findViewById(R.id.tvProductCountText);
			productCountLabel.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
			// List view items click listener
			productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {

					Product product = (Product) adapterView.getItemAtPosition(position);
					String productId = product.getCtn();
					// The manual URL is built from the product's CTN and the optional iamCtnModel,
					// and is passed along with the product.
					String productManual = PicassoUtility.getIAMUrl(productId, iamCtnModel, getActivity());
					BaseStackFragment fragment = FragmentFactory.getFragment(MyProductConfirmFragment.TAG);
					Bundle arg = new Bundle();
					arg.putString("ProductManualUrl", productManual);
					arg.putSerializable("product", product);
					fragment.setArguments(arg);
					getStackActivity().getFragmentStack().addFragmentToStack(MyProductConfirmFragment.TAG, fragment, false);
				}
			});
		}

	}

	private void populateList(ArrayList<Product> products) {
		ProductListItemAdapter adapter = new ProductListItemAdapter(contextRef.get(), products);
		productListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tvProductFindText:
			getStackActivity().getFragmentStack().addFragmentToStack(FindModelNumberFragment.TAG, null, false);
			break;

		case R.id.footerTitleExtended:
			// The CANT_FIND_PRODUCT string gets the analytics tag appended, and that same URL is
			// both reported as exitLinkName and opened.
			String url = PicassoUtility.appendAnalyticsTag(getString(R.string.CANT_FIND_PRODUCT));

			Map<String, String> data = new HashMap<String, String>();
			data.put("exitLinkName", url);
			data.put("exitLinkLocationInApp", "visitPhilipsSite");

			PicassoApplication productHelperApplication = (PicassoApplication) getActivity()
					.getApplication();
			// Tracking is sent before openUrl, so the action is recorded even if starting the
			// activity then fails.
			productHelperApplication.getAdbMobile().trackAction(
					"sendData", data);

			openUrl(url);
			break;
		default:
			break;
		}
	}


	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	private void openUrl(String url) {
		// ACTION_VIEW lets the system choose an app for the URL; startActivity throws
		// ActivityNotFoundException if no app can handle it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	public BaseStackFragment getFragemnt() {
		return null;
	}

	@Override
	public boolean supports(String type) {
		return false;
	}

	/**
	 * Method to get Analytics Tag. This tag will be used for analytics
	 */
	@Override
	public String getAnalyticsTag() {
		return ANALYTICS_TAG;
	}

}
