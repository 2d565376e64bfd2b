/*
 * Loads product data for catalog screens, stores each parsed result on the shared
 * PicassoApplication, then signals the subclass through onCallEnded. Every loader follows the same
 * path: if the application already holds the model, it skips the load; otherwise it decodes a
 * Volley cache entry for the URL and parses it synchronously; failing that, it queues a request
 * whose listener feeds the same parse method. The catalog and IAM loaders end early when offline,
 * while the five category loaders queue without that check. Each queued request is kept in a field
 * so onDestroyView can cancel it, and subclasses must set mApplication before calling any loader.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Asset;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductCategories;
import com.philips.cl.di.picasso.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Subclasses implement onCallEnded, which is called when a load call reaches an end: the model is
 * already present, a parse succeeds from the cache or the network, the request fails, or there is
 * no connection. A parse that throws is only printed, so no onCallEnded follows in that case.
 */
public abstract class BaseProductCatalogFragment extends BaseStackFragment{

	/**
	 * Holds the models that every loader checks and fills; this class never assigns it, so a
	 * subclass has to set it before loading.
	 */
	protected PicassoApplication mApplication;
	/**
	 * Request references are kept only so cancelPendingRequests can cancel whatever is still
	 * queued when the view goes away; each is replaced on a new load of the same kind.
	 */
	private StringRequest productCatalogRequest;
	private StringRequest iamRequest;
	private StringRequest shavingCategoryRequest;
	private StringRequest haircareCategoryRequest;
	private StringRequest clippersCategoryRequest;
	private StringRequest stylersCategoryRequest;
	private StringRequest groomersCategoryRequest;
	
