/*
 * Checks that ProductCatalogService builds each of its five service URLs by appending the CTN and
 * a suffix such as .summary to the base. The CTN's slash is kept as a path separator, and
 * productCTN holds the CTN unchanged.
 */
package com.philips.cl.di.picasso.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ProductCatalogServiceTest {

    @Test
    public void urlsPutTheCtnAsAPathUnderTheBaseAndShareDataKeepsTheRawCtn() throws Exception {
        // The base already ends in a slash, so the CTN is joined with none added.
        String base = "http://127.0.0.1:8089/prx/product/B2C/en_GB/CONSUMER/products/";
        ProductCatalogService service = new ProductCatalogService("S5420/06", base);
        assertEquals(Arrays.asList(base + "S5420/06.summary", base + "S5420/06.overview",
                base + "S5420/06.assets", base + "S5420/06.features", base + "S5420/06.specification"),
                Arrays.asList(service.getProductSummaryServiceCall(), service.getProductOverviewServiceCall(),
                        service.getProductAssetsServiceCall(), service.getProductFeatureServiceCall(),
                        service.getProductSpecificationServiceCall()));
        // ProductCatalogFragment.handleShareKey looks the share data up by the CTN model's raw CTN.
        assertEquals("S5420/06", service.productCTN);
    }
}
