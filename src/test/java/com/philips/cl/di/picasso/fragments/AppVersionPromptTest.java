/*
 * Sets up the version answer, either by writing it into Volley's cache under the version URL or by
 * changing the installed version name in Robolectric's package manager. It then starts the home
 * screen and waits up to 20 settles for the prompt fragment to be added under its tag. prompt
 * fetches that fragment and requires its dialog to be showing. The tests then check which buttons
 * show, where a tap leads, and whether the start goes on to ask for the introduction. One test
 * lets the answer arrive while the home screen is stopped; another points the version URL at a
 * local server that answers with HTML.
 */
package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Cache;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.BaseLoadRequestActivity;
import com.philips.cl.di.picasso.activity.IntroductionActivity;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.utils.FileUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The version prompt of the start, from the version-check asset: below the minimum version it
 * offers only the store; below the current version it can also be closed, and the start goes on.
 * An answer that comes while the start is in the background prompts on return; one that is no
 * version file is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVersionPromptTest {

    /**
     * Both the cache key for the version answer and the text replaced in the asset file, so it
     * must equal the URL the bundled asset list names.
     */
    private static final String VERSION_URL =
            "https://www.assets.example/wrx/content/b2c/c/gb/en/grooming-app/app-version.api.v1.json";

    private final AppDriver driver = new AppDriver();

    @Test
    public void belowTheMinimumOnlyTheStoreIsOffered() throws Exception {
        // Only the installed name changes here; no cached answer is written. 0.9 falls below the
        // minimum the start's answer gives.
        installedVersion("0.9");
        SlidePannelActivity home = startToPrompt();
        CheckAppVersionFragment prompt = prompt(home);
        View screen = prompt.getView();
        assertEquals("This version is no longer supported. Please update the app to continue.",
                ((TextView) screen.findViewById(R.id.tvVersionCheck)).getText().toString());
        // Below the minimum, only the single OK button shows. The two-button row and the close
        // icon are hidden, so the prompt can't be dismissed.
        assertTrue(screen.findViewById(R.id.btnVersionCheckSingleOk).isShown());
        assertFalse(screen.findViewById(R.id.llVersionCheckTwoButtons).isShown());
        assertFalse(screen.findViewById(R.id.ivCancel).isShown());

        screen.findViewById(R.id.btnVersionCheckSingleOk).performClick();
        driver.settle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens this package's store page through a market: URI and finishes the home screen.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void belowTheCurrentVersionThePromptCanBeClosed() throws Exception {
        // The cached answer gives current 1.1 over a minimum of 1.0, which yields the closable
        // prompt with OK and Cancel.
        newerVersionIsOut("1.1");
        SlidePannelActivity home = startToPrompt();
        View screen = prompt(home).getView();
        // This text is the currentVersionMessage from the cached answer.
        assertEquals("Version 1.1 is out.", ((TextView) screen.findViewById(R.id.tvVersionCheck)).getText().toString());
        assertTrue(screen.findViewById(R.id.btnVersionOk).isShown());
        assertTrue(screen.findViewById(R.id.btnVersionCancel).isShown());

        // The close icon removes the fragment without finishing the home screen.
        screen.findViewById(R.id.ivCancel).performClick();
        driver.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(CheckAppVersionFragment.TAG));
        assertFalse(home.isFinishing());
        // The start goes on to the first-run introduction.
        ShadowActivity.IntentForResult next = driver.waitForResult(home);
        assertEquals(IntroductionActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void belowTheCurrentVersionBackClosesThePromptAndTheStartGoesOn() throws Exception {
        newerVersionIsOut("1.1");
        SlidePannelActivity home = startToPrompt();
        // Back goes to the dialog rather than the activity, and it closes the prompt just as the
        // close icon does.
        prompt(home).getDialog().onBackPressed();
        driver.settle();
        assertFalse(home.isFinishing());
        ShadowActivity.IntentForResult next = driver.waitForResult(home);
        assertEquals(IntroductionActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void anInstalledNameWithASuffixIsComparedByItsNumbers() throws Exception {
        // Installed "1.0-beta" with current "1.0.1" still prompts. The suffix is dropped, 1.0 is
        // compared with 1.0.1, and 1.0 < 1.0.1. Since 1.0 is not below the minimum 1.0, the
        // closable message shows.
        installedVersion("1.0-beta");
        newerVersionIsOut("1.0.1");
        SlidePannelActivity home = startToPrompt();
        assertEquals("Version 1.0.1 is out.",
                ((TextView) prompt(home).getView().findViewById(R.id.tvVersionCheck)).getText().toString());
    }

    @Test
    public void anAnswerAfterTheStartWentToTheBackgroundPromptsOnReturn() throws Exception {
        newerVersionIsOut("1.1");
        Intent homeIntent = driver.startToHomeIntent();
        ActivityController<SlidePannelActivity> home =
                Robolectric.buildActivity(SlidePannelActivity.class, homeIntent).setup();
        // Pausing, saving state and stopping puts the home screen in the background before the
        // version answer is handled.
        home.pause().saveInstanceState(new Bundle()).stop();
        // Waits up to 20 settles and stops early once the fragment is added while the screen is
        // stopped.
        for (int i = 0; i < 20 && home.get().getSupportFragmentManager().findFragmentByTag(CheckAppVersionFragment.TAG) == null; i++) {
            driver.settle();
        }
        // After restart and resume, prompt requires the dialog to be showing.
        home.restart().resume();
        driver.settle();
        prompt(home.get());
    }

    @Test
    public void anErrorPageFromTheVersionServiceSkipsTheCheck() throws Exception {
        // An HTML body instead of the version JSON.
        StandInServer.handle("/version/", JobScreens.answer("<html>Service unavailable</html>"));
        // The asset list kept from an earlier start names this machine's version service.
        String assets = new String(Files.readAllBytes(Paths.get("src/main/assets/json/assets.json")), "UTF-8");
        // Replaces the version URL in the bundled asset text and keeps the result as the files-dir
        // asset list, so the version request goes to the local server.
        FileUtil.writeToFilesDir(driver.app, BaseLoadRequestActivity.ASSET_FILE_NAME,
                assets.replace(VERSION_URL, "http://127.0.0.1:" + StandInServer.PORT + "/version/app-version.json"));
        SlidePannelActivity home = (SlidePannelActivity) driver.build(driver.startToHomeIntent());
        ShadowActivity.IntentForResult next = driver.waitForResult(home);
        assertEquals(IntroductionActivity.class.getName(), next.intent.getComponent().getClassName());
        // No prompt fragment: the unreadable answer is skipped, and the start goes straight to the
        // introduction.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(CheckAppVersionFragment.TAG));
    }

    /** The version service's last answer, kept in the app's cache: the given version is out. */
    private static void newerVersionIsOut(String current) throws Exception {
        // The cached version JSON. Each message embeds the version, so the tests can match texts
        // such as "Version 1.1 is out.".
        Cache.Entry answer = new Cache.Entry();
        answer.data = ("{\"android\": {\"version\": {\"minimumVersion\": \"1.0\", \"currentVersion\": \"" + current + "\"},"
                + " \"messages\": {\"minimumVersionMessage\": \"Please update.\","
                + " \"currentVersionMessage\": \"Version " + current + " is out.\"}}}").getBytes("UTF-8");
        // Maximum ttl and softTtl keep the entry fresh, so Volley serves it from the cache without
        // a refresh.
        answer.ttl = answer.softTtl = Long.MAX_VALUE;
        // Stored in the app's shared request queue cache under the URL the version request uses.
        VolleyController.getRequestQueue().getCache().put(VERSION_URL, answer);
    }

    private void installedVersion(String version) {
        // getInternalMutablePackageInfo gives the package manager's own stored PackageInfo, so the
        // new versionName is what the app reads back.
        PackageInfo info = shadowOf(driver.app.getPackageManager())
                .getInternalMutablePackageInfo(driver.app.getPackageName());
        info.versionName = version;
    }

    /** The start from the launcher to the home screen's data chain, which asks the version first. */
    private SlidePannelActivity startToPrompt() throws Exception {
        SlidePannelActivity home = (SlidePannelActivity) driver.build(driver.startToHomeIntent());
        // At most 20 settles, ending early once the fragment is added. If it never appears, the
        // caller fails in prompt.
        for (int i = 0; i < 20 && home.getSupportFragmentManager().findFragmentByTag(CheckAppVersionFragment.TAG) == null; i++) {
            driver.settle();
        }
        return home;
    }

    /**
     * Requires the fragment to be added under its tag and its dialog to be showing.
     */
    private CheckAppVersionFragment prompt(SlidePannelActivity home) {
        CheckAppVersionFragment prompt = (CheckAppVersionFragment) home.getSupportFragmentManager()
                .findFragmentByTag(CheckAppVersionFragment.TAG);
        assertTrue(prompt.getDialog().isShowing());
        return prompt;
    }
}
