// Stand-in for the product registration component's RegisteredProductsListener: receives the
// signed-in user's registered products and their count.
package com.philips.cdp.prodreg.listener;

import com.philips.cdp.prodreg.register.RegisteredProduct;

import java.util.List;

public interface RegisteredProductsListener {

    void getRegisteredProducts(List<RegisteredProduct> registeredProducts, long count);
}
