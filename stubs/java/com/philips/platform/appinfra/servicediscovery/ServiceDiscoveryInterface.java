/*
 * Stand-in for AppInfra's ServiceDiscoveryInterface (an outside SDK no registry serves): the home
 * country.
 */
package com.philips.platform.appinfra.servicediscovery;

public interface ServiceDiscoveryInterface {

    void setHomeCountry(String countryCode);

    String getHomeCountry();
}
