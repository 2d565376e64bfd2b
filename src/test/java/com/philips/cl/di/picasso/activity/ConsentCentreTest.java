/*
 * Walks the first start in order: the launcher, a screen whose requests are all granted, the home
 * screen, its introduction, and then the consent centre the home screen asks for with a result.
 * The centre is then reopened from the settings once signed in, and a third time on its own.
 * Switch states set in one opening are checked in the next, so the three parts depend on this
 * order and on the consents the app stores. Branch tracking is checked after each close and
 * follows the click-stream switch. open builds and sets up the centre; find looks views up through
 * AccountSteps.
 */
package com.philips.cl.di.picasso.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.profile.AccountSteps;

import io.branch.referral.Branch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The consent centre at the first run and from the settings: each consent's switch is stored and
 * read back, click-stream consent switches Branch tracking, marketing consent shows once signed in,
 * a consent's detail screen goes back to the list, and the privacy notice link opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsentCentreTest {

    /**
     * find looks views up by these texts, so they must match the strings the centre shows.
     */
    private static final String PHOTO = "Find the landmarks of my face in my photos";
    private static final String CLICK_STREAM = "Send anonymous usage data to help improve the app";
    private static final String MARKETING = "Send me news and offers by e-mail";

    private final AppDriver driver = new AppDriver();

    @Test
    public void storesEachConsentAndReadsItBack() throws Exception {
        // The first start, up to the consent centre the home screen asks for.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(driver.app, FigaroLauncherActivity.class);
        Robolectric.buildActivity(FigaroLauncherActivity.class, launch).setup();
        driver.grantEachRequest(driver.startNext());
        SlidePannelActivity home = (SlidePannelActivity) driver.startNext();
        // The home screen first asks for the introduction with a result. It is built, finished and
        // answered with RESULT_OK so the home screen goes on to ask for the consent centre.
        ShadowActivity.IntentForResult intro = driver.waitForResult(home);
        Activity introduction = driver.build(intro.intent);
        introduction.finish();
        shadowOf(home).receiveResult(intro.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult consent = driver.waitForResult(home);
        // Opened from the home screen's request, the centre shows Continue. Opened from the
        // settings further down, it does not.
        ActivityController<ConsentManagerActivity> firstRun = open(consent.intent);
        ConsentManagerActivity centre = firstRun.get();
        // Kept across the detail screen's round trip to compare its visibility before and after
        // Back.
        View continueButton = centre.findViewById(R.id.btnConsentContinue);
        assertTrue(driver.show(centre).contains(CLICK_STREAM));
        // Not signed in yet, so there is no marketing row. The same lookup finds it after the
        // sign-in below.
        assertNull("marketing only when signed in", find(centre, MARKETING));

        // A consent's detail screen hides Continue; Back goes back to the list, not out of the app.
        find(centre, "We collect which screens you visit and what you tap, without your name, to find out how"
                + " to make the app better. You can change this at any time in the settings.").performClick();
        driver.settle();
        assertEquals(View.GONE, continueButton.getVisibility());
        // Back on a detail screen must return to the list: the activity keeps running and Continue
        // shows again.
        centre.onBackPressed();
        driver.settle();
        assertFalse(centre.isFinishing());
        assertEquals(View.VISIBLE, continueButton.getVisibility());

        // Photo data allowed, click-stream left off, then Continue to the home screen.
        find(centre, PHOTO).performClick();
        continueButton.performClick();
        // The first-run centre is torn down before driver.returnResult hands its result to the
        // home screen's request.
        firstRun.pause().stop().destroy();
        driver.returnResult(home, consent, centre);
        // getFldConsent reads 1 after the photo row was allowed. Tracking is disabled because
        // click-stream stayed off.
        assertEquals(1, Utility.getFldConsent(driver.app));
        assertTrue("tracking follows click-stream consent", Branch.getInstance().isTrackingDisabled());

        // Signed in, the settings' privacy row opens the centre again with the stored states.
        AccountSteps steps = new AccountSteps(driver, home);
        steps.signIn("sam", "sam@example.com");
        steps.headerKey("Settings");
        home.findViewById(R.id.tv_setting_privacy).performClick();
        // The privacy row starts the centre as a new activity; its intent is taken from the app's
        // started list and built here.
        ActivityController<ConsentManagerActivity> fromSettings = open(shadowOf(driver.app).getNextStartedActivity());
        centre = fromSettings.get();
        driver.show(centre);
        assertEquals(View.GONE, centre.findViewById(R.id.btnConsentContinue).getVisibility());
        assertTrue(((CompoundButton) find(centre, PHOTO)).isChecked());
        assertFalse(((CompoundButton) find(centre, CLICK_STREAM)).isChecked());
        // Click-stream and marketing are switched on. The privacy notice tap is no switch: it
        // starts its launcher activity, which is checked by class name.
        find(centre, CLICK_STREAM).performClick();
        find(centre, MARKETING).performClick();
        find(centre, "Privacy notice").performClick();
        assertEquals(AppPrivacyNoticeLauncher.class.getName(),
                shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        // The centre's back key finishes it. After teardown, tracking is enabled again because the
        // click-stream switch is now on.
        centre.findViewById(R.id.ivConsentBack).performClick();
        assertTrue(centre.isFinishing());
        fromSettings.pause().stop().destroy();
        assertFalse(Branch.getInstance().isTrackingDisabled());

        // A third, plain opening shows that all three states were stored and not just held by the
        // previous activity.
        centre = open(new Intent(driver.app, ConsentManagerActivity.class)).get();
        assertTrue(((CompoundButton) find(centre, CLICK_STREAM)).isChecked());
        assertTrue(((CompoundButton) find(centre, MARKETING)).isChecked());
        assertTrue(((CompoundButton) find(centre, PHOTO)).isChecked());
    }

    /**
     * A null intent fails here as an assertion. Otherwise Robolectric's setup runs the centre
     * through create, start and resume before the driver settles it.
     */
    private ActivityController<ConsentManagerActivity> open(Intent intent) throws Exception {
        assertNotNull(intent);
        ActivityController<ConsentManagerActivity> controller =
                Robolectric.buildActivity(ConsentManagerActivity.class, intent).setup();
        driver.settle();
        return controller;
    }

    /**
     * Searches from the window's decor view, so text anywhere in the centre's layout is found.
     */
    private static View find(Activity activity, String text) {
        return AccountSteps.find(activity.getWindow().getDecorView(), text);
    }
}
