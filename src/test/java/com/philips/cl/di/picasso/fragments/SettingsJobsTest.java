/*
 * Walks the settings screen through AccountSteps on a started app: each row's destination, then a
 * location change that signs out, clears favourites and restarts in the new locale, then the about
 * screen's version, device id and linked pages. Rows that stay in the app are checked by the tag
 * of the top fragment on the activity's fragment stack. Rows that leave it are checked through the
 * intent AccountSteps reports as started. Native graphics mode applies to the whole class.
 */
package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.philips.cdp.registration.User;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.AppPrivacyNoticeLauncher;
import com.philips.cl.di.picasso.activity.ConsentManagerActivity;
import com.philips.cl.di.picasso.activity.LicenseActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.activity.TermsAndConditionActivity;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.profile.AccountSteps;
import com.philips.cl.di.picasso.fragments.profile.NotificationSettingFragment;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The settings screen from the menu header: each row, change location, and about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * The driver's application cast to PicassoApplication, used for strings, the package name and
     * app infra.
     */
    private final PicassoApplication app = (PicassoApplication) driver.app;

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.openSettings();
        // Signed out, the profile row is GONE. The tap on it further down comes only after the
        // sign-in.
        assertEquals(View.GONE, steps.view(R.id.rl_settings_profile).getVisibility());
        steps.tap(R.id.tv_setting_login);
        assertTop(home, UserRegistrationFragment.TAG);
        // Completes sign-in from the registration screen just opened; the next assertion expects
        // settings to be back on top.
        steps.signInHere("sam", "sam@example.com");
        assertTop(home, SettingsFragment.TAG);
        assertEquals("Log out", steps.text(R.id.tv_setting_login));
        assertEquals("Sam", steps.text(R.id.tv_setting_profile_name));

        // The profile row opens the camera flow with a "fragment" argument naming
        // SettingsFragment, the screen it came from.
        steps.tap(R.id.rl_settings_profile);
        assertTop(home, CapturePhotoScreenOneFragment.TAG);
        assertEquals(SettingsFragment.TAG, top(home).getArguments().getString("fragment"));
        steps.back();
        // Rows are given by resource entry name and resolved with getIdentifier. Each must open
        // its screen, and back must return to settings, so every row is tapped from the settings
        // screen.
        String[][] rows = {{"tv_setting_changelocation", ChangeLocationFragment.TAG}, {"tv_setting_about", PaceAboutAppFragment.TAG}};
        for (String[] row : rows) {
            steps.tap(home.getResources().getIdentifier(row[0], "id", home.getPackageName()));
            assertTop(home, row[1]);
            steps.back();
            assertTop(home, SettingsFragment.TAG);
        }

        // Rate app leaves the app with a VIEW intent on a fixed store address for this package,
        // not through a chooser.
        steps.tap(R.id.tv_setting_rateapp);
        Intent store = steps.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.philips.cl.di.figaro&hl=en", store.getDataString());
        steps.tap(R.id.tv_setting_share);
        // Share goes through a chooser, so the text is read from the wrapped EXTRA_INTENT.
        Intent share = steps.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.fg_share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        steps.tap(R.id.tv_setting_privacy);
        // Privacy is a separate activity, so only the started component's class is checked.
        assertEquals(ConsentManagerActivity.class.getName(), steps.started().getComponent().getClassName());

        steps.tap(R.id.tv_setting_notification);
        assertTop(home, NotificationSettingFragment.TAG);
        // The toggle sends the system's per-app notification settings screen this package's name
        // as EXTRA_APP_PACKAGE.
        steps.tap(R.id.notificationToggleIcon);
        Intent system = steps.started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void changingLocationClearsItsDataAndRestartsInThatLocale() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.signIn("sam", "sam@example.com");
        // A favourite is stored first, so clearing by the location change shows as the favourites
        // data deserialising to null.
        PicassoUtility.updateStyleFavourites("Trim when dry.", "Trim when dry.", "barbertip", app);
        steps.headerKey("Settings");
        steps.tap(R.id.tv_setting_changelocation);
        assertEquals("United States", steps.text(R.id.tvCurrentLocView));

        // The position is looked up in the supported locale array rather than written in, and the
        // adapter must show "Germany" at that same index.
        int germany = Arrays.asList(home.getResources().getStringArray(R.array.supported_locale_list)).indexOf("de_DE");
        ListView locations = (ListView) steps.view(R.id.locationListView);
        assertEquals("Germany", locations.getAdapter().getItem(germany));
        // performItemClick with a null view still passes the position to the list's item click
        // listener.
        locations.performItemClick(null, germany, germany);
        // The restart is asynchronous. Up to 20 settle rounds run until the activity finishes, and
        // the next assertion reports if it never did.
        for (int i = 0; i < 20 && !home.isFinishing(); i++) {
            driver.settle();
        }
        assertTrue(home.isFinishing());
        assertEquals("de_DE", PicassoUtility.getAppLocale(app));
        // The location change also signs the user out and removes the favorites data.
        assertFalse(new User(app).isUserSignIn());
        assertNull(StorageController.deserializeData(app, "favorite_items"));

        // The finishing activity started the splash screen. Building it checks that the new locale
        // reached the resource configuration and service discovery's home country.
        Intent restart = steps.started();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        Activity splash = driver.build(restart);
        assertEquals(Locale.GERMANY, splash.getResources().getConfiguration().getLocales().get(0));
        assertEquals("DE", app.getAppInfra().getServiceDiscovery().getHomeCountry());
        // The splash screen then goes on to the home activity again.
        assertTrue(driver.startNext() instanceof SlidePannelActivity);
    }

    @Test
    public void aboutShowsVersionAndDeviceIdAndOpensItsPages() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.openSettings();
        steps.tap(R.id.tv_setting_about);
        // The version is read from the package manager, so the test follows whatever versionName
        // the build sets.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("Version " + version, steps.text(R.id.tvGroomingVersionNumber));
        assertEquals("EUI64 " + PicassoUtility.getUniqueEuid(app), steps.text(R.id.tvGroomingEUI64Number));
        // Pairs of clicked view id and the activity class it must start. Each started intent is
        // built and shown, so a page that fails to lay out also fails.
        Object[][] links = {{R.id.rlLicense, LicenseActivity.class}, {R.id.tvTermsCondition, TermsAndConditionActivity.class},
                {R.id.tvPrivacyPolicy, AppPrivacyNoticeLauncher.class}};
        for (Object[] link : links) {
            steps.tap((Integer) link[0]);
            Activity page = driver.build(steps.started());
            assertEquals(link[1], page.getClass());
            driver.show(page);
        }
    }

    /**
     * Top of the app's own fragment stack, the one every tag assertion here reads.
     */
    private static com.philips.cl.di.picasso.fragmentstack.BaseStackFragment top(SlidePannelActivity home) {
        return home.getFragmentStack().getTopStackFragment();
    }

    private static void assertTop(SlidePannelActivity home, String tag) {
        assertEquals(tag, top(home).getTag());
    }
}
