/*
 * Each test points one feed at a local server that answers with an empty body or without the
 * feed's list. It then builds the home screen from the start intent and requires that it still
 * asks for the introduction, so a bad feed doesn't stop the start. Where the app has a bundled
 * copy, its data is then checked to be non-empty. For the feeds other than the asset list,
 * keptAssetList first writes a rewritten copy of the bundled asset file into the files dir, so its
 * redirection entry doesn't override the URL the test sets.
 */
package com.philips.cl.di.picasso.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.utils.FileUtil;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start's data chain when a feed answers with an empty body or one without its data: the
 * bundled copy takes its place, and the start goes on to the first-run introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFeedsTest {

    /**
     * Loopback address on StandInServer's port; each test registers only the path prefix it uses.
     */
    private static final String HERE = "http://127.0.0.1:" + StandInServer.PORT;

    private final AppDriver driver = new AppDriver();
    private final PicassoApplication app = (PicassoApplication) driver.app;

    @Test
    public void anEmptyAssetListGivesWayToTheBundledOne() throws Exception {
        // An empty body for the asset list. The bundled list takes over, and it holds 8 assets,
        // the count asserted below.
        StandInServer.handle("/empty/", JobScreens.answer(""));
        PicassoUtility.setAssetUrl(app, HERE + "/empty/assets.json");
        startToIntroduction();
        assertEquals(8, app.getJoAssets().getResult().getAssets().size());
    }

    @Test
    public void anEmptyRedirectionFeedLeavesTheFeedsWhereTheyAre() throws Exception {
        StandInServer.handle("/redirection/", JobScreens.answer(""));
        // Only the redirection entry points at the empty answer. The test passes when the start
        // still reaches the introduction.
        keptAssetList(HERE + "/redirection/feed.json");
        startToIntroduction();
    }

    @Test
    public void anEmptyBeardStyleFeedGivesWayToTheBundledStyles() throws Exception {
        StandInServer.handle("/styles/", JobScreens.answer(""));
        // null drops the redirection entry, so the feed URL set next stays in effect.
        keptAssetList(null);
        PicassoUtility.setBeardStylesUrl(app, HERE + "/styles/feed.json");
        startToIntroduction();
        assertFalse(AllStyleInfo.getInstance().getmAllStylePreviewModel().isEmpty());
    }

    @Test
    public void anEmptyTutorialFeedGivesWayToTheBundledTutorials() throws Exception {
        StandInServer.handle("/tutorials/", JobScreens.answer(""));
        keptAssetList(null);
        PicassoUtility.setShavingQuickTipsUrl(app, HERE + "/tutorials/feed.json");
        startToIntroduction();
        assertFalse(AllShaveInfo.getInstance().getmAllShavePreviewModel().isEmpty());
    }

    @Test
    public void anArticleFeedWithoutItsListGivesWayToTheBundledArticles() throws Exception {
        // The body parses, but "articles" is null, covering a feed whose list is missing rather
        // than empty.
        StandInServer.handle("/articles/", JobScreens.answer("{\"result\": {\"articles\": null}}"));
        keptAssetList(null);
        PicassoUtility.setGroomingArticlesUrl(app, HERE + "/articles/feed.json");
        startToIntroduction();
        assertFalse(app.getJoArticles().getResult().getArticles().isEmpty());
    }

    /**
     * The asset list kept from an earlier start, its redirection feed at the given URL or, with
     * none, left out (its bundled copy would point the feeds back at the content hosts).
     */
    private void keptAssetList(String redirectionUrl) throws Exception {
        JSONObject assets = new JSONObject(new String(Files.readAllBytes(
                Paths.get("src/main/assets/json/assets.json")), "UTF-8"));
        JSONArray list = assets.getJSONObject("result").getJSONArray("assets");
        // Walks backward so remove(i) never shifts an entry not yet visited. With several TYPE_9
        // entries, each is removed or rewritten.
        for (int i = list.length() - 1; i >= 0; i--) {
            if ("TYPE_9".equals(list.getJSONObject(i).getString("assetType"))) {
                if (redirectionUrl == null) {
                    list.remove(i);
                } else {
                    list.getJSONObject(i).put("assetURL", redirectionUrl);
                }
            }
        }
        // Saved under the activity's asset file name, so the start reads this list as one kept
        // from an earlier start.
        FileUtil.writeToFilesDir(app, BaseLoadRequestActivity.ASSET_FILE_NAME, assets.toString());
    }

    private void startToIntroduction() throws Exception {
        // Builds the home screen straight from the start intent and waits for its first request
        // for a result, which must be the introduction.
        SlidePannelActivity home = (SlidePannelActivity) driver.build(driver.startToHomeIntent());
        assertEquals(IntroductionActivity.class.getName(),
                driver.waitForResult(home).intent.getComponent().getClassName());
    }
}
