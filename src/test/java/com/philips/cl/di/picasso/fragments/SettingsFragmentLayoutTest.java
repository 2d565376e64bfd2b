/*
 * Inflates the settings layout on a plain Application, without starting the app. It checks that
 * each view id the settings fragment casts has the expected type, so a layout change that would
 * break one of those casts fails here.
 */
package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.widgets.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsFragmentLayoutTest {

    @Test
    public void settingsScreenHoldsTheViewsSettingsFragmentCasts() {
        // A null parent leaves the root's layout params unset, which does not matter because only
        // child lookups follow.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.com_pace_settings_main, null);
        assertTrue(root.findViewById(R.id.img_settings_Profile) instanceof RoundedImageView);
        assertTrue(root.findViewById(R.id.rl_settings_profile) instanceof RelativeLayout);
        // A missing id yields null, and null instanceof TextView is false, so both an absent view
        // and a wrong type fail. The id's resource entry name is the message.
        for (int id : new int[] { R.id.tv_setting_profile_name, R.id.tv_setting_changelocation,
                R.id.tv_setting_login, R.id.tv_setting_rateapp, R.id.tv_setting_share, R.id.tv_setting_about,
                R.id.tv_setting_privacy, R.id.tv_setting_notification }) {
            assertTrue(root.getResources().getResourceEntryName(id), root.findViewById(id) instanceof TextView);
        }
    }
}
