/*
 * Overrides string lookup so text can be replaced at run time. When the shared UikitLocaleHelper
 * has lookup enabled, getText maps the id to its resource entry name and returns the helper's
 * string for that name. If that name has no entry, or lookup is off, it returns the platform
 * value.
 */
package com.philips.cdp.uikit.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;

public class UikitResources extends Resources {

    public UikitResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * Builds on the same assets, metrics and configuration as an existing Resources, so ids
     * resolve exactly as in base.
     */
    public UikitResources(@NonNull Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }


    @Override
    @NonNull
    public CharSequence getText(@StringRes int id) {
        if (UikitLocaleHelper.getUikitLocaleHelper().isLookUp()) {
            String resourceName = getResourceEntryName(id);
            if (resourceName != null) {
                String charSequence = UikitLocaleHelper.getUikitLocaleHelper().lookUpString(resourceName);
                if (charSequence != null) {
                    return charSequence;
                }
            }
        }
        return super.getText(id);
    }
}
