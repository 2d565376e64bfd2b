/*
 * Builds Volley requests for feeds and product data. Each method creates a StringRequest, or a
 * JsonObjectRequest with no body, through an anonymous subclass that sets its priority, then sets
 * caching and a retry policy. It returns the request without queuing it, so the caller must add it
 * to a RequestQueue such as VolleyController.getRequestQueue(). Most methods take the url from the
 * caller; getAssets and getProductGroups read it from Constants. Every retry policy allows one
 * retry with a backoff multiplier of 1.
 */
package com.philips.cl.di.picasso.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * <p>
 * <h1>RequestManager</h1>
 * </p>
 * 
 * RequestManager provides volley request queue with different priority taking
 * url, success listner, error listner
 * 
 */
public class RequestManager {
	/**
	 * Created on the first getInstance call and reused afterwards; RequestManager keeps no other
	 * state.
	 */
	private static RequestManager instance;

	public static RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	/**
	 * Reads the non-final Constants.ASSET_URL when it runs, so that field must already hold the
	 * asset url.
	 */
	public StringRequest getAssets(Listener<String> successResponder,
			ErrorListener errorResponder) {
		StringRequest assetsRequest = new StringRequest(
				Constants.ASSET_URL, successResponder, errorResponder) {
			// Volley dispatches waiting requests by priority and then by arrival order, so HIGH
			// requests go ahead of NORMAL and LOW ones but behind IMMEDIATE.
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		assetsRequest.setShouldCache(true);
		// The first attempt waits 5000 ms; the single retry waits 5000 + 5000 * 1 = 10000 ms.
		assetsRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));

