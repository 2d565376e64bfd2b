package com.philips.cl.di.picasso.fragments.productHelps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.volley.Cache;
import com.android.volley.Cache.Entry;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.Constants;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Asset;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductCategories;
import com.philips.cl.di.picasso.prx.model.ProductGroup.ProductGroup;
import com.philips.cl.di.picasso.prx.model.ProductGroup.SubCategorization;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for screens that load product data. Each loader checks the application first, then the
 * Volley cache under the request key, and only then the network. Successful loads, Volley errors
 * and already-loaded data end with onCallEnded. Decode or parse failures are only logged and do
 * not call it.
 */
public abstract class BaseProductFragment extends BaseStackFragment {

	/**
	 * Holds the same role as mApplication but is set through getActivity().getApplication(). The
	 * CTN model is read and stored through this field, and category and product-group data through
	 * mApplication.
	 */
	protected PicassoApplication application;
	protected PicassoApplication mApplication;
	protected Context mContext;
	protected ProgressDialog dialog;

	/**
	 * Holds CTN strings from the featured response. It is replaced wholesale on each parse, and
	 * while it is non-empty, cached featured data is not parsed again.
	 */
	protected List<String> productList = new ArrayList<String>();
	
	/**
	 * One field per kind of request so cancelRequests can reach whatever is in flight. A repeated
	 * load overwrites its field, so only the latest request of each kind gets cancelled.
	 */
	private StringRequest shavingRequest;
	private StringRequest haircareRequest;
	private StringRequest clipperRequest;
	private StringRequest stylerRequest;
	private StringRequest groomerRequest;
	private StringRequest productGroupRequest;
	private StringRequest featuredRequest;
	private StringRequest iamCtnRequest;
	
	private JSONArray ctnArray;
	
	/**
	 * onResponseLoaded tests indexes 0 to 3 explicitly, so adding a code here also needs a
	 * matching clause there.
	 */
	private String parentCodes[] = {"MENS_SHAVING_CA",
			"FACIAL_STYLERS_AND_GROOMING_KITS_CA",
			"HAIR_CLIPPERS_CA",
			"BODY_GROOMERS_CA"
	};
	
	/**
	 * The last key passed to loadFeaturedProductFromNetwork; a failed parse reloads with it.
	 */
	private String featuredKey = null;
	
