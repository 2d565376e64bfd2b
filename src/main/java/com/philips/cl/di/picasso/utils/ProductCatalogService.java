package com.philips.cl.di.picasso.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the catalogue requests of one product: the base URL, the product's CTN and the kind of
 * data, e.g. BASE/S5420/06.summary.
 */
public class ProductCatalogService {

    /**
     * The product's CTN as given, also the key of its sharing data.
     */
    public String productCTN;

    private String baseUrl;

    public ProductCatalogService(String productCTN, String baseUrl) {
        this.productCTN = productCTN;
        this.baseUrl = baseUrl;
    }

    public String getProductSummaryServiceCall() throws UnsupportedEncodingException {
        return buildUrl(".summary");
    }

    public String getProductOverviewServiceCall() throws UnsupportedEncodingException {
        return buildUrl(".overview");
    }

    public String getProductAssetsServiceCall() throws UnsupportedEncodingException {
        return buildUrl(".assets");
    }

    public String getProductFeatureServiceCall() throws UnsupportedEncodingException {
        return buildUrl(".features");
    }

    public String getProductSpecificationServiceCall() throws UnsupportedEncodingException {
        return buildUrl(".specification");
    }

    /**
     * The CTN is URL-encoded except for its "/", which stays a path separator as in the other
     * catalogue URLs of the app.
     */
    private String buildUrl(String suffix) throws UnsupportedEncodingException {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return base + URLEncoder.encode(productCTN, "UTF-8").replace("%2F", "/") + suffix;
    }
}
