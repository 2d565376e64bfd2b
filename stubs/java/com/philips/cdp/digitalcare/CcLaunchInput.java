// Stand-in for the consumer care component's CcLaunchInput: the products to support and the
// app's listener.
package com.philips.cdp.digitalcare;

import com.philips.cdp.digitalcare.listeners.CcListener;
import com.philips.cdp.productselection.productselectiontype.ProductModelSelectionType;

public class CcLaunchInput {

    private ProductModelSelectionType productModelSelectionType;
    private CcListener consumerCareListener;
    private String liveChatUrl;

    public void setProductModelSelectionType(ProductModelSelectionType productModelSelectionType) {
        this.productModelSelectionType = productModelSelectionType;
    }

    ProductModelSelectionType getProductModelSelectionType() {
        return productModelSelectionType;
    }

    public void setConsumerCareListener(CcListener consumerCareListener) {
        this.consumerCareListener = consumerCareListener;
    }

    CcListener getConsumerCareListener() {
        return consumerCareListener;
    }

    public void setLiveChatUrl(String liveChatUrl) {
        this.liveChatUrl = liveChatUrl;
    }
}
