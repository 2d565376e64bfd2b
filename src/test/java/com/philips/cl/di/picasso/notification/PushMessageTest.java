/*
 * Follows a push message about a new article through the app. The bundled article feed gets one
 * new article put first and is served under /articles/ at a local address the app is pointed to.
 * The message is handed straight to the messaging service, and the test checks the notification
 * and its channel, the refetched feed's badge on the menu and the new-article ribbon in the grid.
 * It then follows two notification taps through the launcher into the article's web page.
 * SurveyEvents replaces the survey SDK's engage method for the whole class through the Config
 * shadows, so leaving the article is seen as a recorded event name.
 */
package com.philips.cl.di.picasso.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.messaging.RemoteMessage;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.ArticleWebViewActivity;
import com.philips.cl.di.picasso.activity.FigaroLauncherActivity;
import com.philips.cl.di.picasso.utils.AppConstants;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.StandInServer;

/**
 * A push message about a new article: its notification on the app's channel, the feed fetched
 * again with the new article counted on the menu, and the tap that opens the article, whose page
 * starts the after-article survey when left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushMessageTest.SurveyEvents.class, instrumentedPackages = "com.apptentive.android.sdk")
public class PushMessageTest {

    /**
     * The same title goes into the served feed and into the message, so the notification text and
     * the grid cell can both be matched against it.
     */
    private static final String TITLE = "Shaping a beard for a round face";
    private static final String LINK = "https://www.vendor.example/grooming/articles/round-face-beard.html";
    /**
     * The second message's article, used to prove that each notification opens its own article.
     */
    private static final String LINK2 = "https://www.vendor.example/grooming/articles/neckline.html";

    private final AppDriver driver = new AppDriver();

    @Test
    public void messageNotifiesFetchesTheNewArticleAndItsTapOpensIt() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        // The feed's stored address points at this machine, where the feed now has one more article.
        String bundled = new String(Files.readAllBytes(Paths.get("src/main/assets/json/article.json")),
                StandardCharsets.UTF_8);
        // Puts the new article object first in the feed's "articles" array; the bracket is escaped
        // because replaceFirst takes a regex. For example, "articles": [{old} becomes "articles":
        // [{new},{old}. The pattern must match the bundled file's spacing exactly.
        String feed = bundled.replaceFirst("\"articles\": \\[", "\"articles\": [{\"title\": \"" + TITLE
                + "\", \"description\": \"Angles that lengthen.\", \"link\": \"" + LINK
                + "\", \"modDate\": \"1586000000000\", \"tags\": [{\"name\": \"Style\"}]},");
        // Any request whose path starts with /articles/ is answered with the edited feed, whatever
        // file name follows.
        StandInServer.handle("/articles/", JobScreens.answer(feed));
        PicassoUtility.setGroomingArticlesUrl(home, "http://127.0.0.1:8089/articles/feed.json");

        Map<String, String> data = new HashMap<String, String>();
        data.put(AppConstants.ARTICLE_PATH, LINK);
        data.put(AppConstants.ARTICLE_TITLE, TITLE);
        // setupService creates the service through its lifecycle; onMessageReceived is then called
        // directly as the messaging library would on delivery.
        FigaroFirebaseMessagingService service = Robolectric.setupService(FigaroFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New article", TITLE)));

        NotificationManager notifications = driver.app.getSystemService(NotificationManager.class);
        // Exactly one notification is expected from one message.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The channel id comes from a string resource, and the channel must also be registered
        // with the manager for notifications on that channel to appear.
        String channel = home.getString(R.string.figaro_default_notification_channel_id);
        assertEquals(channel, notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(channel));
        assertEquals("New article", shadowOf(notification).getContentTitle());
        assertEquals(TITLE, shadowOf(notification).getContentText());

        // The feed fetched again holds the new article: the menu counts it, the grid marks it new
        // after the two featured articles (after the header and the preview tile).
        for (int i = 0; i < 20 && exploreBadge(home).isEmpty(); i++) {
            driver.settle();
        }
        // Only the new article is counted, so the badge reads "1".
        assertEquals("1", exploreBadge(home));
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Position 4 follows the header, the preview tile and the two featured articles; scrolling
        // and settling first makes sure a view holder is bound there.
        grid.scrollToPosition(4);
        driver.settle();
        View cell = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(TITLE, ((TextView) cell.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(cell.findViewById(R.id.ribbonTextView).isShown());

        // A second message's notification opens its own article, tapped before the first.
        data.put(AppConstants.ARTICLE_PATH, LINK2);
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New article", "Neckline")));
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        // Starts recorded so far are dropped so that startNext returns the activity this tap
        // starts.
        shadowOf(driver.app).clearNextStartedActivities();
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if ("Neckline".equals(shadowOf(shown).getContentText())) {
                // Sends the notification's pending intent as a tap would.
                shown.contentIntent.send();
            }
        }
        // The later notification carries the second link, so its pending intent does not reuse the
        // first one's extras.
        assertEquals(LINK2, driver.startNext().getIntent().getStringExtra(AppConstants.ARTICLE_PATH));

        // The tap starts the launcher with the article, which opens its page.
        shadowOf(driver.app).clearNextStartedActivities();
        // The first notification, tapped after the second, must still open the first link.
        notification.contentIntent.send();
        Activity launcher = driver.startNext();
        assertEquals(FigaroLauncherActivity.class, launcher.getClass());
        assertEquals(LINK, launcher.getIntent().getStringExtra(AppConstants.ARTICLE_PATH));
        // The launcher passes the article on, so a second activity follows: the article page
        // loading the link in its web view.
        Activity article = driver.startNext();
        assertEquals(ArticleWebViewActivity.class, article.getClass());
        assertEquals(LINK, shadowOf((WebView) article.findViewById(R.id.webv_article)).getLastLoadedUrl());
        // Opening the article clears the Explore badge.
        assertEquals("", exploreBadge(home));

        // Leaving the page with Back finishes it and engages the "after_article" survey event.
        article.onBackPressed();
        driver.settle();
        assertTrue(article.isFinishing());
        assertTrue(SurveyEvents.engaged.toString(), SurveyEvents.engaged.contains("after_article"));
    }

    /** Records the events the app engages the survey SDK with. */
    @Implements(Apptentive.class)
    public static class SurveyEvents {
        /**
         * Static, so it holds every event engaged while this class runs.
         */
        static final List<String> engaged = new ArrayList<String>();

        /**
         * Replaces the survey SDK's engage for all callers, recording the event name and answering
         * false.
         */
        @Implementation
        public static boolean engage(Context context, String event) {
            engaged.add(event);
            return false;
        }
    }

    /** The count on the menu's Explore row, or "" when it shows none. */
    private String exploreBadge(SlidePannelActivity home) {
        // Row 0's view is built fresh from the menu adapter, so the badge can be read whether or
        // not the menu is open.
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        TextView badge = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.subMenuArticleBatchTV);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
