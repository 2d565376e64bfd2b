/*
 * Stand-in for the design-system theme's UIDHelper (an outside SDK no registry serves): keeps the
 * theme configuration; the stand-in widgets are plain Android views with no theme or fonts of
 * their own, so nothing is injected and the app's own Calligraphy default font stays.
 */
package com.philips.platform.uid.thememanager;

public class UIDHelper {

    private static ThemeConfiguration themeConfiguration;

    public static void init(ThemeConfiguration configuration) {
        themeConfiguration = configuration;
    }

    public static void injectCalligraphyFonts() {
    }
}
