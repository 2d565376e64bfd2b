/*
 * Loads five kinds of product data in a fixed chain: summary, overview, assets, features, then
 * specification. Each step first looks the URL up in the Volley request queue's cache and, on a
 * hit, parses the cached bytes at once; otherwise it queues a JSON request whose success listener
 * turns the JSON back into text for Gson, and whose error listener skips to the next step. When
 * the specification step parses or its request fails, all five results are stored in the
 * ProductCatalog singleton and the subclass's refreshUI is called. Pending requests are cancelled
 * in onDestroyView.
 */
package com.philips.cl.di.picasso.productcatalougue.view;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.productcatalougue.model.ProductAssetsInfo;
import com.philips.cl.di.picasso.productcatalougue.model.ProductCatalog;
import com.philips.cl.di.picasso.productcatalougue.model.ProductFeatureInfo;
import com.philips.cl.di.picasso.productcatalougue.model.ProductOverviewInfo;
import com.philips.cl.di.picasso.productcatalougue.model.ProductSpecificationInfo;
import com.philips.cl.di.picasso.productcatalougue.model.ProductSummaryInfo;
import com.philips.cl.di.picasso.utils.ProductCatalogService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public abstract class BaseProductCatalogeFragment extends BaseStackFragment {

	/**
	 * Supplies the URLs for the overview, assets, feature and specification steps; it must be set
	 * before the summary step finishes, or the call to the next step throws a
	 * NullPointerException.
	 */
	public ProductCatalogService productCatalogServices;

	public Context currentContext;

	/**
	 * Handles of the requests queued by each step, kept only so cancelRequests can cancel them; a
	 * cache hit leaves the matching field untouched.
	 */
	private JsonObjectRequest summaryRequest;
	private JsonObjectRequest overviewRequest;
	private JsonObjectRequest specificationRequest;
	private JsonObjectRequest featureRequest;
	private JsonObjectRequest assetsRequest;

	/**
	 * Parsed results of each step; a skipped or failed step leaves its field at its earlier value
	 * (null on a fresh fragment), and all five are copied into ProductCatalog at the end.
	 */
	public ProductSummaryInfo summaryInfo;
	public ProductOverviewInfo overviewInfo;
	public ProductFeatureInfo featureInfo;
	public ProductSpecificationInfo specificationInfo;
	public ProductAssetsInfo assetInfo;

	/**
	 * Entry point of the chain. A cache entry for the URL is decoded as UTF-8 and handed to
	 * onProductSummaryResponseLoaded in the same call; otherwise the request goes on the Volley
	 * queue and the chain continues from its listener. The cache is looked up twice, once to test
	 * and once to read.
	 */
	protected void loadProductSummaryFromNetwork(String url) throws UnsupportedEncodingException {

		if (VolleyController.getRequestQueue().getCache().get(url) != null) {
			// Load from local temp cache
			onProductSummaryResponseLoaded(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
		} else {
			summaryRequest = RequestManager.getInstance().getProductSummaryServiceCall(url, onProductSummaryResponse(),
					onProductSummaryErrorResponse());
			VolleyController.getRequestQueue().add(summaryRequest);
		}
	}

	protected void onProductSummaryResponseLoaded(String productSummaryResponse) {
		// Any response containing the text "ERROR" anywhere, even inside a product field, stops
		// the whole chain here: no later step runs and refreshUI is not called.
		if (productSummaryResponse.contains("ERROR"))
			return;

		Gson gson = new Gson();

		summaryInfo = gson.fromJson(productSummaryResponse, ProductSummaryInfo.class);
		// The next step starts only after summaryInfo is set, so the later steps and the final
		// publish see it.
		try {
			loadProductOverviewFromNetwork(productCatalogServices.getProductOverviewServiceCall());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The listener writes the JSONObject out as UTF-8 bytes and reads them back through readFile
	 * to get the text for Gson; any exception is printed and the chain stops at this step.
	 */
	protected Response.Listener<JSONObject> onProductSummaryResponse() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				parseResponse(response);
			}

			public void parseResponse(JSONObject response) {

				try {
					// Create a new Reader for the json string
					InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(response.toString().getBytes(Charset.forName("UTF-8"))),
							Charset.forName("UTF-8"));
					String responseStr = readFile(isr);
					onProductSummaryResponseLoaded(responseStr);

				} catch (Exception e) {
					// Parse Error

					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * A failed summary request is not retried; the chain moves on to the overview step and
	 * summaryInfo keeps whatever it held.
	 */
	protected Response.ErrorListener onProductSummaryErrorResponse() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error in request
				try {
					loadProductOverviewFromNetwork(productCatalogServices.getProductOverviewServiceCall());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Same cache-or-queue pattern as the summary step, wired to the overview parser and listeners.
	 */
	protected void loadProductOverviewFromNetwork(String url) throws UnsupportedEncodingException {

		if (VolleyController.getRequestQueue().getCache().get(url) != null) {
			// Load from local temp cache
			onProductOverviewResponseLoaded(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
		} else {
			overviewRequest = RequestManager.getInstance().getProductOverviewServiceCall(url, onProductOverviewResponse(),
					onProductOverviewErrorResponse());
			VolleyController.getRequestQueue().add(overviewRequest);
		}

	}

	/**
	 * Unlike the summary step, no "ERROR" check is made here; the text goes straight to Gson.
	 */
	protected void onProductOverviewResponseLoaded(String productOverviewResponse) {
		Gson gson = new Gson();

		overviewInfo = gson.fromJson(productOverviewResponse, ProductOverviewInfo.class);
		try {
			// The assets step runs before the feature step, so the chain's order differs from the
			// order of the fields above.
			loadProductAssetFromNetwork(productCatalogServices.getProductAssetsServiceCall());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	protected Response.Listener<JSONObject> onProductOverviewResponse() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				parseResponse(response);
			}

			public void parseResponse(JSONObject response) {

				try {
					// Create a new Reader for the json string
					InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(response.toString().getBytes(Charset.forName("UTF-8"))),
							Charset.forName("UTF8"));
					String responseStr = readFile(isr);
					onProductOverviewResponseLoaded(responseStr);

				} catch (Exception e) {
					// Parse Error

					e.printStackTrace();
				}

			}
		};
	}

	protected Response.ErrorListener onProductOverviewErrorResponse() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error in request
				try {
					// On error the chain continues with the assets step, leaving overviewInfo
					// unchanged.
					loadProductAssetFromNetwork(productCatalogServices.getProductAssetsServiceCall());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		};
	}

	protected void loadProductAssetFromNetwork(String url) throws UnsupportedEncodingException {

		if (VolleyController.getRequestQueue().getCache().get(url) != null) {
			// Load from local temp cache
			onProductAssetResponseLoaded(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
		} else {
			assetsRequest = RequestManager.getInstance().getProductAssetsServiceCall(url, onProductAssetResponse(), onProductAssetErrorResponse());
			VolleyController.getRequestQueue().add(assetsRequest);
		}
	}

	/**
	 * The text parsed here is the assets response, which Gson maps into assetInfo before the
	 * feature step starts.
	 */
	protected void onProductAssetResponseLoaded(String productFeatureResponse) {
		Gson gson = new Gson();

		assetInfo = gson.fromJson(productFeatureResponse, ProductAssetsInfo.class);
		try {
			loadProductFeatureFromNetwork(productCatalogServices.getProductFeatureServiceCall());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	protected Response.Listener<JSONObject> onProductAssetResponse() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				parseResponse(response);
			}

			public void parseResponse(JSONObject response) {

				try {
					// Create a new Reader for the json string
					InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(response.toString().getBytes(Charset.forName("UTF-8"))),
							Charset.forName("UTF-8"));
					String responseStr = readFile(isr);
					onProductAssetResponseLoaded(responseStr);

				} catch (Exception e) {
					// Parse Error
					e.printStackTrace();
				}

			}
		};
	}

	protected Response.ErrorListener onProductAssetErrorResponse() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error in request
				try {
					loadProductFeatureFromNetwork(productCatalogServices.getProductFeatureServiceCall());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Same cache-or-queue pattern, wired to the feature parser and listeners.
	 */
	protected void loadProductFeatureFromNetwork(String url) throws UnsupportedEncodingException {

		if (VolleyController.getRequestQueue().getCache().get(url) != null) {
			// Load from local temp cache
			onProductFeatureResponseLoaded(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
		} else {
			featureRequest = RequestManager.getInstance().getProductFeatureServiceCall(url, onProductFeatureResponse(), onProductFeatureErrorResponse());

			VolleyController.getRequestQueue().add(featureRequest);
		}
	}

	protected void onProductFeatureResponseLoaded(String productFeatureResponse) {
		Gson gson = new Gson();

		featureInfo = gson.fromJson(productFeatureResponse, ProductFeatureInfo.class);
		try {
			loadProductSpecificationFromNetwork(productCatalogServices.getProductSpecificationServiceCall());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	protected Response.Listener<JSONObject> onProductFeatureResponse() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				parseResponse(response);
			}

			public void parseResponse(JSONObject response) {

				try {
					// Create a new Reader for the json string
					InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(response.toString().getBytes(Charset.forName("UTF-8"))),
							Charset.forName("UTF-8"));
					String responseStr = readFile(isr);
					onProductFeatureResponseLoaded(responseStr);

				} catch (Exception e) {
					// Parse Error
					e.printStackTrace();
				}

			}
		};
	}

	protected Response.ErrorListener onProductFeatureErrorResponse() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error in request
				try {
					loadProductSpecificationFromNetwork(productCatalogServices.getProductSpecificationServiceCall());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Last step of the chain; both its success path and its error path publish the results and
	 * call refreshUI.
	 */
	protected void loadProductSpecificationFromNetwork(String url) throws UnsupportedEncodingException {

		if (VolleyController.getRequestQueue().getCache().get(url) != null) {
			// Load from local temp cache
			onProductSpecificationResponseLoaded(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
		} else {
			specificationRequest = RequestManager.getInstance().getProductSpecificationServiceCall(url, onProductSpecificationResponse(),
					onProductSpecificationErrorResponse());

			VolleyController.getRequestQueue().add(specificationRequest);
		}
	}

	/**
	 * Publishes all five fields to the ProductCatalog singleton, including any still null from
	 * steps that failed, and then lets the subclass redraw through refreshUI.
	 */
	protected void onProductSpecificationResponseLoaded(String productSpecificationResponse) {
		Gson gson = new Gson();

		specificationInfo = gson.fromJson(productSpecificationResponse, ProductSpecificationInfo.class);
		ProductCatalog productCatalog = ProductCatalog.getInstance();
		productCatalog.setProductSummaryInfo(summaryInfo);
		productCatalog.setProductOverviewInfo(overviewInfo);
		productCatalog.setProductAssetsInfo(assetInfo);
		productCatalog.setProductFeaturesInfo(featureInfo);
		productCatalog.setProductSpecificationInfo(specificationInfo);

		refreshUI();
	}

	protected Response.Listener<JSONObject> onProductSpecificationResponse() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				parseResponse(response);
			}

			public void parseResponse(JSONObject response) {

				try {
					// Create a new Reader for the json string
					InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(response.toString().getBytes(Charset.forName("UTF-8"))),
							Charset.forName("UTF-8"));
					String resonpseStr = readFile(isr);
					onProductSpecificationResponseLoaded(resonpseStr);

				} catch (Exception e) {
					// Parse Error
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Publishes the same way as onProductSpecificationResponseLoaded, but specificationInfo is not
	 * updated first, so it keeps its value from any earlier run of the chain.
	 */
	protected Response.ErrorListener onProductSpecificationErrorResponse() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error in request
				ProductCatalog productCatalog = ProductCatalog.getInstance();
				productCatalog.setProductSummaryInfo(summaryInfo);
				productCatalog.setProductOverviewInfo(overviewInfo);
				productCatalog.setProductAssetsInfo(assetInfo);
				productCatalog.setProductFeaturesInfo(featureInfo);
				productCatalog.setProductSpecificationInfo(specificationInfo);
				refreshUI();

			}
		};
	}

	/**
	 * Clears each handle after cancelling it, so a second call finds nothing to cancel; steps
	 * served from the cache never set a handle. Exceptions are printed, not rethrown.
	 */
	private void cancelRequests() {
		try {

			if (summaryRequest != null) {
				summaryRequest.cancel();
			}
			summaryRequest = null;

			if (overviewRequest != null) {
				overviewRequest.cancel();
			}
			overviewRequest = null;

			if (specificationRequest != null) {
				specificationRequest.cancel();
			}
			specificationRequest = null;

			if (featureRequest != null) {
				featureRequest.cancel();
			}
			featureRequest = null;

			if (assetsRequest != null) {
				assetsRequest.cancel();
			}
			assetsRequest = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads to the end through an 8 KB buffer and joins the lines with no separator, so "a\nb"
	 * comes back as "ab". Any read error is swallowed and the text read so far is returned; the
	 * reader is not closed.
	 */
	public static String readFile(InputStreamReader inputStreamReader) {

		StringBuilder out = new StringBuilder();

		try {
			BufferedReader inputStreamReaderBufffer = new BufferedReader(inputStreamReader, 8192);

			String line;

			while ((line = inputStreamReaderBufffer.readLine()) != null) {
				out.append(line);
			}

		} catch (Exception e) {
		}
		return out.toString();
	}

	/**
	 * Cancelling once the view is gone stops queued responses from driving the chain on to
	 * refreshUI.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelRequests();
	}

	/**
	 * Called by the last step after ProductCatalog has been filled; subclasses redraw from there.
	 */
	public abstract void refreshUI();

}
