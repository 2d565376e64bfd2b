/*
 * Stand-in for AppInfra's AppConfigurationInterface (an outside SDK no registry serves): a
 * property store by key and group.
 */
package com.philips.platform.appinfra.appconfiguration;

public interface AppConfigurationInterface {

    void setPropertyForKey(String key, String group, Object value, AppConfigurationError error);

    Object getPropertyForKey(String key, String group, AppConfigurationError error);

    class AppConfigurationError {
    }
}
