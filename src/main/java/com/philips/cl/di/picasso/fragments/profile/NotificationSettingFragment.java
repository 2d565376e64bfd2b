/*
 * Shows one switch that mirrors whether the app may post notifications, and sends any change of
 * that switch to the system settings screen instead of changing anything itself. onResume reads
 * the current permission and moves the switch to match, so the switch is up to date after the user
 * returns from settings. On Android O and later the permission combines the app-wide flag with the
 * importance of the default channel. Back and close both pop this fragment off the fragment stack.
 */
package com.philips.cl.di.picasso.fragments.profile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.platform.csw.permission.uielement.SilenceableSwitch;

public class NotificationSettingFragment extends BaseStackFragment {

    public static final String TAG = "NotificationSettingFragment";

    private SilenceableSwitch notificationToggle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_pace_notification_settings, null);
        // The switch only displays system state: every checked change, in either direction, opens
        // settings, and the real value is read back in onResume.
        notificationToggle = view.findViewById(R.id.notificationToggleIcon);
        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                openNotificationSettings();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNotificationEnabled = isNotificationEnabled();
        // The switch is touched only when it disagrees with the system, using the switch's
        // two-argument setter with false as the second argument.
        if (notificationToggle.isChecked() != isNotificationEnabled) {
            notificationToggle.setChecked(isNotificationEnabled, false);
        }
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        getStackActivity().getFragmentStack().navigateBack();
    }

    @Override
    public void handleCloseKey() {
        super.handleCloseKey();
        getStackActivity().getFragmentStack().navigateBack();
    }

    /**
     * Starts from the app-wide enabled flag. On O and later, a default channel with importance
     * NONE also counts as disabled. An empty channel id skips the channel check and keeps the
     * app-wide value.
     */
    private boolean isNotificationEnabled() {
        boolean enabled = NotificationManagerCompat.from(getContext().getApplicationContext()).areNotificationsEnabled();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = getString(R.string.figaro_default_notification_channel_id);
            if (!TextUtils.isEmpty(channelID)) {
                NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = mNotificationManager.getNotificationChannel(channelID);
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    enabled = false;
                }

            }
        }
        return enabled;
    }

    private void openNotificationSettings() {
        String packageName = getContext().getPackageName();
        // Android O added a per-app notification settings screen, addressed by a package extra.
        // Older versions fall back to the app details page, addressed by a URI of the form
        // package:<name>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
