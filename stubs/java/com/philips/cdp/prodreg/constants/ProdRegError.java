// Stand-in for the product registration component's ProdRegError: why a registration failed.
package com.philips.cdp.prodreg.constants;

public enum ProdRegError {
    USER_NOT_SIGNED_IN("Please sign in to register your product."),
    MISSING_CTN("The product number (CTN) is missing."),
    PRODUCT_ALREADY_REGISTERED("This product is already registered.");

    private final String description;

    ProdRegError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
