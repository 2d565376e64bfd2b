/*
 * Three tests drive the shaving tutorials and the advice questionnaire with real clicks, slider
 * touches and key events. Almost every step is followed by settle(), which runs the driver's
 * settling and then moves the paused main looper through 80 frames so view animations finish.
 * Activities the app starts are read from the application's shadow and built by the driver. The
 * advice screen opened for a result is recorded in the started field by openAdvice so that leave
 * can hand its result back to home; leave must therefore follow openAdvice. The two constant lists
 * hold, in order, the tip titles that each set of answers is expected to produce.
 */
package com.philips.cl.di.picasso.shaving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.ShaveAdviceVideoOverlayActivity;
import com.philips.cl.di.picasso.ShaveTutorialVideoOverlayActivity;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.consent.JustInTimeActivityLauncher;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItem;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemArticle;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemVideo;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The shaving tutorials and the shaving-advice questionnaire, from the app's start through its
 * menu, profile and screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShavingTest {

    /**
     * Expected tips, in order, for answers of full density and low sensitivity on every area with
     * razor bumps checked; the third test expects them without the last title.
     */
    private static final List<String> DENSE_BEARD_TIPS = Arrays.asList("Shave the jaw with the grain",
            "Stretch your upper lip", "Work a dense beard in stages", "Follow the growth pattern on the neck",
            "Keep the neck skin taut", "Prevent razor bumps on the neck");
    /**
     * Expected tips, in order, for answers of low density and full sensitivity, given after Start
     * again.
     */
    private static final List<String> SENSITIVE_SKIN_TIPS = Arrays.asList("Tilt your head for the jawline",
            "Go easy on a sensitive jaw", "Short strokes around the mouth", "Soothe the chin area",
            "Fewer passes on the cheeks", "Calm sensitive cheeks", "Keep the neck skin taut",
            "Prevent razor bumps on the neck");

    private final AppDriver driver = new AppDriver();
    /**
     * Set by openAdvice and read by leave, which passes it back to the driver with the advice
     * screen's result.
     */
    private ShadowActivity.IntentForResult started;

    /**
     * The advice face animates without end. With frames paused they run only as the clock moves,
     * one each time settle() moves it, so the main looper comes to rest.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void tutorialsShowEachTutorialAndEveryFourthPageLeadsToTheAdvice() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        ShavingTipsBaseFragment tutorials = openTutorials(home);
        // Six pages: five tutorials and the advice page.
        assertEquals("five tutorials and one advice page", 6, tutorials.mPagerAdapter.getCount());
        // The adapter's current fragment is the page in view, the first tutorial here.
        View page = tutorials.mPagerAdapter.getFragment().getView();
        page.findViewById(R.id.rl_pace_ShaveDetailsExplore).performClick();
        settle();
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Classic face shave", "No: 1/5",
                "A close, comfortable shave in five minutes: prepare, shave with the grain, then rinse.")));

        page.findViewById(R.id.iv_pace_shavedetails_fav).performClick();
        // Tutorial favourites are stored under the tutorial's title with the category
        // "shaveguide".
        assertTrue(PicassoUtility.isFavourited(home, "Classic face shave", "shaveguide"));

        page.findViewById(R.id.iv_pace_shavedetails_share).performClick();
        // The started activity is a chooser; the share intent itself rides in its EXTRA_INTENT.
        Intent share = shadowOf(driver.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.youtube.com/watch?v=classic-face-shave-step1"));

        page.findViewById(R.id.iv_ShavePreviewHowToVideo).performClick();
        // started skips any other activities started meanwhile and builds the overlay.
        Activity video = started(ShaveTutorialVideoOverlayActivity.class);
        texts = driver.show(video);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Video classic-face-shave-step1",
                "Wash your face with warm water to soften the hair.", "3.")));
        video.findViewById(R.id.pace_style_video_overlay_close_btn).performClick();
        assertTrue(video.isFinishing());

        // Before signing in, the advice page's button leads to the profile.
        swipeTo(tutorials, 4);
        assertShows(home, "Want expert advice for your shave?");
        home.findViewById(R.id.getPersonalShaveAdvice).performClick();
        settle();
        // Not yet signed in, so the button puts the profile on top of the fragment stack instead
        // of starting the advice.
        assertTrue(home.getFragmentStack().getTopStackFragment() instanceof UserProfileFragment);
        signIn(home);
        // Back leaves the profile; the tutorials are opened again below because the earlier
        // fragment is no longer the one in view.
        back(home);

        tutorials = openTutorials(home);
        swipeTo(tutorials, 4);
        home.findViewById(R.id.getPersonalShaveAdvice).performClick();
        // Once signed in, the same button starts the advice screen for a result.
        ShadowActivity.IntentForResult advice = driver.waitForResult(home);
        assertEquals(ShaveAdviceActivity.class.getName(), advice.intent.getComponent().getClassName());
        assertTrue(driver.show(driver.build(advice.intent)).containsAll(Arrays.asList("Welcome to shaving advice", "Begin")));
    }

    @Test
    public void differentAnswersGiveDifferentTipsAndStartAgainClearsThem() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        openProfile(home);
        signIn(home);
        openShavingAdvice(home);
        assertShows(home, "Begin");

        // Begin moves the questionnaire's pager from item 0 to item 1, the jaw page.
        home.findViewById(R.id.button_begin).performClick();
        settle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.button_next).performClick();
        settle();
        // No slider has been touched, so Next keeps the pager on the jaw page.
        assertEquals("Next waits for an answer", 1, pager.getCurrentItem());

        // A fraction of 1 touches the slider's right end.
        slide(home, R.id.seekbar_densitiy_jaw, 1f);
        settle();
        slide(home, R.id.seekbar_sensitivity_jaw, 0.2f);
        settle();
        int sensitivity = ((SeekBar) home.findViewById(R.id.seekbar_sensitivity_jaw)).getProgress();
        assertEquals("the slider's end is the densest answer", 148,
                ((SeekBar) home.findViewById(R.id.seekbar_densitiy_jaw)).getProgress());
        LayerDrawable face = (LayerDrawable) ((ImageView) home.findViewById(R.id.face)).getDrawable();
        assertEquals("sensitivity, density and face", 3, face.getNumberOfLayers());
        // The sensitivity layer's alpha equals the sensitivity slider's progress, so the face
        // darkens or lightens with the answer.
        assertEquals(sensitivity, face.getDrawable(0).getAlpha());
        next(home);
        // After next the pager is on item 2, so only mouth, cheeks and neck are answered here.
        answerRemainingAreas(home, 1f, 0.2f);
        assertShows(home, "Finally, do you experience any of these issues?");
        checkIssue(home, "Razor bumps");
        List<ResultListItem> tips = viewTips(home);
        assertEquals(DENSE_BEARD_TIPS, titles(tips));

        ListView list = (ListView) home.findViewById(R.id.lvShavingAdviceTips);
        // The first article row; its heart stores the article's uid under the category
        // "shaveadvice".
        int articleRow = rowOf(tips, ResultListItemArticle.class);
        ArticleItem article = ((ResultListItemArticle) tips.get(articleRow)).getArticleItem();
        // A fresh row is built with a null convert view and clicked; its heart acts on the item at
        // that position.
        list.getAdapter().getView(articleRow, null, list).findViewById(R.id.row_article_heart).performClick();
        assertTrue(PicassoUtility.isFavourited(home, article.getUid(), "shaveadvice"));

        int videoRow = rowOf(tips, ResultListItemVideo.class);
        // Tapping the image of the first video row opens the video overlay.
        list.getAdapter().getView(videoRow, null, list).findViewById(R.id.row_article_image).performClick();
        Activity video = started(ShaveAdviceVideoOverlayActivity.class);
        assertTrue(driver.show(video).contains("Video sa-mouth-stretch-lip"));

        // The last row of the tips list carries the Start again button.
        list.getAdapter().getView(tips.size() - 1, null, list).findViewById(R.id.button_restart_quiz).performClick();
        settle();
        assertFalse("Start again clears the advice favourites",
                PicassoUtility.isFavourited(home, article.getUid(), "shaveadvice"));
        home.findViewById(R.id.button_begin).performClick();
        settle();
        // This time no issue is checked before the tips are viewed.
        answerRemainingAreas(home, 0.2f, 1f);
        assertEquals(SENSITIVE_SKIN_TIPS, titles(viewTips(home)));
    }

    @Test
    public void resumeAndResultsWorkAfterLeavingAndComingBack() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        openProfile(home);
        signIn(home);
        back(home);
        ShavingTipsBaseFragment tutorials = openTutorials(home);
        swipeTo(tutorials, 4);
        // The advice is reached from the tutorials this time, so its screen is a separate activity
        // started for a result.
        ActivityController<? extends Activity> advice = openAdvice(home);
        advice.get().findViewById(R.id.button_begin).performClick();
        settle();
        slide(advice.get(), R.id.seekbar_densitiy_jaw, 1f);
        slide(advice.get(), R.id.seekbar_sensitivity_jaw, 0.2f);
        next(advice.get());
        // Only the mouth density is set before leaving, so the mouth page is left half answered.
        slide(advice.get(), R.id.seekbar_density_mouth, 1f);
        leave(home, advice);

        advice = openAdvice(home);
        assertShows(advice.get(), "Start again", "Resume");
        advice.get().findViewById(R.id.button_resume).performClick();
        settle();
        assertEquals("Resume opens the mouth page", 2, ((ViewPager) advice.get().findViewById(R.id.pager)).getCurrentItem());
        // The kept mouth density is the full-density progress, 148, as on the jaw slider in the
        // second test.
        assertEquals(148, ((SeekBar) advice.get().findViewById(R.id.seekbar_density_mouth)).getProgress());
        slide(advice.get(), R.id.seekbar_sensitivity_mouth, 0.2f);
        next(advice.get());
        // Without special issues loaded (as when the app comes back straight into this screen),
        // their step still moves on both ways.
        ((PicassoApplication) driver.app).setShaveSpecialIssues(null);
        // The pager is on item 3 here, so only the cheeks and neck are answered.
        answerRemainingAreas(advice.get(), 1f, 0.2f);
        // Prev from the issues step, then Resume, must land on item 4, the neck page, even with
        // the special issues cleared.
        advice.get().findViewById(R.id.button_prev).performClick();
        settle();
        advice.get().findViewById(R.id.button_resume).performClick();
        settle();
        assertEquals(4, ((ViewPager) advice.get().findViewById(R.id.pager)).getCurrentItem());
        next(advice.get());
        // The first next moves from the neck page to the issues step; this Next moves on from
        // there with no issue checked.
        advice.get().findViewById(R.id.button_next).performClick();
        settle();
        assertShows(advice.get(), "View tips");
        leave(home, advice);

        openProfile(home);
        // Reopened from the profile, the advice now runs inside home rather than as a separate
        // activity.
        openShavingAdvice(home);
        assertShows(home, "Start again", "See results");
        home.findViewById(R.id.button_results).performClick();
        settle();
        List<String> expected = new ArrayList<String>(DENSE_BEARD_TIPS);
        // No issue was checked in this run, so the razor-bump tip is expected to be missing.
        expected.remove("Prevent razor bumps on the neck");
        assertEquals(expected, titles(items((ListView) home.findViewById(R.id.lvShavingAdviceTips))));
    }

    /** The advice page of the tutorials opens the advice screen for a result. */
    private ActivityController<? extends Activity> openAdvice(SlidePannelActivity home) throws Exception {
        home.findViewById(R.id.getPersonalShaveAdvice).performClick();
        started = driver.waitForResult(home);
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> advice = Robolectric.buildActivity(type, started.intent).setup();
        settle();
        return advice;
    }

    /** Closes the advice screen, which the system then ends, and hands its result back. */
    private void leave(SlidePannelActivity home, ActivityController<? extends Activity> advice) throws Exception {
        close(advice.get());
        advice.pause().stop().destroy();
        driver.returnResult(home, started, advice.get());
    }

    /** Answers the areas from the current page on, then moves to the special issues. */
    private void answerRemainingAreas(Activity activity, float density, float sensitivity) throws Exception {
        int[][] sliders = {{R.id.seekbar_densitiy_jaw, R.id.seekbar_sensitivity_jaw},
                {R.id.seekbar_density_mouth, R.id.seekbar_sensitivity_mouth},
                {R.id.seekbar_density_cheeks, R.id.seekbar_sensitivity_cheeks},
                {R.id.seekbar_density_neck, R.id.seekbar_sensitivity_neck}};
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int page = pager.getCurrentItem(); page <= 4; page++) {
            slide(activity, sliders[page - 1][0], density);
            slide(activity, sliders[page - 1][1], sensitivity);
            next(activity);
        }
    }

    /**
     * From the issues step, Next leads to the page whose View tips button fills the tips list.
     */
    private List<ResultListItem> viewTips(Activity activity) throws Exception {
        activity.findViewById(R.id.button_next).performClick();
        settle();
        activity.findViewById(R.id.button_view_tips).performClick();
        settle();
        return items((ListView) activity.findViewById(R.id.lvShavingAdviceTips));
    }

    /**
     * Every adapter item, in order, cast to ResultListItem.
     */
    private static List<ResultListItem> items(ListView list) {
        List<ResultListItem> items = new ArrayList<ResultListItem>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((ResultListItem) list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Only article and video items add a title; items of any other kind add nothing, so rows such
     * as Start again leave no entry.
     */
    private static List<String> titles(List<ResultListItem> items) {
        List<String> titles = new ArrayList<String>();
        for (ResultListItem item : items) {
            if (item instanceof ResultListItemArticle) {
                titles.add(((ResultListItemArticle) item).getArticleItem().getTitle());
            } else if (item instanceof ResultListItemVideo) {
                titles.add(((ResultListItemVideo) item).getArticleItem().getTitle());
            }
        }
        return titles;
    }

    /**
     * Returns the first position holding an instance of the type, or fails when there is none.
     */
    private static int rowOf(List<ResultListItem> items, Class<?> type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ShavingTipsBaseFragment openTutorials(SlidePannelActivity home) throws Exception {
        // The drawer is opened first so the menu list is laid out before one of its rows is
        // clicked.
        home.findViewById(R.id.slidingDrawer).performClick();
        settle();
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        // Row 3 of the menu, built fresh from the adapter and clicked with position 3 and id 3.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        settle();
        return (ShavingTipsBaseFragment) home.getSupportFragmentManager().findFragmentByTag(ShavingTipsBaseFragment.TAG);
    }

    /** A page at a time, as a person swipes. */
    private void swipeTo(ShavingTipsBaseFragment tutorials, int page) throws Exception {
        // Starts one past the current item, so nothing happens when the pager is already at or
        // beyond the page.
        for (int i = tutorials.mPager.getCurrentItem() + 1; i <= page; i++) {
            tutorials.mPager.setCurrentItem(i);
            settle();
        }
    }

    private void openProfile(SlidePannelActivity home) throws Exception {
        home.findViewById(R.id.slidingDrawer).performClick();
        settle();
        home.findViewById(R.id.ll_loginname).performClick();
        settle();
    }

    /** The profile's entry, through the just-in-time consent to find the landmarks of the face. */
    private void openShavingAdvice(SlidePannelActivity home) throws Exception {
        clickText(home, "Your shaving advice");
        settle();
        // The consent screen is expected only when the stored consent value is not 1; otherwise
        // the advice opens directly.
        if (Utility.getFldConsent(home) != 1) {
            Activity consent = started(JustInTimeActivityLauncher.class);
            // The button is found by the consent screen's own string, so it matches whatever
            // language the app uses.
            clickText(consent, consent.getString(R.string.RA_MYA_Consent_FLD_JIT_Ok));
            settle();
        }
    }

    /** Registers or logs in from the profile screen and comes back to it. */
    private void signIn(SlidePannelActivity home) throws Exception {
        home.findViewById(R.id.btn_userprofile_registerorlogin).performClick();
        settle();
        List<EditText> fields = new ArrayList<EditText>();
        // Visible fields are collected depth first, so index 0 and index 1 are the first two in
        // the layout.
        collectFields(home.getWindow().getDecorView(), fields);
        fields.get(0).setText("Sam");
        fields.get(1).setText("sam@example.org");
        clickText(home, "Sign in");
        settle();
        assertShows(home, "Hi, Sam!");
    }

    /** Builds the activity of the type last started (the launcher's 30 s fallback may start the splash too). */
    private Activity started(Class<? extends Activity> type) throws Exception {
        settle();
        Intent intent;
        do {
            intent = shadowOf(driver.app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())));
        assertTrue("no " + type.getSimpleName() + " started", intent != null);
        return driver.build(intent);
    }

    private void slide(Activity activity, int seekBarId, float fraction) {
        SeekBar bar = (SeekBar) activity.findViewById(seekBarId);
        // The touch lands at the fraction of the track between the paddings: padding 10 on each
        // side and width 220 put 0.2 at x = 10 + 0.2 × 200 = 50.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Down and up at the same x, at the bar's vertical middle and 10 ms apart, make a tap that
        // sets the progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private void next(Activity activity) throws Exception {
        // Settling before the click lets the last slider change reach the screen, so Next sees the
        // answer.
        settle();
        activity.findViewById(R.id.button_next).performClick();
        settle();
    }

    private void close(Activity activity) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        // The close button is the first view whose content description contains "Close".
        activity.getWindow().getDecorView().findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle();
    }

    private void back(Activity activity) throws Exception {
        // A down followed by an up, since the activity handles back on the key's release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Lets the view animations of a step run to their end, a frame at a time. */
    private void settle() throws InterruptedException {
        driver.settle();
        // Eighty frames of 16 ms move the paused clock by 1280 ms, each idle running any frame
        // callbacks that fall due.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void assertShows(Activity activity, String... expected) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The failure message lists every text found, to show what the screen held instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(expected)));
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        AppDriver.collectTexts(root, texts);
        return texts;
    }

    private static void collectFields(View view, List<EditText> fields) {
        // Only EditTexts that are shown count; hidden fields elsewhere in the window are skipped.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** Ticks the check box in the row of the issue. */
    private static void checkIssue(Activity activity, String issue) {
        ArrayList<View> found = new ArrayList<View>();
        // The first view showing the issue's text is taken; its parent is the row holding the
        // check box.
        activity.getWindow().getDecorView().findViewsWithText(found, issue, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup row = (ViewGroup) found.get(0).getParent();
        // Every check box in that row is clicked, so a row with two check boxes would tick both.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CheckBox) {
                row.getChildAt(i).performClick();
            }
        }
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches by case-insensitive containment, so each hit is compared again
        // for an exact, shown match before the click.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        // Nothing shown carries exactly this text.
        throw new AssertionError("no " + text);
    }
}
