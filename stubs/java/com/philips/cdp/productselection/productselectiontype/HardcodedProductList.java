// Stand-in for the product selection component's HardcodedProductList: a fixed list of CTNs.
package com.philips.cdp.productselection.productselectiontype;

public class HardcodedProductList extends ProductModelSelectionType {

    private final String[] ctns;

    public HardcodedProductList(String[] ctns) {
        this.ctns = ctns;
    }

    @Override
    public String[] getHardCodedProductList() {
        return ctns;
    }
}
