// Stand-in for the product registration component's ProdRegHelper: hands out the signed-in user's
// products; registrations made through it report to the listeners added to it.
package com.philips.cdp.prodreg.register;

import android.content.Context;

import com.philips.cdp.prodreg.listener.ProdRegListener;

import java.util.ArrayList;
import java.util.List;

public class ProdRegHelper {

    private final List<ProdRegListener> listeners = new ArrayList<>();

    public void addProductRegistrationListener(ProdRegListener listener) {
        listeners.add(listener);
    }

    public UserWithProducts getSignedInUserWithProducts(Context context) {
        return new UserWithProducts(context, listeners);
    }
}
