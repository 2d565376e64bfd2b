// Stand-in for the product registration component's UserWithProducts (its registration server can't
// be had): the signed-in user's registered products are kept on the device (SharedPreferences, one
// JSON list per user e-mail). Registering fails when no user is signed in, the CTN is missing or the
// same CTN and serial number are already registered; results are posted to the main thread, as a
// service's answers arrive.
package com.philips.cdp.prodreg.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.philips.cdp.prodreg.constants.ProdRegError;
import com.philips.cdp.prodreg.listener.ProdRegListener;
import com.philips.cdp.prodreg.listener.RegisteredProductsListener;
import com.philips.cdp.prxclient.PrxConstants;
import com.philips.cdp.registration.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWithProducts {

    private static final String PREFS_NAME = "product_registration";

    private final Context context;
    private final List<ProdRegListener> listeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UserWithProducts(Context context, List<ProdRegListener> listeners) {
        this.context = context.getApplicationContext();
        this.listeners = listeners;
    }

    /**
     * The component sends a registration to its server, which can turn it down for its own
     * reasons; here only the three checks below can fail it, and the serial number and purchase
     * date are stored exactly as given.
     */
    public void registerProduct(Product product) {
        final User user = new User(context);
        final RegisteredProduct registered = new RegisteredProduct(product.getCtn(), product.getSector(),
                product.getCatalog());
        registered.setSerialNumber(product.getSerialNumber());
        registered.setPurchaseDate(product.getPurchaseDate());

        if (!user.isUserSignIn()) {
            registered.setProdRegError(ProdRegError.USER_NOT_SIGNED_IN);
        } else if (TextUtils.isEmpty(product.getCtn())) {
            registered.setProdRegError(ProdRegError.MISSING_CTN);
        } else {
            List<RegisteredProduct> products = load(user);
            for (RegisteredProduct p : products) {
                if (p.getCtn().equals(product.getCtn())
                        && TextUtils.equals(p.getSerialNumber(), product.getSerialNumber())) {
                    registered.setProdRegError(ProdRegError.PRODUCT_ALREADY_REGISTERED);
                }
            }
            if (registered.getProdRegError() == null) {
                products.add(registered);
                save(user, products);
            }
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ProdRegListener listener : listeners) {
                    if (registered.getProdRegError() == null) {
                        listener.onProdRegSuccess(registered, UserWithProducts.this);
                    } else {
                        listener.onProdRegFailed(registered, UserWithProducts.this);
                    }
                }
            }
        });
    }

    public void getRegisteredProducts(final RegisteredProductsListener listener) {
        User user = new User(context);
        final List<RegisteredProduct> products = user.isUserSignIn() ? load(user)
                : new ArrayList<RegisteredProduct>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getRegisteredProducts(products, products.size());
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(User user) {
        return String.valueOf(user.getEmail());
    }

    /**
     * A stored list that fails to parse as JSON gives an empty list and reports no error, so the
     * next successful registration for that e-mail replaces the whole list.
     */
    private List<RegisteredProduct> load(User user) {
        List<RegisteredProduct> products = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(key(user), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                RegisteredProduct p = new RegisteredProduct(o.getString("ctn"),
                        o.has("sector") ? PrxConstants.Sector.valueOf(o.getString("sector")) : null,
                        o.has("catalog") ? PrxConstants.Catalog.valueOf(o.getString("catalog")) : null);
                p.setSerialNumber(o.optString("serialNumber", null));
                p.setPurchaseDate(o.optString("purchaseDate", null));
                products.add(p);
            }
        } catch (JSONException e) {
            products.clear();
        }
        return products;
    }

    private void save(User user, List<RegisteredProduct> products) {
        JSONArray array = new JSONArray();
        try {
            for (RegisteredProduct p : products) {
                array.put(new JSONObject().put("ctn", p.getCtn())
                        .put("sector", p.getSector() != null ? p.getSector().name() : null)
                        .put("catalog", p.getCatalog() != null ? p.getCatalog().name() : null)
                        .put("serialNumber", p.getSerialNumber())
                        .put("purchaseDate", p.getPurchaseDate()));
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(key(user), array.toString()).apply();
    }
}
