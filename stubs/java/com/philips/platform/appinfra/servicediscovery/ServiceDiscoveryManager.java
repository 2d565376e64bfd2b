/*
 * Stand-in for AppInfra's service discovery (an outside SDK no registry serves): no services are
 * looked up; the home country is kept on the device (SharedPreferences).
 */
package com.philips.platform.appinfra.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceDiscoveryManager implements ServiceDiscoveryInterface {

    private final SharedPreferences prefs;

    public ServiceDiscoveryManager(Context context) {
        prefs = context.getSharedPreferences("appinfra_servicediscovery", Context.MODE_PRIVATE);
    }

    @Override
    public void setHomeCountry(String countryCode) {
        prefs.edit().putString("homeCountry", countryCode).apply();
    }

    @Override
    public String getHomeCountry() {
        return prefs.getString("homeCountry", null);
    }
}
