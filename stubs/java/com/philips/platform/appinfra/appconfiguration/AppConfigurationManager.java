/*
 * Stand-in for AppInfra's app configuration (an outside SDK no registry serves): properties kept
 * in memory by group and key, shared by every AppInfra of the process.
 */
package com.philips.platform.appinfra.appconfiguration;

import java.util.HashMap;
import java.util.Map;

public class AppConfigurationManager implements AppConfigurationInterface {

    private static final Map<String, Object> properties = new HashMap<String, Object>();

    @Override
    public void setPropertyForKey(String key, String group, Object value, AppConfigurationError error) {
        synchronized (properties) {
            properties.put(group + "/" + key, value);
        }
    }

    @Override
    public Object getPropertyForKey(String key, String group, AppConfigurationError error) {
        synchronized (properties) {
            return properties.get(group + "/" + key);
        }
    }
}