	/**
	 * Set while the single reload after a failed featured parse is pending.
	 */
	private boolean featuredRetried = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		application = ((PicassoApplication)getActivity().getApplication());
		mApplication = (PicassoApplication) mContext.getApplicationContext();
		dialog = PicassoUtility.getProgressDialog(mContext);
		// The user cannot cancel this dialog by touch or back, so the listener below runs only
		// when cancel() is called in code.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				handleBackKey();
			}
		});
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	/**
	 * Method to update list categories for shaving products
	 *
	 * @param category
	 *            category to update
	 * @throws UnsupportedEncodingException
	 */
	protected void loadCategoriesShaving(String category) throws UnsupportedEncodingException {
		// Already-held categories skip all loading, but onCallEnded still runs so the caller's
		// flow continues. The category string doubles as the Volley cache key.
		if (mApplication.getJoProductCategoryShaving() == null) {
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(category);
			if (resultsCache != null) {
				try {
					// UTF-8 is a charset every Java runtime must support, so this decode does not
					// throw in practice.
					String json = new String(resultsCache.data, "UTF-8");
					onProductCategoriesShavingLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				shavingRequest = RequestManager.getInstance().getProductBasedOnCategories(
						category,
						onProductCategoryShavingResponse(),
						onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(shavingRequest);
			}
		}else {
			onCallEnded();
		}

	}

	/**
	 * Method to update list categories for Haircare products
	 *
	 * @param category
	 *            category to update
	 */
	protected void loadCategoriesHaircare(String category) {
		// Same flow as loadCategoriesShaving, for haircare.
		if (mApplication.getJoProductCategoryHaircare() == null) {
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(category);
			if (resultsCache != null) {
				try {
					String json = new String(resultsCache.data, "UTF-8");
					onProductCategoriesHaircareLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				haircareRequest = RequestManager.getInstance().getProductBasedOnCategories(
						category,
						onProductCategoryHaircareResponse(),
						onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(haircareRequest);
			}
		}else {
			onCallEnded();
		}
	}
	/**
	 * Method to update list categories for Clipper
	 *
	 * @param category
	 *            category to update
	 */
	protected void loadCategoriesClippers(String category) {
		// Same flow as loadCategoriesShaving, for clippers.
		if (mApplication.getJoProductCategoryClippers() == null) {
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(category);
			if (resultsCache != null) {
				try {
					String json = new String(resultsCache.data, "UTF-8");
					onProductCategoriesClipperLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				clipperRequest = RequestManager.getInstance().getProductBasedOnCategories(
						category,
						onProductCategoryClipperResponse(),
						onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(clipperRequest);
			}
		}else {
			onCallEnded();
		}
	}
	/**
	 * Method to update list categories for Stylers
	 *
	 * @param category
	 *            category to update
	 */
	protected void loadCategoriesStylers(String category) {
		// Same flow as loadCategoriesShaving, for stylers.
		if (mApplication.getJoProductCategoryStylers() == null) {
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(category);
			if (resultsCache != null) {
				try {
					String json = new String(resultsCache.data, "UTF-8");
					onProductCategoriesStylerLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				stylerRequest = RequestManager.getInstance().getProductBasedOnCategories(
						category,
						onProductCategoryStylerResponse(),
						onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(stylerRequest);
			}
		}else {
			onCallEnded();
		}
	}
	/**
	 * Method to update list categories for groomers
	 *
	 * @param category
	 *            category to update
	 */
	protected void loadCategoriesGroomers(String category) 
	{
		// Same flow as loadCategoriesShaving, for groomers.
		if (mApplication.getJoProductCategoryGroomers() == null) {
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(category);
			if (resultsCache != null) {
				try {
					String json = new String(resultsCache.data, "UTF-8");
					onProductCategoriesGroomerLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				groomerRequest = RequestManager.getInstance().getProductBasedOnCategories(category, onProductCategoryGroomersResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(groomerRequest);
			}
		}else {
			onCallEnded();
		}

	}
	/**
	 * Method to load products from network
	 */
	protected void loadProductJsonFromNetwork() {
		// Once a product group is stored, this only ends the call. The stored group is the
		// filtered one from onResponseLoaded.
		if (mApplication.getJoProductGroup() == null) {
			// Getting cached response for product grs from cache
			final Cache cache = VolleyController.getRequestQueue().getCache();
			final Entry resultsCache = cache.get(Constants.PRODUCT_GR_URL);

			// Checking whether the response is cached or not
			if (resultsCache != null) {
				try {
					String json = new String(resultsCache.data, "UTF-8");
					onResponseLoaded(json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				productGroupRequest = RequestManager.getInstance().getProductGroups(onProductGroupResponse(),onProductGroupErrorResponse());
				VolleyController.getRequestQueue().add(productGroupRequest);
			}
		}else {
			onCallEnded();
		}
	}

	/**
	 * Method to load the featured products
	 * @param metaData
	 */
	protected void loadFeaturedProductFromNetwork(String metaData) {

		// Stored before the lookup so a failed parse can reload this same key.
		featuredKey = metaData;
		
		// Unlike the other loaders, this does not check the application, so it always goes to the
		// cache or the network.
		final Cache cache = VolleyController.getRequestQueue().getCache();
		final Entry resultsCache = cache.get(metaData);

		// Checking whether the response is cached or not
		if (resultsCache != null) {
			try {
				String json = new String(resultsCache.data, "UTF-8");
				// A cache hit while productList already has entries is not parsed again; the call
				// just ends.
				if(productList.size() <= 0){
					onFeaturedAssetsResponseLoaded(json);
				} else {
					onCallEnded();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			featuredRequest = RequestManager.getInstance().getProductMetaData(metaData,onProductAssetsResponse(), onProductAssetsErrorResponse());
			VolleyController.getRequestQueue().add(featuredRequest);
		}
	}

	  /**
     * Method called when the featured assets response is loaded
     * @param franchiseProductJSON
     */
    protected void onFeaturedAssetsResponseLoaded(String franchiseProductJSON) {
    	// Expects an object with a "CTN" array of strings, and strips every backslash from each
    	// entry, so A\B becomes AB.
    	try {
    		JSONObject IAMJson = new JSONObject(franchiseProductJSON);
    		ctnArray = IAMJson.getJSONArray("CTN");
    		// Cleared only after "CTN" is found, so a response without it leaves the previous list
    		// intact. A failure inside the loop leaves a partial list.
    		productList.clear();
    		for(int i = 0 ; i < ctnArray.length() ; i++){
    			String replace = null;
    			replace = (ctnArray.getString(i)).replace("\\","");
    			productList.add(replace);
    		}
    		featuredRetried = false;
    		onCallEnded();
    	} catch (Exception e) {
    		e.printStackTrace();
    		// A failed parse reloads once using the last key given to loadFeaturedProductFromNetwork,
    		// dropping the cached copy first so the reload goes to the network.
    		if(featuredKey != null && !featuredRetried) {
    			featuredRetried = true;
    			VolleyController.getRequestQueue().getCache().remove(featuredKey);
    			loadFeaturedProductFromNetwork(featuredKey);
    		} else {
    			featuredRetried = false;
    		}
        }
	}

	/**
	 * Method called on error response of the featured product list
	 * @return
	 */
	protected ErrorListener onProductAssetsErrorResponse() {
		// A network error only ends the call; productList keeps what it had.
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				featuredRetried = false;
				try {
					onCallEnded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	protected Listener<String> onProductAssetsResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				onFeaturedAssetsResponseLoaded(response);
			}
		};
	}

	/**
	 * Method to receive product API response
	 *
	 * @return response of product API
	 */
	protected Listener<String> onProductGroupResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				onResponseLoaded(response);

			}
		};
	}

	/**
	 * Method called when an error occurs for receiving response from products
	 * API
	 *
	 * @return method to call erroro on receiving response
	 */
	protected ErrorListener onProductGroupErrorResponse() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onCallEnded();
			}
		};
	}

	/**
	 * Method to receive response and filter out the data to shown in user
	 * interface
	 *
	 * @param productJSON
	 *            product json JSON to receive and filter the data
	 */
	protected void onResponseLoaded(String productJSON) {
		// Keeps a subcategory only if its product count is non-null and not the string "0" and its
		// parent code is in parentCodes. For example, HAIR_CLIPPERS_CA with count "12" is kept,
		// and with "0" it is dropped. The count is compared as text, so "00" passes.
		try {
			ProductGroup mProductGroup = new Gson().fromJson(productJSON,ProductGroup.class);

			List<SubCategorization> mSubCategorizationList = mProductGroup.getData().getSubCategorization();
			List<SubCategorization> mSubCategorizationList2 = new ArrayList<SubCategorization>();

			for (int i = 0; i < mSubCategorizationList.size(); i++) {
				
				String mSubCategoryIdCode = mSubCategorizationList.get(i).getParentCode();
				String mSubCategoryIdCodeData = mSubCategorizationList.get(i).getNoOfProducts();

				if(mSubCategoryIdCodeData != null && !mSubCategoryIdCodeData.equals("0") && 
					(mSubCategoryIdCode.equals(parentCodes[0])
					|| mSubCategoryIdCode.equals(parentCodes[1])
					|| mSubCategoryIdCode.equals(parentCodes[2])
					|| mSubCategoryIdCode.equals(parentCodes[3])))
					mSubCategorizationList2.add(mSubCategorizationList.get(i));
			}

			// The application stores only the filtered list, and later loads never refetch while
			// it is set.
			mProductGroup.getData().setSubCategorization(mSubCategorizationList2);
			mApplication.setJoProductGroup(mProductGroup);
			onCallEnded();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to receive product list JSON API shaving
	 *
	 * @return response of the product list JSON API shaving
	 */
	protected Listener<String> onProductCategoryShavingResponse() {
		return new Listener<String>() 
		{
						@Override
			public void onResponse(String productResponse) 
			{
				try 
				{
					onProductCategoriesShavingLoaded(productResponse);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Method to update received shaving categories
	 *
	 * @param productJSON
	 *            JSON to update category
	 */
	protected void onProductCategoriesShavingLoaded(String productJSON) 
	{
		try 
		{
			// The parsed result goes straight to the application. Any exception skips both the
			// store and onCallEnded.
			ProductCategories aProductCategories = new Gson().fromJson(productJSON, ProductCategories.class);
			mApplication.setJoProductCategoryShaving(aProductCategories);
			onCallEnded();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method to receive product list JSON API for Groomers
	 *
	 * @return response of the product list JSON API for Groomers
	 */
	private Listener<String> onProductCategoryGroomersResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String productResponse) {
				try {
					onProductCategoriesGroomerLoaded(productResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Method to update received groomer categories
	 *
	 * @param productJSON
	 *            JSON to update category
	 */
	protected void onProductCategoriesGroomerLoaded(String productJSON) 
	{
		try 
		{
			ProductCategories aProductCategories = new Gson().fromJson(productJSON, ProductCategories.class);
			mApplication.setJoProductCategoryGroomers(aProductCategories);
			onCallEnded();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Method to receive product list JSON API for clippers
	 *
	 * @return response of the product list JSON API for clippers
	 */
	protected Listener<String> onProductCategoryClipperResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String productResponse) {
				try {
					onProductCategoriesClipperLoaded(productResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Method to update received clipper categories
	 *
	 * @param productJSON  JSON to update category
	 */
	protected void onProductCategoriesClipperLoaded(String productJSON) 
	{
		try {
			ProductCategories aProductCategories = new Gson().fromJson(
					productJSON, ProductCategories.class);
			mApplication.setJoProductCategoryClippers(aProductCategories);
			onCallEnded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method to receive product list JSON API Haircare
	 *
	 * @return response of the product list JSON API Haircare
	 */
	protected Listener<String> onProductCategoryHaircareResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String productResponse) {
				try {
					onProductCategoriesHaircareLoaded(productResponse);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Method to update received haircare categories
	 *
	 * @param productJSON
	 *            JSON to update category
	 */
	protected void onProductCategoriesHaircareLoaded(String productJSON) 
	{
		try {
			ProductCategories aProductCategories = new Gson().fromJson(
					productJSON, ProductCategories.class);
			
			mApplication.setJoProductCategoryHaircare(aProductCategories);
			onCallEnded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method to receive product list JSON API for stylers
	 *
	 * @return response of the product list JSON API for stylers
	 */
	protected Listener<String> onProductCategoryStylerResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String productResponse) {
				try {
					onProductCategoriesStylerLoaded(productResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Method to update received styler categories
	 *
	 * @param productJSON
	 *            JSON to update category
	 */
	protected void onProductCategoriesStylerLoaded(String productJSON) 
	{
		try {
			ProductCategories aProductCategories = new Gson().fromJson(
					productJSON, ProductCategories.class);
			mApplication.setJoProductCategoryStylers(aProductCategories);
			onCallEnded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**Method to check when the call is ended*/
	public abstract void onCallEnded();
	
	/**
	 * Method Called on Error response of the product data
	 *
	 * @return call on Error
	 */
	protected ErrorListener onProductCategoryErrorResponse() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onCallEnded();
			}
		};
	}
	
	/**
	 * Method to Load IAM Ctns from IAM JSON
	 */
	protected void loadIAMCtns() {
		// Only the last asset of type PRODUCT_LIST (case-insensitive) supplies the URL.
		if (((PicassoApplication) getActivity().getApplication()).getJoIAMCtnModel() == null) {
			String productUrl = null;
			if(application.getJoAssets() != null){
				for (Asset asset : application.getJoAssets().getResult().getAssets()) {
					if (asset.getAssetType().equalsIgnoreCase("PRODUCT_LIST")) {
						productUrl = asset.getAssetURL();
					}
				}
				
				loadIAMCtnsByUrl(productUrl);
			} else {
				// No assets are held, so there is nothing to look up and the call ends.
				onCallEnded();
			}
		}
		else {
			onCallEnded();
		}
	}

	/**
	 * Method to load the IAM CTNs
	 *
	 * @param productUrl
	 *            Url to load the IAM CTNs
	 */
	private void loadIAMCtnsByUrl(String productUrl) 
	{
		final Cache cache = VolleyController.getRequestQueue().getCache();
		final Entry resultsCache = cache.get(productUrl);

		// Checking whether the response is cached or not
		if (resultsCache != null) 
		{
			String json = null;
			try {
				// "UTF8" is a standard alias of the UTF-8 charset in Java.
				json = new String(resultsCache.data, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			onIAMCtnsloaded(json);
		} 
		else 
		{
			// When offline with no cached copy, no request is made and the call just ends.
			if (NetworkUtils.isConnectedToInternet(getActivity())) {
				iamCtnRequest = RequestManager.getInstance().getProductMetaData(
						productUrl,
						onIAMCtnResponse(),
						onIAMCtnResponseErrorResponse());
				VolleyController.getRequestQueue().add(iamCtnRequest);
			} else {
				onCallEnded();
			}
		}
	}

	/**
	 * Method called when the IAM is loaded
	 *
	 * @return call when an IAM is loaded
	 */
	protected Listener<String> onIAMCtnResponse() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				onIAMCtnsloaded(response);
			}
		};
	}

	/**
	 * Method called when an IAM is in error state
	 *
	 * @return call when an IAM is in error state
	 */
	protected ErrorListener onIAMCtnResponseErrorResponse() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCallEnded();
			}
		};
	}

	/**
	 * Method to parse the received response and store it in the application
	 * 
	 * @param iamJSON
	 *            JSON to load the IAM response
	 */
	protected void onIAMCtnsloaded(String iamJSON) 
	{
		try {
			ProductCtnModel aIAMCtnModel = new Gson().fromJson(iamJSON,ProductCtnModel.class);
			// Once stored, loadIAMCtns only ends the call on later runs.
			application.setJoIAMCtnModel(aIAMCtnModel);
			onCallEnded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Volley does not deliver responses for cancelled requests, so no listener here runs
	 * onCallEnded against a destroyed view. Each field is nulled so a second call does nothing.
	 */
	private void cancelRequests() {
		try {
			if (shavingRequest != null)
				shavingRequest.cancel();
			shavingRequest = null;

			if (haircareRequest != null)
				haircareRequest.cancel();
			haircareRequest = null;

			if (clipperRequest != null)
				clipperRequest.cancel();
			clipperRequest = null;

			if (stylerRequest != null)
				stylerRequest.cancel();
			stylerRequest = null;
			
			if (groomerRequest != null)
				groomerRequest.cancel();
			groomerRequest = null;
			
			if (productGroupRequest != null)
				productGroupRequest.cancel();
			productGroupRequest = null;
			
			if (featuredRequest != null)
				featuredRequest.cancel();
			featuredRequest = null;
			
			if (iamCtnRequest != null)
				iamCtnRequest.cancel();
			iamCtnRequest = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending loads are cancelled with the view, because their callbacks update view state.
		cancelRequests();
	}
}