	protected ProgressDialog dialog;
	private String[] productCategoryKeys = {"MENS_SHAVING_CA", "FACIAL_STYLERS_AND_GROOMING_KITS_CA",
			"HAIR_CLIPPERS_CA", "BODY_GROOMERS_CA"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void downloadProductCatalogCtns(){
		
		// A stored model means the catalog was already loaded in this process, so the method only
		// reports completion instead of fetching again.
		if(mApplication.getJoProductCatalogCtnModel() == null){
			String url = mApplication.getmProdutCatalogUrl();
			Cache cache = VolleyController.getRequestQueue().getCache();
			// Volley's cache is keyed by request URL; a hit is decoded as UTF-8 and parsed right
			// here, so onCallEnded can run before this method returns.
			if (cache.get(url) != null) {
				String responeString = null;
				try {
					responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8");
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				onProductCatalogCtnloaded(responeString);
			}else{
				// When offline, nothing is queued and the call just ends.
				if (NetworkUtils.isConnectedToInternet(getActivity())) {
					// Both listeners built here end in onCallEnded: on success after parsing, on
					// failure directly.
					productCatalogRequest = RequestManager.getInstance().getProductMetaData(url, onProductCatalogCtnResponse(), onProductCatalogCtnError());
					VolleyController.getRequestQueue().add(productCatalogRequest);
				} else {
					onCallEnded();
				}
			}
		}else{
			onCallEnded();
		}
		
	}
	
	protected Response.Listener<String> onProductCatalogCtnResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				onProductCatalogCtnloaded(jsonResponse);
			}
		};
	}
	
	/**
	 * Shared by the cache path and the network listener, so both store the model the same way;
	 * Gson maps the JSON onto ProductCtnModel, and onCallEnded follows only if that succeeds.
	 */
	protected void onProductCatalogCtnloaded(String jsonResponse){
		try {
			Gson gson = new Gson();
			ProductCtnModel model = gson.fromJson(jsonResponse,ProductCtnModel.class);
			mApplication.setJoProductCatalogCtnModel(model);
			onCallEnded();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}


	/**
	 * A failed catalog request stores nothing, so the next downloadProductCatalogCtns call tries
	 * the cache and the network again.
	 */
	protected Response.ErrorListener onProductCatalogCtnError(){

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				onCallEnded();
			}
		};

	}

	/**
	 * Requires the application's asset list to be loaded already. The URL comes from the asset
	 * whose type matches PRODUCT_LIST, ignoring case; if several match, the last one in the list
	 * wins.
	 */
	protected void loadIAMCtns(){
		
		String assetUrl = null;
		List<Asset> assets = mApplication.getJoAssets().getResult().getAssets();
		for(Asset asset : assets){
			if(asset.getAssetType().equalsIgnoreCase("PRODUCT_LIST")){
				assetUrl = asset.getAssetURL();
			}
		}
		
		// Unlike the catalog loader, there is no check for an already stored IAM model, so each
		// call reads the cache or the network again.
		fetchIAMCtns(assetUrl);

	}
	
	private void fetchIAMCtns(String assetUrl) {
		Cache cache = VolleyController.getRequestQueue().getCache();
		
		if (cache.get(assetUrl) != null) {
			String responeString = null;
			try {
				responeString = new String(VolleyController.getRequestQueue().getCache().get(assetUrl).data, "UTF8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			onIAMCtnsloaded(responeString);
		}else{
			if (NetworkUtils.isConnectedToInternet(getActivity())) {
				iamRequest = RequestManager.getInstance().getProductMetaData(assetUrl, onIAMCtnResponse(), onIAMCtnResponseErrorResponse());
				VolleyController.getRequestQueue().add(iamRequest);
			} else {
				onCallEnded();
			}
		}
	}
		
	
	protected Response.Listener<String> onIAMCtnResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				onIAMCtnsloaded(jsonResponse);
			}
		};
	}
	
	protected Response.ErrorListener onIAMCtnResponseErrorResponse(){
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				onCallEnded();
			}
		};
	}
	
	/**
	 * Stores the result as the IAM model rather than the catalog model, though both parse into
	 * ProductCtnModel.
	 */
	protected void onIAMCtnsloaded(String jsonResponse){
		

		try {
			Gson gson = new Gson();
			ProductCtnModel model = gson.fromJson(jsonResponse,ProductCtnModel.class);
			mApplication.setJoIAMCtnModel(model);
			onCallEnded();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	
	/**
	 * The five category loaders differ only in the application field they check and set and the
	 * success listener they pass; all share onProductCategoryErrorResponse.
	 */
	protected void loadCategoriesShaving(String url) throws UnsupportedEncodingException{
		
		if(mApplication.getJoProductCategoryShaving() == null){
			Cache cache = VolleyController.getRequestQueue().getCache();
			if (cache.get(url) != null) {
				try {
					String responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF-8");
					onProductCategoriesShavingLoaded(responeString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				
				// There is no connectivity check here, so the request is queued even when offline.
				shavingCategoryRequest = RequestManager.getInstance().getProductBasedOnCategories(url, onProductCategoryShavingResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(shavingCategoryRequest);
			}
		}else{
			onCallEnded();
		}
	}
	
	protected void loadCategoriesHaircare(String url){
		
		if(mApplication.getJoProductCategoryHaircare() == null){
			Cache cache = VolleyController.getRequestQueue().getCache();
			if (cache.get(url) != null) {
				try {
					String responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF-8");
					onProductCategoriesHaircareLoaded(responeString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				
				haircareCategoryRequest = RequestManager.getInstance().getProductBasedOnCategories(url, onProductCategoryHaircareResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(haircareCategoryRequest);
			}
		}else{
			onCallEnded();
		}
	}
	
protected void loadCategoriesClippers(String url){
		
		if(mApplication.getJoProductCategoryClippers() == null){
			Cache cache = VolleyController.getRequestQueue().getCache();
			if (cache.get(url) != null) {
				try {
					String responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF-8");
					onProductCategoriesClipperLoaded(responeString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				
				clippersCategoryRequest = RequestManager.getInstance().getProductBasedOnCategories(url, onProductCategoryClipperResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(clippersCategoryRequest);
			}
		}else{
			onCallEnded();
		}
	}
	
	protected void loadCategoriesStylers(String url){
		
		if(mApplication.getJoProductCategoryStylers() == null){
			Cache cache = VolleyController.getRequestQueue().getCache();
			if (cache.get(url) != null) {
				try {
					String responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF-8");
					onProductCategoriesStylerLoaded(responeString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				
				stylersCategoryRequest = RequestManager.getInstance().getProductBasedOnCategories(url, onProductCategoryStylerResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(stylersCategoryRequest);
			}
		}else{
			onCallEnded();
		}
	}
	
protected void loadCategoriesGroomers(String url){
		
		if(mApplication.getJoProductCategoryGroomers() == null){
			Cache cache = VolleyController.getRequestQueue().getCache();
			if (cache.get(url) != null) {
				try {
					String responeString = new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF-8");
					onProductCategoriesGroomerLoaded(responeString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				
				groomersCategoryRequest = RequestManager.getInstance().getProductBasedOnCategories(url, onProductCategoryGroomerResponse(), onProductCategoryErrorResponse());
				VolleyController.getRequestQueue().add(groomersCategoryRequest);
			}
		}else{
			onCallEnded();
		}
	}
	
	protected Response.Listener<String> onProductCategoryShavingResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				try {
					onProductCategoriesShavingLoaded(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		};
	}
	
	/**
	 * Parses into ProductCategories and stores it as the shaving model; the cache path calls this
	 * directly, and the network path calls it through the listener above.
	 */
	protected void onProductCategoriesShavingLoaded(String jsonResponse){
		
		try {
			Gson gson = new Gson();
			ProductCategories model = gson.fromJson(jsonResponse,ProductCategories.class);
			mApplication.setJoProductCategoryShaving(model);
			onCallEnded();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * This listener is private, unlike the other category listeners, so subclasses cannot replace
	 * the groomer listener.
	 */
	private Response.Listener<String> onProductCategoryGroomerResponse(){

		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				try {
					onProductCategoriesGroomerLoaded(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		};
	}

	protected void onProductCategoriesGroomerLoaded(String jsonResponse){

		try {
			Gson gson = new Gson();
			ProductCategories model = gson.fromJson(jsonResponse,ProductCategories.class);
			mApplication.setJoProductCategoryGroomers(model);
			onCallEnded();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	protected Response.Listener<String> onProductCategoryClipperResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				try {
					onProductCategoriesClipperLoaded(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		};
	}
	
	protected void onProductCategoriesClipperLoaded(String jsonResponse){

		try {
			Gson gson = new Gson();
			ProductCategories model = gson.fromJson(jsonResponse,ProductCategories.class);
			mApplication.setJoProductCategoryClippers(model);
			onCallEnded();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	protected Response.Listener<String> onProductCategoryHaircareResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				try {
					onProductCategoriesHaircareLoaded(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		};
	}
	
	protected void onProductCategoriesHaircareLoaded(String jsonResponse){

		try {
			Gson gson = new Gson();
			ProductCategories model = gson.fromJson(jsonResponse,ProductCategories.class);
			mApplication.setJoProductCategoryHaircare(model);
			onCallEnded();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	protected Response.Listener<String> onProductCategoryStylerResponse(){
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonResponse) {
				try {
					onProductCategoriesStylerLoaded(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		};
	}
	
	protected void onProductCategoriesStylerLoaded(String jsonResponse){

		try {
			Gson gson = new Gson();
			ProductCategories model = gson.fromJson(jsonResponse,ProductCategories.class);
			mApplication.setJoProductCategoryStylers(model);
			onCallEnded();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * One error listener serves all five categories, so a failure does not say which category
	 * failed; it only calls onCallEnded and leaves that model null for a later retry.
	 */
	protected Response.ErrorListener onProductCategoryErrorResponse(){
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				onCallEnded();
			}
		};
	}
	
	/**
	 * Completion hook for every load path; a subclass that starts several loads has to count calls
	 * itself, since no argument tells it which load finished.
	 */
	public abstract void onCallEnded();

	/**
	 * Cancels the catalog, IAM and category requests that are still in flight.
	 */
	private void cancelPendingRequests(){

		try{

			if(iamRequest != null){
				iamRequest.cancel();
			}
			// Each field is cleared after cancelling, so a later call finds no reference to a
			// request that is already cancelled.
			iamRequest = null;

			if(productCatalogRequest != null){
				productCatalogRequest.cancel();
			}	
			productCatalogRequest = null;

			if(shavingCategoryRequest != null){
				shavingCategoryRequest.cancel();
			}
			shavingCategoryRequest = null;

			if(haircareCategoryRequest != null){
				haircareCategoryRequest.cancel();
			}
			haircareCategoryRequest = null;

			if(clippersCategoryRequest != null){
				clippersCategoryRequest.cancel();
			}
			clippersCategoryRequest = null;

			if(stylersCategoryRequest != null){
				stylersCategoryRequest.cancel();
			}
			stylersCategoryRequest = null;

			if(groomersCategoryRequest != null){
				groomersCategoryRequest.cancel();
			}
			groomersCategoryRequest = null;


		}catch(Exception e){
			e.printStackTrace();
		}


	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancelling here stops Volley from delivering responses that would call onCallEnded on a
		// fragment with no view; models already stored stay on the application.
		cancelPendingRequests();
	}
	
}
