/*
 * Stand-in for the design-system theme's ThemeConfiguration (an outside SDK no registry serves):
 * the context and colours of the app's theme.
 */
package com.philips.platform.uid.thememanager;

import android.content.Context;

public class ThemeConfiguration {

    private final Context context;
    private final ContentColor contentColor;
    private final NavigationColor navigationColor;
    private final AccentRange accentRange;

    public ThemeConfiguration(Context context, ContentColor contentColor, NavigationColor navigationColor, AccentRange accentRange) {
        this.context = context;
        this.contentColor = contentColor;
        this.navigationColor = navigationColor;
        this.accentRange = accentRange;
    }
}
