/*
 * Stand-in for the design-system theme's NavigationColor (an outside SDK no registry serves): the navigation colour a
 * theme is configured with.
 */
package com.philips.platform.uid.thememanager;

public enum NavigationColor {
    VERY_DARK
}
