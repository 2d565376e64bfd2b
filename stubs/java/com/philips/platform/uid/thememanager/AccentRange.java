/*
 * Stand-in for the design-system theme's AccentRange (an outside SDK no registry serves): the accent colour range a
 * theme is configured with.
 */
package com.philips.platform.uid.thememanager;

public enum AccentRange {
    GROUP_BLUE
}
