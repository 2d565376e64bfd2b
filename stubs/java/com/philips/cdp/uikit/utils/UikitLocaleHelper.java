/*
 * Stand-in for the UI kit's UikitLocaleHelper (an outside SDK no registry serves): the string
 * look-up table by resource entry name that UikitResources consults. The stand-in is given no
 * table, so look-up is off and the packaged texts are used.
 */
package com.philips.cdp.uikit.utils;

import java.util.HashMap;
import java.util.Map;

public class UikitLocaleHelper {

    private static final UikitLocaleHelper instance = new UikitLocaleHelper();

    private final Map<String, String> strings = new HashMap<String, String>();

    public static UikitLocaleHelper getUikitLocaleHelper() {
        return instance;
    }

    public boolean isLookUp() {
        return !strings.isEmpty();
    }

    public String lookUpString(String resourceName) {
        return strings.get(resourceName);
    }
}