		return assetsRequest;
	}

	/**
	 * Reads Constants.PRODUCT_GR_URL, which is also non-final, at call time. The 8 s policy gives
	 * an 8000 ms attempt, then a 16000 ms retry.
	 */
	public StringRequest getProductGroups(Listener<String> successResponder,
			ErrorListener errorResponder) {

		StringRequest assetsRequest = new StringRequest(
				Constants.PRODUCT_GR_URL, successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		assetsRequest.setShouldCache(true);
		assetsRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

		return assetsRequest;
	}

	/**
	 * The caller passes the complete category url; the response is cached and uses the 8 s policy.
	 */
	public StringRequest getProductBasedOnCategories(String url,
			Listener<String> successResponder, ErrorListener errorResponder) {
		StringRequest categoryRequest = new StringRequest(url,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		categoryRequest.setShouldCache(true);
		categoryRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

		return categoryRequest;
	}

	/**
	 * Requests GR product metadata from the given url.
	 * 
	 */

	public StringRequest getProductMetaData(String grModelNumber,
			Listener<String> successResponder, ErrorListener errorResponder) {
		// grModelNumber is used unchanged as the request url and is not joined to any base, so
		// callers must pass a full address.
		StringRequest productMetaDataRequest = new StringRequest(grModelNumber,
				successResponder, errorResponder) {

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};

		productMetaDataRequest.setShouldCache(true);
		productMetaDataRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000,
				1, 1f));
		return productMetaDataRequest;
	}

	/**
	 * Requests the product summary from the given url.
	 * 
	 */
	public JsonObjectRequest getProductSummaryServiceCall(String url,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// A null body makes JsonObjectRequest send a GET and parse the reply into a JSONObject; a
		// reply that is not valid JSON reaches errorResponder as a ParseError.
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		jor.setShouldCache(true);
		// The 30 s policy gives a 30000 ms attempt, then a 60000 ms retry, the longest used here.
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}

	/**
	 * Requests the product overview from the given url.
	 * 
	 */
	public JsonObjectRequest getProductOverviewServiceCall(String url,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// Built the same way as getProductSummaryServiceCall; only the url the caller passes
		// differs.
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		jor.setShouldCache(true);
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}

	/**
	 * Requests the product assets from the given url.
	 * 
	 */
	public JsonObjectRequest getProductAssetsServiceCall(String url,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// Same GET, caching, HIGH priority and 30 s policy as the other service calls.
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		jor.setShouldCache(true);
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}

	/**
	 * Requests the product features from the given url.
	 * 
	 */
	public JsonObjectRequest getProductFeatureServiceCall(String url,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// Same GET, caching, HIGH priority and 30 s policy as the other service calls.
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		jor.setShouldCache(true);
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}

	/**
	 * Requests the product specifications from the given url.
	 * 
	 */
	public JsonObjectRequest getProductSpecificationServiceCall(String url,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// Same GET, caching, HIGH priority and 30 s policy as the other service calls.
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		jor.setShouldCache(true);
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}
	
	/**
	 * Requests the product summary with immediate priority.
	 * 
	 */
	public JsonObjectRequest getProductSummary(String convertedCtn,
			Listener<JSONObject> successResponder, ErrorListener errorResponder) {
		// convertedCtn is used as the complete url. IMMEDIATE is Volley's top priority, so this
		// request leaves the queue before any HIGH request waiting with it.
		JsonObjectRequest jor = new JsonObjectRequest(convertedCtn, null,
				successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.IMMEDIATE;
			}
		};
		jor.setShouldCache(true);
		jor.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		return jor;
	}
	
	
    /**
     * Cached, with HIGH priority and the 8 s policy.
     */
    public StringRequest getShaveScoreMatrix(String url,Listener<String> successResponder,
            ErrorListener errorResponder) {
        StringRequest request = new StringRequest(url,successResponder, errorResponder) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

        return request;
    }

    /**
     * Not cached: every call goes to the network and its response is not stored, unlike the
     * score-matrix request.
     */
    public StringRequest getShaveSpecialIssues(String url,Listener<String> successResponder,
            ErrorListener errorResponder) {
        StringRequest request = new StringRequest(url,successResponder, errorResponder) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

        return request;
    }
    
    /**
     * Cached, with the 8 s policy, like the score-matrix request.
     */
    public StringRequest getShaveAdviceTips(String url,Listener<String> successResponder,
            ErrorListener errorResponder) {
        StringRequest request = new StringRequest(url,successResponder, errorResponder) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

        return request;
    }
    
    /**
     * Not cached, so each call fetches fresh data, with the 8 s policy.
     */
    public StringRequest getPreviewCordinatesResponse(String url,Listener<String> successResponder,
            ErrorListener errorResponder) {
        StringRequest request = new StringRequest(url,successResponder, errorResponder) {
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1f));

        return request;
    }
    
    /**
     * Here the url is the last parameter, unlike the earlier methods. Not cached, with the 5 s
     * policy.
     */
    public StringRequest getBeardStyles(Listener<String> successResponder,
			ErrorListener errorResponder,String mRequestUrl) {
		StringRequest beadStylesRequest = new StringRequest(
				mRequestUrl, successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		
		beadStylesRequest.setShouldCache(false);
		beadStylesRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));

		return beadStylesRequest;
	}
    
    /*
		 * Make request to get assets details.
		 */
    public StringRequest getAssetsNew(Listener<String> successResponder,
			ErrorListener errorResponder,String mRequestUrl) {
		// Like getAssets, but it takes the url from the caller instead of Constants.ASSET_URL;
		// cached, with the 5 s policy.
		StringRequest assetsRequest = new StringRequest(
				mRequestUrl, successResponder, errorResponder) {
			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		assetsRequest.setShouldCache(true);
		assetsRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));

		return assetsRequest;
	}
	
	/*
			 * Make request to get the parsed json.
	*/
    public StringRequest getRedirectJson(Listener<String> successResponder,
			ErrorListener errorResponder,String mRequestUrl) {
		// Returns the body as a raw string; the listener parses it. Cached, with the 5 s policy.
		StringRequest redirectRequest = new StringRequest(
				mRequestUrl, successResponder, errorResponder) {

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
		};
		redirectRequest.setShouldCache(true);
		redirectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));

		return redirectRequest;
	}
    
    /*
     * This will make request to get assets details.
     */
    public StringRequest getAsset(Listener<String> successResponder,ErrorListener errorResponder,String url){
		// Uncached counterpart of getAssetsNew, with the same priority and 5 s policy.
		StringRequest assetRequest=new StringRequest(url, successResponder, errorResponder){

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
			
		};
		assetRequest.setShouldCache(false);
		assetRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
		return assetRequest;
    }
    
    /*
     * This will make request to get Shave Details.
     */
    public StringRequest getShaveDetails(Listener<String> successResponder,ErrorListener errorResponder,String url){
		// Cached, with HIGH priority and the 5 s policy.
		StringRequest assetRequest=new StringRequest(url, successResponder, errorResponder){

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
			
		};
		assetRequest.setShouldCache(true);
		assetRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
		return assetRequest;
    }
    
    /*
     * This will make request to get articles.
     */
    public StringRequest getArticles(Listener<String> successResponder,ErrorListener errorResponder,String url){
		// Cached, with HIGH priority and the 5 s policy.
		StringRequest assetRequest=new StringRequest(url, successResponder, errorResponder){

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
			
		};
		assetRequest.setShouldCache(true);
		assetRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
		return assetRequest;
    }
    
    /*
     * Request to get the parsed json.
     */
    public StringRequest getCheckVersionJson(Listener<String> succesSResponder,ErrorListener errorListener,String url){
		// Cached, so Volley may answer a repeat call from its cache, depending on the response's
		// cache headers.
		StringRequest jsonRequest= new StringRequest(url,succesSResponder, errorListener){

			@Override
			public Priority getPriority() {
				return Priority.HIGH;
			}
			
		};
		jsonRequest.setShouldCache(true);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
		return jsonRequest;
	}
}
