/*
 * Stand-in for the design-system theme's ContentColor (an outside SDK no registry serves): the content colour a
 * theme is configured with.
 */
package com.philips.platform.uid.thememanager;

public enum ContentColor {
    ULTRA_LIGHT
}
