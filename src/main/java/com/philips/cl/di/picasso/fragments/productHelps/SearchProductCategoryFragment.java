/*
 * Shows a product search screen with a grid of subcategories from the application's cached product
 * group and a free-text search box. A "no results" panel replaces the search content when a text
 * search finds nothing. onCreateView only inflates the layout and obtains the application and a
 * progress dialog. The views are wired in onActivityCreated, and only when the application already
 * holds assets; those assets also supply the featured-product URL that is loaded through the base
 * class. A grid tap or a successful search pushes a new fragment onto the stack, with arguments
 * that include the application's CTN model. The search button is enabled only while the field
 * holds text.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.ProductGridAdapter;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.model.Asset;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.prx.model.ProductGroup.ProductGroup;
import com.philips.cl.di.picasso.prx.model.ProductGroup.SubCategorization;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class SearchProductCategoryFragment extends BaseProductFragment
		implements TextWatcher, View.OnClickListener {

	public static final String ANALYTICS_TAG = "product_search:category";

	public static final String TAG = SearchProductCategoryFragment.class.getName();

	private EditText searchText;
	private Button searchButton;
	private TextView categoryHeader, howToFindLink, categorySubheader, categorySubheaderCategory;

	private GridView gridView;
	private ProductGridAdapter adapter;

	/**
	 * Weak reference to the activity, read by setupViews for fonts, the tablet check and the
	 * adapter.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * URL of the asset typed "TYPE_7"; it stays null when no asset matches and is passed on as is.
	 */
	private String featuredUrl;
	private RelativeLayout searchContentLayout, noSearchLayout;
	private TextView noSearchSubheader, noSearchSubheaderCategory, noSearchInfo,
			noSearchTryAnother, noSearchBrowse, noSearchCantFindProduct,
			noSearchVisitPhilips;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.com_pace_search_product_category, null);
		contextRef = new WeakReference<Context>(getActivity());
		if (contextRef != null) {
			mApplication = (PicassoApplication) contextRef.get()
					.getApplicationContext();
		}
		// dialog is a field of the base fragment, set here before any loading starts.
		dialog = PicassoUtility.getProgressDialog(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without cached assets the method returns before setupViews, so the grid, the search box
		// and the buttons are never wired.
		if (mApplication == null || mApplication.getJoAssets() == null) {
			return;
		}
		setupViews(getView());
		if (mApplication != null) {
			List<Asset> list = mApplication.getJoAssets().getResult().getAssets();
			// The loop does not stop at a match, so when several assets have the type, the last
			// one's URL wins.
			for (Asset asset : list) {
				if (asset.getAssetType().equalsIgnoreCase("TYPE_7")) {
					featuredUrl = asset.getAssetURL();
				}
			}
			loadFeaturedProductFromNetwork(featuredUrl);

		}

		ProductGroup productGroup = null;
		if (mApplication != null) {
			productGroup = mApplication.getJoProductGroup();
		}
		// With no cached product group, the grid gets no adapter and no click listener.
		if (productGroup != null) {
			List<SubCategorization> subCategorisation = productGroup.getData()
					.getSubCategorization();
			if (contextRef != null) {
				adapter = new ProductGridAdapter(contextRef.get(),
						subCategorisation);
			}
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The item's parent code, not a code of its own, is passed on as the
					// subcategory code.
					final SubCategorization item = (SubCategorization) parent.getItemAtPosition(position);
					final String subCategoryCode = item.getParentCode();
					final String subCategoryName = item.getName();
					// Builds the analytics name by lowercasing with the root locale and
					// replacing spaces with underscores. For example, "Hair Clippers" becomes
					// "hair_clippers" and is tracked as "product_support:search:hair_clippers".
					// Lowercasing does not depend on the device locale, so the same name gives
					// the same result under every locale.
					final String refinedName = subCategoryName.toLowerCase(Locale.ROOT).replace(" ", "_");
					
					// The same refinedName feeds both a page view and a click action.
					getStackActivity().getAdbMobile().trackPage("product_support:search:"+ refinedName);
					((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "description", "click_category:"+ refinedName);

					loadSearchByProductSeries(subCategoryCode, subCategoryName);
				}
			});

		}
	}

	/**
	 * Passes the subcategory code and name plus the application's CTN model under
	 * "subcategory_code", "subcategory_name" and "iAMCtnModel", then pushes
	 * SearchProductSeriesFragment. The receiving fragment must read these exact keys.
	 */
	protected void loadSearchByProductSeries(String subCategoryCode, String subCategoryName) {

		ProductCtnModel productCtnModel = ((PicassoApplication) getActivity()
				.getApplication()).getJoIAMCtnModel();
		BaseStackFragment searchProductFragment = FragmentFactory
				.getFragment(SearchProductSeriesFragment.TAG);

		Bundle bundle = new Bundle();
		bundle.putString("subcategory_code", subCategoryCode);
		bundle.putString("subcategory_name", subCategoryName);
		bundle.putSerializable("iAMCtnModel", productCtnModel);
		searchProductFragment.setArguments(bundle);

		PicasoFragmentStack stack = getStackActivity()
				.getFragmentStack();
		stack.addFragmentToStack(SearchProductSeriesFragment.TAG,
				searchProductFragment, false);
	}

	/**
	 * Needs contextRef set by onCreateView. It looks up every view and sets fonts and click
	 * listeners. The search button starts disabled until onTextChanged sees text.
	 */
	private void setupViews(View view) {
		noSearchLayout = (RelativeLayout) view
				.findViewById(R.id.rl_no_search_content);
		searchContentLayout = (RelativeLayout) view
				.findViewById(R.id.rl_search_content);
		gridView = (GridView) view
				.findViewById(R.id.gv_productcategory_grid);
		categoryHeader = (TextView) view
				.findViewById(R.id.tv_productcategory_header);
		howToFindLink = (TextView) view
				.findViewById(R.id.tv_productcategory_howtofind);
		categorySubheader = (TextView) view
				.findViewById(R.id.tv_productcategory_subheader);
		categorySubheaderCategory = (TextView) view.findViewById(R.id.tv_productcategory_subheaderCategory);
		categoryHeader.setTypeface(Fonts.getCentraleSansRegular(contextRef
				.get()));
		howToFindLink.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		howToFindLink.setOnClickListener(this);
		categorySubheader.setTypeface(Fonts.getCentraleSansLight(contextRef
				.get()));
		categorySubheaderCategory.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		searchButton = (Button) view
				.findViewById(R.id.btn_productcategory_search);
		searchButton.setOnClickListener(this);
		searchButton.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		searchButton.setEnabled(false);
		searchText = (EditText) view
				.findViewById(R.id.et_productcategory_searchtext);
		searchText.addTextChangedListener(this);
		// The hint is wrapped in small-font HTML so it renders smaller than typed text.
		searchText.setHint(Html.fromHtml("<font size=\"16\"><small>"
				+ getResources().getString(R.string.fg_product_name_or_product)
				+ "</small></font>"));
		noSearchSubheader = (TextView) view
				.findViewById(R.id.tv_nosearch_subheader);
		noSearchSubheader.setTypeface(Fonts.getCentraleSansMedium(contextRef
				.get()));
		noSearchSubheaderCategory = (TextView) view
				.findViewById(R.id.tv_nosearch_subheaderCategory);
		noSearchSubheaderCategory.setTypeface(Fonts
				.getCentraleSansMedium(contextRef.get()));
		noSearchInfo = (TextView) view.findViewById(R.id.tv_nosearch_info);
		noSearchInfo.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
		noSearchInfo.setOnClickListener(this);
		noSearchTryAnother = (TextView) view
				.findViewById(R.id.tv_nosearch_tryanother);
		noSearchTryAnother.setTypeface(Fonts
				.getCentraleSansRegular(contextRef.get()));
		noSearchBrowse = (TextView) view.findViewById(R.id.tv_nosearch_browse);
		noSearchBrowse.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		noSearchBrowse.setOnClickListener(this);
		noSearchCantFindProduct = (TextView) view
				.findViewById(R.id.tv_nosearch_cantfindproduct);
		noSearchCantFindProduct.setTypeface(Fonts
				.getCentraleSansBold(contextRef.get()));
		noSearchVisitPhilips = (TextView) view
				.findViewById(R.id.tv_nosearch_visitphilips);
		noSearchVisitPhilips.setTypeface(Fonts
				.getCentraleSansBold(contextRef.get()));
		noSearchVisitPhilips.setOnClickListener(this);
		// On tablets the info line joins two string resources, each in its own color.
		if (contextRef != null && Utility.isTabletDevice(contextRef.get())) {
			noSearchInfo
					.setText(Html
							.fromHtml("<font color=#7F7F81>"
									+ getResources()
											.getString(
													R.string.fg_product_finding_using_product_number_name)
									+ " </font><font color=#064177 size=10>"
									+ getResources()
											.getString(
													R.string.fg_no_search_result_infotext_more_tablet)
									+ "</font>"));
		}
		searchText.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_productcategory_search:
			// Here cancelRequests only hides the keyboard before the results screen opens.
			cancelRequests();
			final String searchTxt = searchText.getText().toString();
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "description", "submit_"+ searchTxt);
			ProductHelpUtility utility = new ProductHelpUtility();
			// The query is matched against the application's data. A non-empty result opens
			// ProductListFragment with the list, the CTN model and the query under "constants"; an
			// empty result shows the no-results panel instead.
			ArrayList<Product> list = utility.getSearchedProductList(searchTxt,
					mApplication);
			if (list.size() > 0) {
				ProductCtnModel productCtnModel = ((PicassoApplication) getActivity()
						.getApplication()).getJoIAMCtnModel();
				BaseStackFragment productListFragment = FragmentFactory
						.getFragment(ProductListFragment.TAG);

				Bundle bundle = new Bundle();
				bundle.putSerializable("product_list", list);
				bundle.putSerializable("iAMCtnModel",	productCtnModel);
				bundle.putString("constants", searchTxt);
				productListFragment.setArguments(bundle);

				PicasoFragmentStack stack = getStackActivity()
						.getFragmentStack();
				stack.addFragmentToStack(ProductListFragment.TAG,
						productListFragment, false);
			} else {
				showNoSearchResults(searchTxt);
			}
			break;
		case R.id.tv_productcategory_howtofind:
			// Only the tag is passed here, with no fragment instance.
			getStackActivity().getFragmentStack().addFragmentToStack(
					FindModelNumberFragment.TAG, null, false);
			break;
		// The info and browse links both lead back to the search content and clear the query.
		case R.id.tv_nosearch_info:
			onProductCategoryGroomersResponse();
			break;
		case R.id.tv_nosearch_browse:
			onProductCategoryGroomersResponse();
			break;
		case R.id.tv_nosearch_visitphilips:
			// The URL comes from a string resource and is opened by whatever app handles
			// ACTION_VIEW.
			loadIAMCtnsByUrl(getResources().getString(
					R.string.FIND_MORE_PRODUCTS_URL));
			break;
		default:
			break;
		}
	}

	private void loadIAMCtnsByUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}	

	/**
	 * Hides the search content, shows the no-results panel and repeats the query in its subheader.
	 */
	private void showNoSearchResults(String searchText) {
		noSearchLayout.setVisibility(View.VISIBLE);
		noSearchSubheaderCategory.setText(searchText);
		searchContentLayout.setVisibility(View.GONE);
	}

	private void onProductCategoryGroomersResponse() {
		noSearchLayout.setVisibility(View.GONE);
		searchContentLayout.setVisibility(View.VISIBLE);
		// Clearing the field makes onTextChanged see length 0, which disables the search button
		// again.
		searchText.setText("");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the screen pauses.
		cancelRequests();
	}

	// Hides the soft keyboard for the search field.
	private void cancelRequests() {
		// searchText stays null when onActivityCreated returned early, and this check skips the
		// keyboard call in that case.
		if (searchText != null) {
			InputMethodManager inputManager = ((InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			inputManager.hideSoftInputFromWindow(searchText.getWindowToken(),
					0);
		}
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enabled and disabled states each set their own background and text colors, so any empty
		// field, including one cleared in code, returns the button to gray.
		if (s.length() > 0) {
			searchButton.setEnabled(true);
			searchButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.pc_findproduct_search_button));
			searchButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		} else {
			searchButton.setEnabled(false);
			searchButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
			searchButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.consent_text_color));
		}
	}

	@Override
	public void onCallEnded() {
	}

}
