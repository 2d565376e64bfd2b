package com.philips.cl.di.figaro.fragments.styleadvices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.BaseLoadRequestActivity;
import com.philips.cl.di.picasso.activity.BeardStyleDownloadManager;
import com.philips.cl.di.picasso.activity.HowItWorksOverlay;
import com.philips.cl.di.picasso.activity.StyleAdviceActivity;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileStyleAdviceFragment;
import com.philips.cl.di.picasso.model.StyleAdviceResultModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Style advice from the app's start: the entry from the menu, the photo, the quiz, the recommended
 * styles and their page, and the advice found again in the profile. The expected styles follow
 * from the bundled weight table (json/styleadvice.json) for the answers given.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleAdviceJobsTest {

    private final AppDriver driver = new AppDriver();
    private SlidePannelActivity home;

    /** The answers of one quiz: rows and pages as the screens show them. */
    static class Answers {
        int motivation;
        int faceShape;
        int coverage;
        String[] wordsTapped;
        String wordDragged;
        String wordRemoved;
        int[][] tiles;
        boolean pausedOnLastStyles;
    }

    /** Easy to keep, oval, full coverage, urban and bold words, street and basic pictures. */
    static Answers easyToKeep() {
        Answers answers = new Answers();
        answers.motivation = 5;
        answers.faceShape = 2;
        answers.coverage = 0;
        answers.wordsTapped = new String[] { "Urban", "Bold", "Punk" };
        answers.wordDragged = "Casual";
        answers.wordRemoved = "Punk";
        answers.tiles = new int[][] { { 3 }, { 3 }, { 5, 6 } };
        answers.pausedOnLastStyles = true;
        return answers;
    }

    /** Stand out, pear, around the mouth, flamboyant words, hip-hop and dandy pictures. */
    static Answers standOut() {
        Answers answers = new Answers();
        answers.motivation = 1;
        answers.faceShape = 5;
        answers.coverage = 2;
        answers.wordsTapped = new String[] { "Flamboyant", "Exhibitionist", "Loud" };
        answers.tiles = new int[][] { { 0 }, { 0, 1 }, { 0 } };
        return answers;
    }

    @Test
    public void newUserTakesAPhotoAnswersTheQuizAndFindsTheStylesInTheProfile() throws Exception {
        home = driver.startToHome();
        openMenuRow(2);
        assertEquals("StyleAdviceRegisterFragment", home.getFragmentStack().getStack().peek());
        home.findViewById(R.id.btn_register_or_login).performClick();
        driver.settle();
        List<EditText> fields = new ArrayList<EditText>();
        collect(home.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("Sam");
        fields.get(1).setText("sam@mail.example");
        clickText(home.getWindow().getDecorView(), "Sign in");
        // Signed in, style advice asks for the photo-data consent first.
        acceptPhotoConsent();
        assertEquals(StyleAdviceFragment.TAG, home.getFragmentStack().getStack().peek());
        assertTrue(driver.show(home).contains("Take a photo to start"));

        home.findViewById(R.id.btn_AdviceIntro_Continue).performClick();
        driver.settle();
        assertEquals(CapturePhotoScreenOneFragment.TAG, home.getFragmentStack().getStack().peek());
        photoFromCameraFlow();
        assertEquals(StyleAdviceFragment.TAG, home.getFragmentStack().getStack().peek());
        assertTrue(driver.show(home).contains("Keep going"));
        home.findViewById(R.id.btn_AdviceIntro_Continue).performClick();
        driver.settle();
        assertEquals(StyleAdvicePhotoFragment.TAG, home.getFragmentStack().getStack().peek());

        // The beard drawables are still downloading when the quiz ends.
        takeQuiz(easyToKeep(), true);
        assertEquals(Arrays.asList("Stubble", "84%"), shownStyle());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vpStyleAdviceBestMacthed)).getAdapter().getCount());
        List<StyleAdviceResultModel> stored = Utility.getRecommendedStyleSet(home);
        assertEquals("Stubble 84% Short Boxed Beard 61% Full Beard 46%", describe(stored));

        // Closing the advice goes back to the news feed; the profile shows the advice again, with
        // its percentages.
        headerKey("Close").performClick();
        driver.settle();
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
        clickText(home.getWindow().getDecorView(), home.getString(R.string.fg_leftmenu_your_advice));
        driver.settle();
        assertEquals(UserProfileStyleAdviceFragment.TAG, home.getFragmentStack().getStack().peek());
        List<String> profile = driver.show(home);
        assertTrue(profile.toString(), profile.containsAll(Arrays.asList("Stubble", "84%", "Short Boxed Beard", "61%",
                "Full Beard", "46%")));
    }

    @Test
    public void otherAnswersGiveOtherStylesWhosePagesKeepFeedbackPreviewAndShare() throws Exception {
        // FileProvider shares from the external storage root, where the app keeps its photos; it
        // keeps its roots for the process, and each test is a new start of the app.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        home = driver.startToHome();
        // Signed in through the sign-in stand-in, with a photo the camera flow left earlier.
        new User(home).signIn("Sam", "sam@mail.example");
        writePhoto();
        openMenuRow(2);
        acceptPhotoConsent();
        home.findViewById(R.id.btn_AdviceIntro_Continue).performClick();
        driver.settle();

        takeQuiz(standOut(), false);
        assertEquals(Arrays.asList("Anchor Beard", "64%"), shownStyle());
        assertEquals("Anchor Beard 64% Balbo 63% Handlebar Moustache 60%", describe(Utility.getRecommendedStyleSet(home)));

        // Style preview on the first page opens that style in the gallery.
        home.findViewById(R.id.ivStylePreview).performClick();
        driver.settle();
        StyleGalleryBaseFragment gallery = (StyleGalleryBaseFragment) home.getFragmentStack()
                .getExistingFragment(StyleGalleryBaseFragment.TAG);
        assertEquals(6, gallery.getmPager().getCurrentItem());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();

        // Thumbs up on the first style, down on the second; back on the first its thumb is kept.
        View up = home.findViewById(R.id.iv_sa_result_Up);
        View down = home.findViewById(R.id.iv_sa_result_Down);
        up.performClick();
        home.findViewById(R.id.button_next).performClick();
        driver.settle();
        assertEquals(Arrays.asList("Balbo", "63%"), shownStyle());
        assertEquals(R.drawable.up_notselected, shadowOf(((ImageView) up).getDrawable()).getCreatedFromResId());
        down.performClick();
        home.findViewById(R.id.button_previous).performClick();
        driver.settle();
        assertEquals(R.drawable.up_selected, shadowOf(((ImageView) up).getDrawable()).getCreatedFromResId());

        // Share writes the page's picture (the display gives the texture its surface) and offers it.
        ViewPager pages = (ViewPager) home.findViewById(R.id.vpStyleAdviceBestMacthed);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ((TextureView) pages.getChildAt(i).findViewById(R.id.glTextureView))
                    .setSurfaceTexture(new SurfaceTexture(false));
        }
        headerKey("Share").performClick();
        driver.settle();
        assertTrue(new File(Utility.getImageDirectory(), "AdviceResult.jpg").length() > 0);
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(driver.app).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.fg_share_advice), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Restart goes back to the photo, ready for another quiz.
        home.findViewById(R.id.ivAdviceRestartButton).performClick();
        driver.settle();
        assertEquals(StyleAdvicePhotoFragment.TAG, home.getFragmentStack().getStack().peek());
        assertTrue(driver.show(home).contains("Start quiz"));
        // The feedback is stored when the page is left.
        assertTrue(home.getSharedPreferences("StyleResultFaviouritedValues", Context.MODE_PRIVATE).getBoolean("Anchor Beardisliked0", false));
        assertTrue(home.getSharedPreferences("StyleResultFaviouritedValues", Context.MODE_PRIVATE).getBoolean("BalboisDisliked1", false));
    }

    @Test
    public void styleAdviceOpensFromTheMenuTheHowItWorksLinkAndTheGallerysExpertOpinionPage() throws Exception {
        home = driver.startToHome();
        // Signed out, the menu row shows the register prompt; its text (a remote-config variant)
        // comes only with the usage-data consent, which the start left off.
        openMenuRow(2);
        List<String> prompt = driver.show(home);
        assertTrue(prompt.contains("Register or log in"));
        assertFalse(prompt.contains("Get your personal style advice"));
        headerKey("Back").performClick();
        driver.settle();

        // Signed in (through the sign-in stand-in), after the photo-data consent: the advice intro
        // and its link to how the quiz works.
        new User(home).signIn("Sam", "sam@mail.example");
        openMenuRow(2);
        acceptPhotoConsent();
        assertEquals(StyleAdviceFragment.TAG, home.getFragmentStack().getStack().peek());
        home.findViewById(R.id.tv_AdviceIntro_Link).performClick();
        Activity howItWorks = driver.startNext();
        assertTrue(howItWorks instanceof HowItWorksOverlay);
        driver.show(howItWorks);
        howItWorks.findViewById(R.id.iv_howitworks_close).performClick();
        assertTrue(howItWorks.isFinishing());
        headerKey("Back").performClick();
        driver.settle();

        // The style gallery's expert-opinion page (after four styles) opens style advice in its own
        // activity, which hands back when closed.
        openMenuRow(1);
        StyleGalleryBaseFragment gallery = (StyleGalleryBaseFragment) home.getFragmentStack()
                .getExistingFragment(StyleGalleryBaseFragment.TAG);
        gallery.getmPager().setCurrentItem(4);
        driver.settle();
        clickText(home.getWindow().getDecorView(), "Get personal style advice");
        ShadowActivity.IntentForResult started = driver.waitForResult(home);
        Activity advice = driver.build(started.intent);
        assertTrue(advice instanceof StyleAdviceActivity);
        assertTrue(driver.show(advice).contains("Take a photo to start"));
        headerKey(advice, "Back").performClick();
        driver.returnResult(home, started, advice);
        assertEquals("visitedStyleAdviceResult", shadowOf(advice).getResultIntent().getStringExtra("result"));
    }

    /** Opens the slide menu and taps the row. */
    private void openMenuRow(int row) throws Exception {
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        menu.performItemClick(menu.getChildAt(row), row, row);
        driver.settle();
    }

    /** Agrees on the just-in-time consent screen for finding the landmarks in photos. */
    private void acceptPhotoConsent() throws Exception {
        Activity consent = driver.startNext();
        clickText(consent.getWindow().getDecorView(), "I agree");
        driver.settle();
    }

    /**
     * The host's part of the camera flow (another job's): the photo and its data file where the
     * flow leaves them, and its result for the style advice screen (request 1777).
     */
    private void photoFromCameraFlow() throws Exception {
        Photo photo = writePhoto();
        home.onActivityResult(1777, Activity.RESULT_OK, new Intent().putExtra("photo", photo));
        driver.settle();
    }

    private Photo writePhoto() throws Exception {
        File image = new File(Utility.getImageDirectory(), "IMG_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc08060);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Photo photo = new Photo();
        photo.setImagePath(image.getAbsolutePath());
        photo.setScaledWidth(300);
        photo.setScaledHeight(400);
        SerializeController.serializeFLDdata(new File(image.getParent(), "IMG_1.txt").getAbsolutePath(), photo);
        Utility.setCapturedImagePath(driver.app, image.getAbsolutePath());
        Utility.setStyleRenderingStatus(driver.app, true);
        return photo;
    }

    /**
     * From the photo screen's start key through every quiz screen to the recommended styles. With
     * downloading, the beard style download service runs while the last screen shows.
     */
    private void takeQuiz(Answers answers, boolean downloading) throws Exception {
        home.findViewById(R.id.btn_AdvicePhoto_StartQuiz).performClick();
        ShadowActivity.IntentForResult started = driver.waitForResult(home);
        Activity quiz = driver.build(started.intent);
        View next = quiz.findViewById(R.id.ivNextButton);

        ListView reasons = (ListView) quiz.findViewById(android.R.id.list);
        assertEquals(7, reasons.getAdapter().getCount());
        reasons.performItemClick(null, answers.motivation, answers.motivation);
        next.performClick();
        driver.settle();
        ViewPager shapes = (ViewPager) quiz.findViewById(R.id.reviewpager);
        assertEquals(6, shapes.getAdapter().getCount());
        shapes.setCurrentItem(answers.faceShape);
        driver.settle();
        next.performClick();
        driver.settle();
        GridView coverage = (GridView) quiz.findViewById(R.id.advice_physiology_gridView);
        assertEquals(4, coverage.getAdapter().getCount());
        coverage.performItemClick(null, answers.coverage, answers.coverage);

        // The word list scrolls by itself; Robolectric's frames can't follow that scroll, so they
        // pause while the words are picked.
        ShadowChoreographer.setPaused(true);
        next.performClick();
        driver.settle();
        ListView words = (ListView) quiz.findViewById(R.id.listOfPersonality);
        for (String word : answers.wordsTapped) {
            int position = wordPosition(words, word);
            words.performItemClick(words.getAdapter().getView(position, null, words), position, position);
        }
        if (answers.wordDragged != null) {
            int position = wordPosition(words, answers.wordDragged);
            words.getOnItemLongClickListener().onItemLongClick(words,
                    words.getAdapter().getView(position, null, words), position, position);
            // The system's part of the drag: it starts, then the word drops on the picked words.
            ClipData word = ClipData.newPlainText("", answers.wordDragged);
            View target = quiz.findViewById(R.id.targetlayout);
            for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP }) {
                target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                        .setClipDescription(word.getDescription()).setClipData(word).build());
            }
        }
        if (answers.wordRemoved != null) {
            clickText(quiz.findViewById(R.id.lvSelectedList), answers.wordRemoved);
        }
        driver.settle();
        next.performClick();
        driver.settle();
        ShadowChoreographer.setPaused(false);

        int[] tileIds = { R.id.ivItemOne, R.id.ivItemTwo, R.id.ivItemThree, R.id.ivItemFour, R.id.ivItemFive,
                R.id.ivItemSix, R.id.ivItemSeven, R.id.ivItemEight, R.id.ivItemNine };
        for (int screen = 0; screen < 3; screen++) {
            driver.settle();
            for (int tile : answers.tiles[screen]) {
                quiz.findViewById(tileIds[tile]).performClick();
            }
            if (screen == 2 && answers.pausedOnLastStyles) {
                // The quiz goes to the background and comes back, its tiles still picked.
                ShadowInstrumentation.getInstrumentation().callActivityOnPause(quiz);
                ShadowInstrumentation.getInstrumentation().callActivityOnResume(quiz);
                driver.settle();
            }
            if (screen == 2 && downloading) {
                ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
                service.service = new ComponentName(driver.app, BeardStyleDownloadManager.class);
                shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(service));
            }
            next.performClick();
        }
        driver.settle();
        View downloadProgress = quiz.findViewById(R.id.isBeardDrawableDowloading);
        if (downloading) {
            // The service reports each style's downloads; the app then asks for the next style,
            // and after the last one tells the quiz that the drawables are there.
            assertFalse(next.isClickable());
            assertEquals(View.VISIBLE, downloadProgress.getVisibility());
            for (int i = 0; i < 12 && downloadProgress.getVisibility() == View.VISIBLE; i++) {
                driver.app.sendBroadcast(new Intent(BaseLoadRequestActivity.BEARD_ASSETS_DOWNLOAD_COMPLETE_RECEIVER));
                driver.settle();
            }
            shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE))
                    .setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
        }
        assertTrue(next.isClickable());
        assertEquals(quiz.getString(R.string.fg_advice_results_see_my_styles), ((TextView) next).getText().toString());
        next.performClick();
        driver.returnResult(home, started, quiz);
        driver.settle();
        assertEquals(StyleAdviceResultFragment.TAG, home.getFragmentStack().getStack().peek());
    }

    /** The position of the word in the personality list. */
    private static int wordPosition(ListView words, String word) {
        for (int position = 0; position < 42; position++) {
            View row = words.getAdapter().getView(position, null, words);
            if (word.equals(((TextView) row.findViewById(R.id.tvPersonalities)).getText().toString())) {
                return position;
            }
        }
        throw new AssertionError("no word " + word);
    }

    /** The style name and percentage above the result pages. */
    private List<String> shownStyle() {
        return Arrays.asList(((TextView) home.findViewById(R.id.tv_sd_result_style_name)).getText().toString(),
                ((TextView) home.findViewById(R.id.tv_sd_result_percentage)).getText().toString());
    }

    private static String describe(List<StyleAdviceResultModel> results) {
        StringBuilder text = new StringBuilder();
        for (StyleAdviceResultModel result : results) {
            text.append(text.length() == 0 ? "" : " ").append(result.getStyleName()).append(' ')
                    .append(result.getStylePercentage());
        }
        return text.toString();
    }

    private View headerKey(String description) {
        return headerKey(home, description);
    }

    private static View headerKey(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<View>();
        activity.findViewById(R.id.headerLayout).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Clicks the first shown view with this text. */
    static void clickText(View root, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                View clickable = view;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
