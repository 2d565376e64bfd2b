/*
 * Gives Branch's SDK a remote interface that answers in place of its server, launches the launcher
 * activity with a link intent, and follows what it starts. The first test answers with link data
 * that carries an article path, then follows the article page through its share chooser and Back.
 * The second answers every request with 400 while the activity manager reports one app task with
 * two activities. Each intent the app starts is taken from the application's started-activity
 * list, through JobScreens.nextStarted or the driver.
 */
package com.philips.cl.di.picasso.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;

import io.branch.referral.Branch;
import io.branch.referral.network.BranchRemoteInterface;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;

/**
 * A Branch link that carries an article path starts the app on that article's page, which shares
 * its link; back from it goes on to the app's start. A link Branch can't resolve while the app
 * runs goes back to its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The article URL the link resolves to. BranchServer puts it in the link data, and the test
     * expects it as the web view's last URL and inside the share text.
     */
    private static final String PATH = "https://www.vendor.example/grooming/articles/clean-neckline.html";

    private final AppDriver driver = new AppDriver();

    @Test
    public void branchLinkOpensItsArticleThenBackGoesToTheStart() throws Exception {
        // Branch's server, which resolves the link to the data it was made with, answers here; this
        // host has no Play Store to ask for the install referrer.
        Branch.setPlayStoreReferrerCheckTimeout(0);
        // The remote interface is set on the instance before the launcher is built, so the
        // launcher's session requests reach BranchServer.
        Branch branch = Branch.getInstance(driver.app, "key_test_standin");
        branch.setBranchRemoteInterface(new BranchServer());
        Uri link = Uri.parse("https://grooming.app.link/neckline");
        Intent view = new Intent(Intent.ACTION_VIEW, link).setClass(driver.app, FigaroLauncherActivity.class);
        // setup runs the launcher through create, start and resume, during which it opens the
        // Branch session from the link.
        Activity launcher = Robolectric.buildActivity(FigaroLauncherActivity.class, view).setup().get();
        Activity article = driver.startNext();
        // The launcher finishes once it has handed off to the article.
        assertTrue(launcher.isFinishing());
        assertEquals(ArticleWebViewActivity.class, article.getClass());
        WebView page = (WebView) article.findViewById(R.id.webv_article);
        assertEquals(PATH, shadowOf(page).getLastLoadedUrl());
        // An article opened from a link shows no favourite button, only sharing.
        assertFalse(article.findViewById(R.id.articleOverlayBtnFav).isShown());

        article.findViewById(R.id.articleOverlayBtnShare).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the share intent. Its text is the
        // article label, " : " and the article URL.
        Intent chooser = JobScreens.nextStarted(driver);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(article.getString(R.string.grooming_article) + " : " + PATH,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Back finishes the article, and the next started activity is the splash screen rather
        // than nothing.
        article.onBackPressed();
        assertTrue(article.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(),
                JobScreens.nextStarted(driver).getComponent().getClassName());
    }

    @Test
    public void aBranchErrorWhileTheAppRunsGoesBackToItsHome() throws Exception {
        Branch.setPlayStoreReferrerCheckTimeout(0);
        // Every GET and POST gets a 400, so Branch can't resolve the link.
        Branch.getInstance(driver.app, "key_test_standin").setBranchRemoteInterface(new BranchRemoteInterface() {
            @Override
            public BranchResponse doRestfulGet(String url) {
                return new BranchResponse("{}", 400);
            }

            @Override
            public BranchResponse doRestfulPost(String url, JSONObject payload) {
                return new BranchResponse("{}", 400);
            }
        });
        // The app's home screen runs in the task below the link's launcher.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.numActivities = 2;
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(appTask)).setTaskInfo(task);
        shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(appTask));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://grooming.app.link/gone"))
                .setClass(driver.app, FigaroLauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(FigaroLauncherActivity.class, view).setup().get();
        // The home screen comes next and the launcher finishes.
        assertEquals(SlidePannelActivity.class.getName(), JobScreens.nextStarted(driver).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /**
     * Answers every GET with an empty object. Every POST gets a session reply with fixed ids and
     * link data marked as clicked that carries articlePath.
     */
    private static class BranchServer extends BranchRemoteInterface {
        @Override
        public BranchResponse doRestfulGet(String url) {
            return new BranchResponse("{}", 200);
        }

        @Override
        public BranchResponse doRestfulPost(String url, JSONObject payload) {
            try {
                // The link data goes into the reply as a string, so it is serialized before being
                // put under "data".
                JSONObject data = new JSONObject().put("+clicked_branch_link", true).put("articlePath", PATH);
                return new BranchResponse(new JSONObject().put("session_id", "1").put("identity_id", "1")
                        .put("device_fingerprint_id", "1").put("link", "https://grooming.app.link/neckline")
                        .put("data", data.toString()).toString(), 200);
            } catch (JSONException e) {
                // put declares JSONException; it is rethrown as an AssertionError so it fails the
                // test.
                throw new AssertionError(e);
            }
        }
    }
}
