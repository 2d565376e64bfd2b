// Stand-in for the product selection component's ProductModelSelectionType: how the products a
// component is launched for are chosen, with their sector and catalog.
package com.philips.cdp.productselection.productselectiontype;

import com.philips.cdp.prxclient.PrxConstants;

public abstract class ProductModelSelectionType {

    private PrxConstants.Sector sector;
    private PrxConstants.Catalog catalog;

    public abstract String[] getHardCodedProductList();

    public PrxConstants.Sector getSector() {
        return sector;
    }

    public void setSector(PrxConstants.Sector sector) {
        this.sector = sector;
    }

    public PrxConstants.Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(PrxConstants.Catalog catalog) {
        this.catalog = catalog;
    }
}
