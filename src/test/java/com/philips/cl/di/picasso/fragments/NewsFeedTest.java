package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The home screen's news feed on the bundled articles: the grid and its paging, the header for a
 * signed-out and a signed-in person, the style-preview tile and leaving with back.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void signedOutFeedPagesOpensThePreviewAndLeavesOnTheSecondBack() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The header, the style-preview tile and the first five articles, featured ones first.
        assertEquals(7, grid.getAdapter().getItemCount());
        List<String> texts = driver.show(home);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.fg_profile_detail_text)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.str_stylepreview)));
        assertTrue(texts.toString(), texts.contains("Find the beard style that suits your face"));

        // The bottom of the grid brings the next articles: the remaining four of the nine.
        grid.scrollBy(0, 100000);
        driver.settle();
        assertEquals(11, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 100000);
        driver.settle();
        assertEquals(11, grid.getAdapter().getItemCount());
        assertTrue(driver.show(home).contains("Beard oil and balm explained"));

        // The style-preview tile asks for the photo-data consent, then opens the camera.
        grid.scrollToPosition(0);
        driver.settle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity consent = driver.startNext();
        JobScreens.clickText(consent, "I agree");
        driver.settle();
        assertEquals(CapturePhotoScreenOneFragment.TAG, home.getFragmentStack().getTopStackFragment().getTag());

        // Back returns to the feed; there one back asks to press again, the second leaves.
        back(home);
        assertEquals(ExploreScreenFragment.TAG, home.getFragmentStack().getTopStackFragment().getTag());
        back(home);
        assertEquals("press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            back(home);
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void headerFollowsRemoteConfigWithClickStreamConsentThenFeaturesAnArticleOnceSignedIn()
            throws Exception {
        StandInServer.handle("/firebase/", JobScreens.answer(
                "{\"registration_cta_on_newsfeed\": \"B_Sign up for advice made for your face\"}"));
        SlidePannelActivity home = driver.startToHome();
        assertTrue(driver.show(home).contains(home.getString(R.string.fg_profile_detail_text)));

        // Usage data consent, given in the settings' privacy screen, lets the remote text show.
        home.findViewById(R.id.slidingDrawer).performClick();
        home.findViewById(R.id.img_hamburger_settings).performClick();
        driver.settle();
        home.findViewById(R.id.tv_setting_privacy).performClick();
        Activity privacy = driver.startNext();
        CompoundButton usageData = (CompoundButton) JobScreens.findText(privacy.getWindow().getDecorView(),
                "Send anonymous usage data to help improve the app");
        usageData.setChecked(true);
        privacy.onBackPressed();
        driver.settle();
        JobScreens.clickMenuRow(home, driver, 0);
        assertTrue(driver.show(home).contains("Sign up for advice made for your face"));

        // Signed in, the header shows the first featured article and opens it.
        home.findViewById(R.id.btn_userprofile_registerorlogin).performClick();
        driver.settle();
        JobScreens.signIn(home, driver);
        assertEquals(ExploreScreenFragment.TAG, home.getFragmentStack().getTopStackFragment().getTag());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        TextView featured = (TextView) home.findViewById(R.id.tv_featuredArtcile);
        assertEquals("Find the beard style that suits your face", featured.getText().toString());
        List<String> texts = driver.show(home);
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.fg_profile_detail_text)));
        // The featured article leaves the grid: its first article is the second featured one.
        assertTrue(texts.toString(), texts.contains("Growing out a full beard: the first month"));
        assertEquals(7, grid.getAdapter().getItemCount());
        home.findViewById(R.id.img_featuredArticle).performClick();
        driver.settle();
        ArticleWebViewFragment overlay = (ArticleWebViewFragment) home.getFragmentManager()
                .findFragmentByTag("styleGalleryOverlay");
        assertNotNull(overlay);
        assertTrue(overlay.getDialog().isShowing());
    }

    @Test
    public void feedPagedToTheEndRefreshesToOneArticleFewer() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        grid.scrollBy(0, 100000);
        driver.settle();
        assertEquals(11, grid.getAdapter().getItemCount());

        // The feed fetched again from this machine has lost one of its nine articles.
        JSONObject feed = new JSONObject(new String(Files.readAllBytes(
                Paths.get("src/main/assets/json/article.json")), StandardCharsets.UTF_8));
        feed.getJSONObject("result").getJSONArray("articles").remove(0);
        StandInServer.handle("/articles/", JobScreens.answer(feed.toString()));
        PicassoUtility.setGroomingArticlesUrl(home, "http://127.0.0.1:8089/articles/feed.json");
        ArticleHelper.getInstance().fetchNewArticle(home);
        for (int i = 0; i < 20 && grid.getAdapter().getItemCount() == 11; i++) {
            driver.settle();
        }
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    private void back(SlidePannelActivity home) throws InterruptedException {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
    }

    /** Turns the app's System.exit into an exception, so the test's JVM stays. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission permission) {
        }
    }
}
