/*
 * Drives the app under Robolectric from launch to its home screen with AppDriver, then works
 * through account jobs as a person would: signing in from the profile and out from the settings,
 * the profile's barber tip, photo and consent-gated entries, the just-in-time consent after its
 * activity is recreated, and the favourites list with one item of each kind. Each test builds an
 * AccountSteps on the home activity to tap views, sign in and read texts. Each test settles the
 * driver after actions so the app's answer is in place before checking. Screens are identified by
 * the tag of the top fragment on the home activity's fragment stack (see top and assertTop), and
 * stored state is read back through PicassoUtility, Utility and User.
 */
package com.philips.cl.di.picasso.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.ShaveAdviceVideoOverlayActivity;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.AppPrivacyPolicyActivity;
import com.philips.cl.di.picasso.activity.TermsAndConditionActivity;
import com.philips.cl.di.picasso.adapter.FavoritesAdapter;
import com.philips.cl.di.picasso.consent.JustInTimeActivityLauncher;
import com.philips.cl.di.picasso.fragments.ArticleWebViewFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.FavoriteModel;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Sign-in and sign-out, the profile and the favourites, each from the start through the slide
 * menu's header as a person goes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts with its own
     * driver and no driver state carries over between tests.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The driver's application cast to the app's own type, so tests can seed its preferences and
     * read its loaded content; the cast runs at construction, so a different application class
     * fails every test before it starts.
     */
    private final PicassoApplication app = (PicassoApplication) driver.app;

    @Test
    public void signsInFromTheProfileAndOutFromTheSettings() throws Exception {
        // A product the person registered earlier, kept by the product registration service.
        app.getSharedPreferences("product_registration", Context.MODE_PRIVATE).edit()
                .putString("sam@example.com", "[{\"ctn\":\"S9031/12\"}]").commit();
        // The preference is written with commit, which writes synchronously, before the app is
        // started, so the stored product list under the account's email is already on disk when
        // any screen runs.
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.openProfile();
        steps.tap(R.id.btn_userprofile_registerorlogin);
        steps.tap("Terms and conditions");
        // started() returns the intent the last tap launched; building it into an activity proves
        // the link opens the terms screen, not merely that some intent was sent.
        assertTrue(driver.build(steps.started()) instanceof TermsAndConditionActivity);
        steps.tap("Privacy policy");
        assertTrue(driver.build(steps.started()) instanceof AppPrivacyPolicyActivity);

        // Completes sign-in on the registration screen already open, with the name in lower case;
        // the checks below expect the profile back on top.
        steps.signInHere("sam", "sam@example.com");
        assertTop(home, UserProfileFragment.TAG);
        // The typed name "sam" comes back capitalised as "Sam" both in the profile greeting and in
        // the slide menu's header.
        assertEquals("Hi, Sam!", steps.text(R.id.tv_userprofile_firstname));
        assertEquals("Sam", menuText(home, R.id.tv_hamburgerUsername));
        // The registered products arrive asynchronously, so the driver is settled up to 20 times,
        // stopping as soon as the check passes; the assertion after the loop is what reports a
        // fetch that never finished.
        for (int i = 0; i < 20 && !PicassoUtility.isSKUProductRegistered(app); i++) {
            driver.settle();
        }
        assertTrue("registered products fetched", PicassoUtility.isSKUProductRegistered(app));

        steps.headerKey("Settings");
        assertEquals("Sam", steps.text(R.id.tv_setting_profile_name));
        steps.tap(R.id.tv_setting_login);
        // The log-out confirmation is the most recent alert dialog; its positive button performs
        // the sign-out, and settling lets the settings screen redraw.
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // Checked against a fresh User reading the stored sign-in state rather than against the
        // screen, so a label that changed without a real sign-out would not pass.
        assertFalse(new User(app).isUserSignIn());
        assertEquals("Log in", steps.text(R.id.tv_setting_login));
        assertEquals(View.GONE, steps.view(R.id.rl_settings_profile).getVisibility());
        // Signed out, the menu header no longer shows a name and falls back to the
        // personal-experience string.
        assertEquals(app.getString(R.string.fg_leftmenu_settings_personal_experience), menuText(home, R.id.tv_hamburgerUsername));
        steps.openMenu();
        ((ListView) home.findViewById(R.id.leftSlidingdrawer)).performItemClick(null, 0, 0);
        driver.settle();
        assertNotNull(AccountSteps.find(steps.screen(), "Register or log in"));
    }

    @Test
    public void profileShowsTipPhotoAndEntriesByConsent() throws Exception {
        // The tips come from the asset list's bits-of-wisdom entry, served on this machine.
        StandInServer.start();
        // Reads the very file the local server answers with, so the shown tip is checked against
        // what the app was given rather than against fixed text.
        String served = new String(Files.readAllBytes(new File(StandInServer.dataFolder(),
                "wrx/content/b2c/c/gb/en/grooming-app/bits-of-wisdom.api.v1.json").toPath()), "UTF-8");
        JSONArray tips = new JSONObject(served).getJSONArray("Barbertips");
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);

        // Signed out, every entry is locked and leads to the sign-in.
        steps.openProfile();
        // Signed out, the favourites entry shows its lock icon; tapping it leads to the
        // registration fragment instead of the favourites.
        assertEquals(View.VISIBLE, steps.view(R.id.profile_nav_favourite).findViewById(R.id.iv_profile_lock).getVisibility());
        steps.tap("Your favourites");
        assertTop(home, UserRegistrationFragment.TAG);
        steps.signInHere("sam", "sam@example.com");

        // Signed in: the name, and a barber tip kept as a favourite with its heart.
        assertEquals("Hi, Sam!", steps.text(R.id.tv_userprofile_firstname));
        String tip = steps.text(R.id.tv_userprofile_barbertips);
        // JSONObject.quote wraps the tip as a JSON string literal, so contains matches a whole
        // array element and not part of one: a tip of Trim becomes "Trim" with its quotes, which a
        // longer tip containing that word would not match.
        assertTrue(tip, tips.toString().contains(JSONObject.quote(tip)));
        steps.tap(R.id.img_userprofile_favourite);
        // A barber tip is stored as a favourite keyed by its own text, with the kind "barbertip".
        assertTrue(PicassoUtility.isFavourited(app, tip, "barbertip"));

        // The photo: the camera flow opens from here, and the photo it stores is shown.
        steps.tap(R.id.img_userprofilepic);
        assertTop(home, CapturePhotoScreenOneFragment.TAG);
        // The camera fragment receives the profile's tag under the "fragment" argument.
        assertEquals(UserProfileFragment.TAG, top(home).getArguments().getString("fragment"));
        // Writes a 60 by 80 JPEG at quality 90 into the app's files folder and records its path,
        // which is what the camera flow would leave behind.
        File photo = new File(app.getFilesDir(), "profile.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Utility.setProfileImagePath(app, photo.getPath());
        // Back on the profile, the stored photo makes the change-picture label visible.
        steps.back();
        assertTop(home, UserProfileFragment.TAG);
        assertEquals(View.VISIBLE, steps.view(R.id.tv_userprofile_changepic).getVisibility());

        // Style advice waits for the photo-data consent, asked just in time.
        assertEquals(0, Utility.getFldConsent(app));
        steps.tap("Your style advice");
        JustInTimeActivityLauncher consent = (JustInTimeActivityLauncher) driver.build(steps.started());
        AccountSteps.find(consent.getWindow().getDecorView(), "I agree").performClick();
        driver.settle();
        // Agreeing finishes the consent activity, stores the consent as 1, and the style advice
        // fragment then sits on top of the home screen.
        assertTrue(consent.isFinishing());
        assertEquals(1, Utility.getFldConsent(app));
        assertTop(home, StyleAdviceFragment.TAG);

        // With the consent given, the other entries open their screens at once.
        String[][] entries = {{"Your favourites", UserProfileFavoritesFragment.TAG},
                {"My grooming products", ProductHelpMainFragment.TAG}};
        for (String[] entry : entries) {
            // Back is pressed first on each pass so every entry is tapped from the profile screen.
            steps.back();
            assertTop(home, UserProfileFragment.TAG);
            steps.tap(entry[0]);
            assertTop(home, entry[1]);
        }
    }

    @Test
    public void theConsentAskedJustInTimeIsHandedBackAfterTheScreenIsTurned() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.signIn("sam", "sam@example.com");
        steps.tap("Your style advice");
        ActivityController<JustInTimeActivityLauncher> consent =
                Robolectric.buildActivity(JustInTimeActivityLauncher.class, steps.started()).setup();
        // Recreating rebuilds the activity as a configuration change such as turning the screen
        // does; the agreement given afterwards must still reach the home activity and open style
        // advice.
        consent.recreate();
        AccountSteps.find(consent.get().getWindow().getDecorView(), "I agree").performClick();
        driver.settle();
        assertTop(home, StyleAdviceFragment.TAG);
    }

    @Test
    public void favouritesListEachKindOpenItAndRemoveIt() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        AccountSteps steps = new AccountSteps(driver, home);
        steps.signIn("sam", "sam@example.com");

        // One favourite of each kind, stored as the screens store them.
        StylePreviewModel style = AllStyleInfo.getInstance().getmAllStylePreviewModel().get(0);
        // A beard style favourite is keyed by its uid, with its trimmed title and the preview
        // model itself stored alongside.
        PicassoUtility.updateArticleFavourites(style.getUid(), style.getmTitle().trim(), null, "beardstyle", style, app);
        ShaveTutorialPreviewModel guide = AllShaveInfo.getInstance().getmAllShavePreviewModel().get(0);
        String guideTitle = guide.getmShavingTitle().trim();
        // A shave guide is keyed by its trimmed title, which is also what its screen receives as
        // "styleuid" below.
        PicassoUtility.updateArticleFavourites(guideTitle, guideTitle, null, "shaveguide", guide, app);
        PicassoUtility.updateStyleFavourites("Trim when dry.", "Trim when dry.", "barbertip", app);
        ArticleItem video = null;
        // The loop never breaks, so the last shave-advice tip that has assets is the one kept as
        // the video favourite.
        for (ArticleItem item : app.getShaveAdviceTips().values()) {
            if (!item.getAssets().isEmpty()) {
                video = item;
            }
        }
        PicassoUtility.updateShaveArticleFavourites(video.getUid(), video.getTitle(), "shaveadvice", "ShavingAdviceVideo",
                "videoarticle", true, video, app);
        Article article = app.getJoArticles().getResult().getArticles().get(0);
        PicassoUtility.updateArticleFavourites(article.getTitle().trim(), article.getTitle().trim(), null, "Article", article, home);

        // Each row opens its screen; Back (or the overlay's close) comes back to the list.
        steps.tap("Your favourites");
        FavoritesAdapter favourites = shownFavourites(home, steps);
        // Five rows, one for each kind seeded above.
        assertEquals(5, favourites.getCount());
        for (int i = 0; i < 5; i++) {
            FavoriteModel model = favourites.getItem(i);
            // getView with no recycled row builds a fresh row, so the checks see the adapter's
            // binding for this position.
            View row = favourites.getView(i, null, (ListView) steps.view(R.id.lv_favorites));
            // Barber tip rows open no screen; only their text is checked and the loop moves on.
            if (model.getType().equals("barbertip")) {
                assertEquals("Trim when dry.", ((TextView) row.findViewById(R.id.tv_favorite_barberdesc)).getText().toString());
                continue;
            }
            row.findViewById(R.id.rl_layout1).performClick();
            driver.settle();
            if (model.getType().equals("beardstyle")) {
                assertTop(home, StyleGalleryBaseFragment.TAG);
                // The gallery receives the beard style's uid under "styleuid".
                assertEquals(style.getUid(), top(home).getArguments().getString("styleuid"));
                steps.back();
            } else if (model.getType().equals("shaveguide")) {
                assertTop(home, ShavingTipsBaseFragment.TAG);
                assertEquals(guideTitle, top(home).getArguments().getString("styleuid"));
                steps.back();
            } else if (model.getType().equals("shaveadvice")) {
                // Shave advice opens an overlay activity rather than a fragment, so there is
                // nothing to go back from on the home screen; the overlay is built and shown to
                // check it names the video.
                Intent overlay = steps.started();
                assertEquals(ShaveAdviceVideoOverlayActivity.class.getName(), overlay.getComponent().getClassName());
                assertTrue(driver.show(driver.build(overlay)).contains(video.getTitle()));
            } else {
                // An article opens as a dialog fragment tagged "styleGalleryOverlay" carrying the
                // Article under "articleOverlay"; dismissing it leaves the list on top.
                ArticleWebViewFragment overlay = (ArticleWebViewFragment) home.getFragmentManager().findFragmentByTag("styleGalleryOverlay");
                assertEquals(article.getTitle(), ((Article) overlay.getArguments().getSerializable("articleOverlay")).getTitle());
                overlay.dismiss();
            }
            // After each row, the favourites screen must be back on top, and its adapter is read
            // again so the next row comes from the list as now shown.
            favourites = shownFavourites(home, steps);
        }

        // Un-hearting the beard style takes it out of the list.
        for (int i = 0; i < 5; i++) {
            if (favourites.getItem(i).getType().equals("beardstyle")) {
                // Clicking the heart on the beard style's row un-favourites it in storage.
                favourites.getView(i, null, (ListView) steps.view(R.id.lv_favorites)).findViewById(R.id.cb_favoriteheart).performClick();
            }
        }
        assertFalse(PicassoUtility.isFavourited(app, style.getUid(), "beardstyle"));
        // Leaving and reopening the favourites rebuilds the list from storage, so the count drops
        // from 5 to 4.
        steps.back();
        steps.tap("Your favourites");
        assertEquals(4, shownFavourites(home, steps).getCount());
    }

    /**
     * Asserts the favourites screen is on top and returns the adapter behind its list.
     */
    private FavoritesAdapter shownFavourites(SlidePannelActivity home, AccountSteps steps) throws Exception {
        assertTop(home, UserProfileFavoritesFragment.TAG);
        return (FavoritesAdapter) ((ListView) steps.view(R.id.lv_favorites)).getAdapter();
    }

    /**
     * Reads a text view by id from the home activity, which hosts the slide menu's header.
     */
    private static String menuText(SlidePannelActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The fragment on top of the home activity's own fragment stack.
     */
    private static com.philips.cl.di.picasso.fragmentstack.BaseStackFragment top(SlidePannelActivity home) {
        return home.getFragmentStack().getTopStackFragment();
    }

    /**
     * Compares the tag the top stack fragment was added under with the expected screen tag.
     */
    private static void assertTop(SlidePannelActivity home, String tag) {
        assertEquals(tag, top(home).getTag());
    }
}
