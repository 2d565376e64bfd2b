/*
 * Shows the products of one subcategory grouped by family in a grid and, on tablets, offers a text
 * search over the same products. onCreateView reads a subcategory code, a display name and an
 * optional CTN model from the arguments. It resolves the code to a category held by the
 * application object and groups that category's products by family. bindViews runs after this, so
 * it can build the grid adapter from the map. Tapping a family or running a search with results
 * pushes ProductListFragment with the chosen products. A search with no results swaps the search
 * container for a no-results container. For an unknown code, productCategories and
 * productsByFamily stay null, which leaves the grid without an adapter and makes every search come
 * back empty.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import com.philips.cl.di.picasso.adapter.ProductSeriesGridAdapter;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductCategories;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This screen shows the products display using search result by series
 * 
 * 
 */
public class SearchProductSeriesFragment extends BaseStackFragment implements
		View.OnClickListener {
	public static final String TAG = SearchProductSeriesFragment.class
			.getName();
	public static final String ANALYTICS_TAG = "product_search:series";
	/**
	 * Views from the no-results and search areas; they are bound only in the tablet branch of
	 * bindViews and stay null on other devices.
	 */
	private TextView subheaderText, subheaderCategoryText, tryAnotherText,
					noSearchSubheader, noSearchSubheaderCategory, noSearchInfo, 
					browseText, visitPhilipsText,  cantFindProductText;
	private TextView headerText, howToFindText;
	private Button searchButton;
	private EditText searchText;
	private ProductSeriesGridAdapter gridAdapter = null;
	private PicassoApplication application = null;
	/**
	 * Holds the activity weakly and is read through get() each time bindViews needs a context for
	 * fonts, the adapter or the device check.
	 */
	private WeakReference<Context> contextRef;
	private GridView productGrid;
	private RelativeLayout noSearchContainer,searchContainer;
	/**
	 * Shared by grouping and search; null when no code was given or the code is not one that
	 * getCategoryByCode knows.
	 */
	ProductCategories productCategories;
	private ProductCtnModel ctnModel;
	private String subcategoryCode = null, subcategoryName = null;
	/**
	 * Family name mapped to that family's products in category order; products without a family
	 * name are left out, and the HashMap keeps no key order of its own.
	 */
	private HashMap<String, List<Product>> productsByFamily = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the layout's root are not resolved
		// against the container here.
		View view = inflater.inflate(R.layout.com_pace_search_product_series,
				null);
		contextRef = new WeakReference<Context>(getActivity());
		application = (PicassoApplication) getActivity()
				.getApplicationContext();

		Bundle bundle = getArguments();
		if (bundle != null) {
			subcategoryCode = bundle.getString("subcategory_code");
			subcategoryName = bundle.getString("subcategory_name");

			// Grouping needs a resolved category; with a missing or unknown code both category
			// fields keep their null defaults.
			if (subcategoryCode != null) {
				productCategories = getCategoryByCode(subcategoryCode);
				if (productCategories != null)
					productsByFamily = groupProductsByFamily(productCategories);
			}
			
			// ctnModel stays null when the "iAMCtnModel" key is absent; grid taps forward it as is
			// to the product list.
			ctnModel = null;
			ProductCtnModel iAmCtnModel = (ProductCtnModel) bundle.getSerializable("iAMCtnModel");
				if (iAmCtnModel != null) {
					ctnModel = (ProductCtnModel) bundle.getSerializable("iAMCtnModel");
				}
		}

		bindViews(view);
		return view;
	}

	/**
	 * Walks the products once, appending each to its family's list. For example, products A("X"),
	 * B(null), C("X"), D("Y") give {"X": [A, C], "Y": [D]}; B is dropped because its family name
	 * is null.
	 */
	private HashMap<String, List<Product>> groupProductsByFamily(
			final ProductCategories productCategories) {
		HashMap<String, List<Product>> productsByFamily = new HashMap<String, List<Product>>();

		final int productsCount = productCategories.getData().getProducts()
				.size();
		for (int i = 0; i < productsCount; i++) {
			Product product = productCategories.getData().getProducts().get(i);
			String familyName = product.getFamilyName();
			if (familyName != null) {
				if (productsByFamily.containsKey(familyName)) {
					List<Product> listOfProducts = productsByFamily
							.get(familyName);
					listOfProducts.add(product);
					productsByFamily.put(familyName, listOfProducts);

				} else {
					List<Product> listOfProducts = new ArrayList<Product>();
					listOfProducts.add(product);
					productsByFamily.put(familyName, listOfProducts);
				}
			}
		}

		return productsByFamily;
	}

	/**
	 * Matches the code exactly and case-sensitively against five fixed codes, each tied to a
	 * category already loaded on the application object; any other code returns null. The caller
	 * checks that the code is not null before calling.
	 */
	private ProductCategories getCategoryByCode(final String subcategoryCode) {
		if (subcategoryCode.equals("MENS_SHAVING_CA")) {
			return application.getJoProductCategoryShaving();
		} else if (subcategoryCode
				.equals("FACIAL_STYLERS_AND_GROOMING_KITS_CA")) {
			return application.getJoProductCategoryStylers();
		} else if (subcategoryCode.equals("HAIR_CLIPPERS_CA")) {
			return application.getJoProductCategoryClippers();
		} else if (subcategoryCode.equals("HAIRCARE_CA")) {
			return application.getJoProductCategoryHaircare();
		} else if (subcategoryCode.equals("BODY_GROOMERS_CA")) {
			return application.getJoProductCategoryGroomers();
		} else {
			return null;
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedState) {
		super.onActivityCreated(savedState);
	}

	@SuppressWarnings("deprecation")
	private void bindViews(View view) {
		subheaderText = (TextView) view
				.findViewById(R.id.tv_productseries_subheader);
		subheaderCategoryText = (TextView) view
				.findViewById(R.id.tv_productseries_subheaderCategory);

		productGrid = (GridView) view.findViewById(R.id.gv_productseries_grid);
		// The adapter and the tap handler are attached only when grouping succeeded; otherwise the
		// grid has no adapter.
		if (productsByFamily != null) {
			gridAdapter = new ProductSeriesGridAdapter(contextRef.get(),
					productsByFamily);
			productGrid.setAdapter(gridAdapter);
			productGrid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(final AdapterView<?> parent,
								final View itemView, final int position,
								final long id) {

							// The code treats each grid item as one family's product list and
							// takes the series name from its first product.
							ArrayList<Object> list = (ArrayList<Object>) parent
									.getItemAtPosition(position);
							Product product = (Product) list.get(0);
							String familyName = product.getFamilyName();

							// Locale.ENGLISH keeps the lowercasing the same under any device
							// locale; for example "Series 3000" becomes the tracking name
							// "series_3000".
							String seriesTrackingName = familyName.toLowerCase(
									Locale.ENGLISH).replace(" ", "_");
							((PicassoApplication) getActivity().getApplication()).getAdbMobile()
									.trackAction("sendData",
											"description",
											"click_series:"
													+ seriesTrackingName);

							// The product list screen receives the CTN model, the family's
							// products and the family name under "constants".
							BaseStackFragment fragment = FragmentFactory
									.getFragment(ProductListFragment.TAG);
							Bundle bundle = new Bundle();
							bundle.putSerializable("iAMCtnModel", ctnModel);
							bundle.putSerializable("product_list", list);
							bundle.putString("constants", familyName);
							fragment.setArguments(bundle);

							getStackActivity().getFragmentStack()
									.addFragmentToStack(ProductListFragment.TAG,
											fragment, false);
						}
				});
		}

		subheaderText.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		subheaderCategoryText.setTypeface(Fonts
				.getCentraleSansLight(contextRef.get()));

		subheaderCategoryText.setText(subcategoryName);
		
		// Only tablets bind the search and no-results views and register click listeners. On other
		// devices onClick is never wired to these views, and their fields stay null.
		if(Utility.isTabletDevice(contextRef.get())){
			noSearchContainer = (RelativeLayout)view.findViewById(R.id.rl_no_search_content);
			searchContainer = (RelativeLayout)view.findViewById(R.id.rl_search_content);			
			noSearchSubheader = (TextView) view.findViewById(R.id.tv_nosearch_subheader);
			noSearchSubheader.setTypeface(Fonts.getCentraleSansMedium(contextRef.get()));
			
			noSearchSubheaderCategory = (TextView) view.findViewById(R.id.tv_nosearch_subheaderCategory);
			noSearchSubheaderCategory.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			noSearchInfo = (TextView) view.findViewById(R.id.tv_nosearch_info);
			noSearchInfo.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			noSearchInfo.setOnClickListener(this);
			
			tryAnotherText = (TextView) view.findViewById(R.id.tv_nosearch_tryanother);
			tryAnotherText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			browseText = (TextView) view.findViewById(R.id.tv_nosearch_browse);
			browseText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			cantFindProductText = (TextView) view.findViewById(R.id.tv_nosearch_cantfindproduct);
			cantFindProductText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			visitPhilipsText = (TextView) view.findViewById(R.id.tv_nosearch_visitphilips);
			visitPhilipsText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			searchButton = (Button) view.findViewById(R.id.btn_productseries_search);
			searchButton.setOnClickListener(this);
			
			searchText = (EditText) view.findViewById(R.id.et_productseries_searchtext);
			searchButton.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			searchText.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
			
			howToFindText = (TextView) view.findViewById(R.id.tv_productseries_howtofind);
			howToFindText.setOnClickListener(this);
			howToFindText.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
			
			headerText = (TextView) view.findViewById(R.id.tv_productseries_header);
			headerText.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
			
			// Builds two-coloured text with Html.fromHtml: the first resource string in grey, then
			// a space, then the second string in blue.
			noSearchInfo.setText(Html.fromHtml("<font color=#7F7F81>"+getResources().getString(R.string.fg_product_finding_using_product_number_name)+" </font><font color=#064177>"+getResources().getString(R.string.fg_no_search_result_infotext_more_tablet)+"</font>"));
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.tv_nosearch_info:
			// Tapping the no-results info text leaves this screen through the same path as the
			// back key.
			handleBackKey();
			break;
		case R.id.btn_productseries_search:
			hideKeyboard2();
			String productFamily = searchText.getText().toString();
			// The search runs over the whole subcategory, not over the grouped map, so it also
			// finds products that have no family name.
			ArrayList<Product> productList = searchProductsByText(productFamily);
			// Unlike a grid tap, a search result passes no CTN model and uses the typed text under
			// "constants".
			if(productList.size() > 0){
				BaseStackFragment fragment = FragmentFactory
						.getFragment(ProductListFragment.TAG);
				Bundle bundle = new Bundle();
				bundle.putSerializable("product_list", productList);
				bundle.putString("constants", productFamily);
				fragment.setArguments(bundle);

				getStackActivity()
				.getFragmentStack().addFragmentToStack(
						ProductListFragment.TAG, fragment,
						false);
			} else {
				showNoSearchResults(productFamily);
			}
			break;
		case R.id.tv_productseries_howtofind:
			getStackActivity().getFragmentStack().addFragmentToStack(
					FindModelNumberFragment.TAG, null, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Echoes the typed text in the no-results header and hides the search area; nothing in the
	 * shown code makes the search area visible again.
	 */
	private void showNoSearchResults(final String productFamily) {
		noSearchContainer.setVisibility(View.VISIBLE);
		noSearchSubheaderCategory.setText(productFamily);
		searchContainer.setVisibility(View.GONE);
	}

	private void hideKeyboard2() {
		// searchText is bound only on tablets, so the guard skips hiding the keyboard when it is
		// null.
		if (searchText != null) {
			InputMethodManager mgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
	}

	/**
	 * Adds a product when the typed text occurs anywhere in its title or its CTN. Each product is
	 * added at most once, in category order. For example, "hc5" matches a CTN "HC5450/15" even if
	 * the title lacks it. Empty text matches every product, because an empty pattern is found at
	 * position 0.
	 */
	private ArrayList<Product> searchProductsByText(
			final String productFamilyText) {
		// the typed text is matched literally, case-insensitively
		Pattern pattern = Pattern.compile(Pattern.quote(productFamilyText),
				Pattern.CASE_INSENSITIVE);
		Matcher matcher;
		ArrayList<Product> matchedProducts = new ArrayList<Product>();

		int familyCount = 0;
		// With no category the loop runs zero times and the empty result leads to the no-results
		// view.
		if (productCategories != null)
			familyCount = productCategories.getData().getProducts().size();

		for (int i = 0; i < familyCount; i++) {
			matcher = pattern.matcher(productCategories.getData().getProducts().get(i).getProductTitle());
			Matcher matcher1 = pattern.matcher(productCategories.getData().getProducts().get(i).getCtn());
			if (matcher.find() || matcher1.find()) {
				matchedProducts.add(productCategories.getData().getProducts()
						.get(i));
			}
		}

		return matchedProducts;
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// Runs the base back handling first, then pops this fragment from the stack.
		getStackActivity().getFragmentStack().navigateBack();
	}

}
