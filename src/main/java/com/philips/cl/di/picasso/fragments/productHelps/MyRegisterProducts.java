/*
 * Lists the user's registered products and lets the user open one in a detail view or start
 * registering another. Once assets exist and the fragment is attached, onActivityCreated starts
 * seven loads (IAM CTNs, product JSON, five categories). onCallEnded counts callbacks and, at the
 * seventh, calls dismissDialogWhenLoaded, which retries once if a category is still null and
 * otherwise calls cancelRequests. cancelRequests matches each entry of
 * ProductHelpMainFragment.sUserRegisteredProduct to a catalogue product, stores summaries and
 * fills the list, or hands control back to ProductHelpMainFragment when nothing matched.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.MyRegisterProductsListAdapter;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.productcatalougue.model.RegisterProductInfo;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.figaro.utils.Fonts;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MyRegisterProducts extends BaseProductFragment implements View.OnClickListener {

	private MyRegisterProductsListAdapter registerProductsListAdapter;

	public static final String TAG = MyRegisterProducts.class.getName().toString();

	private ListView registeredListProduct;

	private Button btnRegisterProduct;

	/**
	 * Created in onActivityCreated and handed to the list adapter; any message it receives makes
	 * the register button visible.
	 */
	private Handler handler;

	/**
	 * Null until the first cancelRequests; after that the same list object is cleared and
	 * refilled, so an adapter built over it sees the new contents.
	 */
	private List<Product> listOfRegisteredProducts = null;

	private ProductHelpUtility productHelpUtility;
	
	private int callEndedCount = 0;
	
	private int retryCount = 0;

	/** The argument value. */
	private String mArgumentValue = null;

	private boolean attached = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_registered_products, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mApplication != null
				&& mApplication.getJoAssets() != null) {
			// When the view is rebuilt without a new onAttach, the existing list is shown again
			// instead of reloading.
			if (!attached) {
				refreshAdapter();
				return;
			}
			handler = new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					btnRegisterProduct.setVisibility(View.VISIBLE);
					return false;
				}
			});
			loadIAMCtns();
			productHelpUtility = new ProductHelpUtility();
			// Arguments must be set before this runs, as getArguments() is dereferenced.
			mArgumentValue = getArguments().getString("");
			onProductCategoryGroomersResponse();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.attached = true;
	}

	/**
	 * Reports the page name to the application's analytics tracker on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
				"profile:grooming_products");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Starts the five category loads, each keyed by a string resource; an encoding failure skips
	 * the remaining ones in the try.
	 */
	public void refreshProductHelp() {
			try {
				loadCategoriesGroomers(getResources().getString(R.string.PRODUCT_BODY_GROOMERS_CA));
				loadCategoriesStylers(getResources().getString(R.string.PRODUCT_FACIAL_STYLERS_AND_GROOMING_KITS_CA));
				loadCategoriesClippers(getResources().getString(R.string.PRODUCT_HAIR_CLIPPERS_CA));
				loadCategoriesHaircare(getResources().getString(R.string.PRODUCT_HAIRCARE_CA));
				loadCategoriesShaving(getResources().getString(R.string.PRODUCT_MEN_SHAVING_CA));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	}

	private void onProductCategoryGroomersResponse() {
		// With loadIAMCtns, the product JSON and five category loads make up the seven loads
		// matched by the threshold in onCallEnded.
		loadProductJsonFromNetwork();
		refreshProductHelp();
	}

	private void cancelRequests() {
		if (listOfRegisteredProducts == null) {
			listOfRegisteredProducts = new ArrayList<Product>();
		}
		// removeAll with the list itself empties it while keeping the same object the adapter
		// holds.
		listOfRegisteredProducts.removeAll(listOfRegisteredProducts);
		List<Object> productInfos = new ArrayList<Object>();
		try {
			for (int i=0; i<ProductHelpMainFragment.sUserRegisteredProduct.size(); i++) {
				String ctn = ProductHelpMainFragment.sUserRegisteredProduct.get(i).getCtn();
				String registerDate = ProductHelpMainFragment.sUserRegisteredProduct.get(i).getPurchaseDate();
				String modelNo = ProductHelpMainFragment.sUserRegisteredProduct.get(i).getCtn();
				String validTill = ProductHelpMainFragment.sUserRegisteredProduct.get(i).getEndWarrantyDate();
				// Only the first search hit for a CTN is used and CTNs with no hit are skipped;
				// example: 3 registered products with 2 found give 2 rows and 2 stored summaries.
				List<Product> ProductList = productHelpUtility.getSearchedProductList(ctn, mApplication);
				if (ProductList != null && ProductList.size() > 0) {
					// The CTN is also stored as the model number, and the end-of-warranty date
					// goes into the warranty field.
					ProductList.get(0).setProductModelNumber(modelNo);
					ProductList.get(0).setPurchaseDate(registerDate);
					ProductList.get(0).setWarrantyInMonths(validTill);

					listOfRegisteredProducts.add(ProductList.get(0));
					RegisterProductInfo registerProductInfo = new RegisterProductInfo();

					registerProductInfo.setProductCtn(ProductList.get(0).getCtn());
					registerProductInfo.setProductTitleName(ProductList.get(0)
							.getProductTitle());
					productInfos.add(registerProductInfo);
				}

			}

			try {
				// Summaries are serialized under "registered_products" before the list refreshes;
				// with no match, or on any failure here, ProductHelpMainFragment is told to load
				// with false.
				if (productInfos.size() > 0){
					StorageController.serializeData(getActivity(), productInfos, "registered_products");
					refreshAdapter();
				} else {
					ProductHelpMainFragment productHelpFragment = (ProductHelpMainFragment) getStackActivity()
							.getFragmentStack()
							.getExistingFragment(ProductHelpMainFragment.TAG);
					productHelpFragment.loadFindMyFragmentOrMyRegisterFragment(false);
				}
			} catch (Exception e) {
				ProductHelpMainFragment productHelpFragment = (ProductHelpMainFragment) getStackActivity()
						.getFragmentStack()
						.getExistingFragment(ProductHelpMainFragment.TAG);
				productHelpFragment.loadFindMyFragmentOrMyRegisterFragment(false);
			}
			// Reached after the storage step whether it succeeded or fell back; if the loop itself
			// throws, the outer catch falls back without dismissing the dialog.
			if (ProductHelpMainFragment.dialog != null) {
				ProductHelpMainFragment.dialog.dismiss();
			}
		} catch (Exception e) {
			ProductHelpMainFragment productHelpFragment = (ProductHelpMainFragment) getStackActivity()
					.getFragmentStack()
					.getExistingFragment(ProductHelpMainFragment.TAG);
			productHelpFragment.loadFindMyFragmentOrMyRegisterFragment(false);
		}
	}

	private void initViews(View view) {
		registeredListProduct = (ListView) view
				.findViewById(R.id.lvRegisterProducts);
		registeredListProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail view with the clicked product and the application's IAM CTN
				// model as serializable arguments; the position indexes listOfRegisteredProducts
				// directly because the adapter wraps that same list.
				BaseStackFragment fragment = FragmentFactory
						.getFragment(MyRegisterProductsDetailView.TAG);
				final Bundle args = new Bundle();
				args.putSerializable("product", (Serializable) listOfRegisteredProducts.get(position));
				args.putSerializable(
						"iAMCtnModel",
						((PicassoApplication) getActivity().getApplication())
								.getJoIAMCtnModel());
				fragment.setArguments(args);
				getStackActivity().getFragmentStack().addFragmentToStack(
						MyRegisterProductsDetailView.TAG, fragment, false);
			}
		});

		btnRegisterProduct = (Button) view.findViewById(R.id.btn_registerproduct);
		btnRegisterProduct.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		btnRegisterProduct.setOnClickListener(this);
		// Stays hidden until handler receives a message.
		btnRegisterProduct.setVisibility(View.GONE);
	}

	private void refreshAdapter() {
		// The adapter is created only once and reused on later refreshes.
		if (listOfRegisteredProducts != null) {
			if (registerProductsListAdapter == null) {
				registerProductsListAdapter = new MyRegisterProductsListAdapter(
						getActivity(), listOfRegisteredProducts, handler);
			}
			registeredListProduct.setAdapter(registerProductsListAdapter);
		} else if (registerProductsListAdapter != null) {
			registerProductsListAdapter.listOfRegisteredProducts = listOfRegisteredProducts;
			registerProductsListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads an asset file as UTF-8 and joins its lines with no separator, so "a\nb" becomes "ab";
	 * on any read error it returns whatever was read so far, possibly nothing.
	 */
	public String ReadFromfile(String fileName, Context context) {
		StringBuilder returnString = new StringBuilder();
		Charset charset = Charset.forName("UTF-8");
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;

		try {
			AssetManager assetManager = context.getResources().getAssets();
			fIn = assetManager.open(fileName, AssetManager.ACCESS_RANDOM);
			isr = new InputStreamReader(fIn, charset);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (fIn != null) {
					fIn.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception e2) {
				e2.getMessage();
			}
		}
		return returnString.toString();
	}
	
	@Override
	public void handleBackKey() {
		super.handleBackKey();
				// Back jumps to the explore screen rather than popping one entry; close does the
				// same through handleBackKey.
				getStackActivity()
						.getFragmentStack()
						.navigateToFragment(
								ExploreScreenFragment.TAG);
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		handleBackKey();
	}

	@Override
	public void onCallEnded() {
		// Seven matches the loads started from onActivityCreated; the counter restarts at 0 when a
		// retry begins.
		callEndedCount++;
		if (callEndedCount == 7) {
			dismissDialogWhenLoaded();
		}
	}
	
	/**
	 * Example: the seventh callback with stylers still null and retryCount 0 resets the counter,
	 * sets retryCount to 1 and starts all seven loads again; the next seventh callback goes
	 * straight to cancelRequests even if a category is still missing.
	 */
	private void dismissDialogWhenLoaded() {
		if (retryCount < 1) {
			if (mApplication.getJoProductCategoryStylers() == null || mApplication.getJoProductCategoryClippers() == null
					|| mApplication.getJoProductCategoryHaircare() == null || mApplication.getJoProductCategoryGroomers() == null
					|| mApplication.getJoProductCategoryShaving() == null) {
				callEndedCount = 0;
				retryCount++;
				loadIAMCtns();
				onProductCategoryGroomersResponse();
			} else {
				cancelRequests();
			}
		} else {
			cancelRequests();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.attached = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_registerproduct:
			openSearchCategory();
		}

	}
	
	private void openSearchCategory() {
		// Navigates back to an existing SearchProductCategoryFragment entry rather than adding a
		// second one to the stack.
		if (getStackActivity().getFragmentStack().getStack().contains(SearchProductCategoryFragment.TAG)) {
			getStackActivity().getFragmentStack().navigateToFragment(SearchProductCategoryFragment.TAG);
		} else {
			getStackActivity().getFragmentStack().addFragmentToStack(SearchProductCategoryFragment.TAG, null, false);
		}
	}
	
}
