// Stand-in for the product registration component's RegisteredProduct: a product as registered,
// with the error of a failed registration. No warranty service is reached, so the warranty end
// date is unknown (empty).
package com.philips.cdp.prodreg.register;

import com.philips.cdp.prodreg.constants.ProdRegError;
import com.philips.cdp.prxclient.PrxConstants;

public class RegisteredProduct extends Product {

    private ProdRegError prodRegError;

    public RegisteredProduct(String ctn, PrxConstants.Sector sector, PrxConstants.Catalog catalog) {
        super(ctn, sector, catalog);
    }

    public String getEndWarrantyDate() {
        return "";
    }

    public ProdRegError getProdRegError() {
        return prodRegError;
    }

    void setProdRegError(ProdRegError prodRegError) {
        this.prodRegError = prodRegError;
    }
}
