// Stand-in for the product registration component's ProdRegListener: the outcome of a registration.
package com.philips.cdp.prodreg.listener;

import com.philips.cdp.prodreg.register.RegisteredProduct;
import com.philips.cdp.prodreg.register.UserWithProducts;

public interface ProdRegListener {

    void onProdRegSuccess(RegisteredProduct registeredProduct, UserWithProducts userWithProducts);

    void onProdRegFailed(RegisteredProduct registeredProduct, UserWithProducts userWithProducts);
}
