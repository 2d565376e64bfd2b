/*
 * Exercises style preview on a freshly started app: the gallery and its extras, the video overlay,
 * and the camera path that turns a drawn picture into a processed photo, followed by colour
 * editing and manual landmark adjustment on that photo. Before each test, startApp starts
 * LandmarkService, points external storage at the pictures directory's parent and empties
 * FileProvider's cached roots. The camera tests share takePhotoIntoGallery, which answers the
 * capture request by writing a JPEG to the app's output URI, steps through processing and returns
 * the Photo. Assertions then read the photo's .txt data file and its .o and _lightmap companions
 * through SerializeController.
 */
package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.Landmarks;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ColorEnum;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.StyleGalleryVideoOverlayActivity;
import com.philips.cl.di.picasso.adapter.StyleGalleryViewPagerAdapter;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.LandmarkService;
import standin.StandInServer;

/**
 * The style preview jobs from the app's start: the style gallery (menu row 1 after the photo-data
 * consent), the camera flow into the gallery on the person's own photo, editing the beard colour
 * and adjusting the face landmarks by hand. The host's camera app is played by the test, which
 * writes a photo where the app asks; face landmarks come from the landmark stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylePreviewJobsTest {

    /**
     * One driver per test instance, holding the app and the settle loop each step waits on.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Home activity set in startApp and used by every helper.
     */
    private SlidePannelActivity home;

    @Before
    public void startApp() throws Exception {
        // LandmarkService runs before the app starts. The camera test later reads the uploaded
        // image back from it by the app's GUID.
        LandmarkService.start();
        // FileProvider's external-path root is where the app keeps its photos. FileProvider keeps
        // its roots for the process, and each test is a new start of the app.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Reflects on FileProvider's private static sCache. Clearing it makes the next URI lookup
        // rebuild the roots from the directory set just above instead of a previous test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app starts only after storage is set, so its photo paths fall under the new root.
        home = driver.startToHome();
    }

    @Test
    public void galleryShowsEachStyleWithItsExtras() throws Exception {
        // Only this test starts StandInServer. The related-products container below is polled
        // until it fills.
        StandInServer.start();
        StyleGalleryBaseFragment gallery = openStyleGallery();
        // Ten bundled styles, and the expert-opinion page after every four while no advice is taken.
        assertEquals(12, gallery.getmPager().getAdapter().getCount());
        // The first page shows the first style.
        StyleGalleryDetailsFragment page = currentPage(gallery);
        assertEquals("Stubble", page.getStyleName());
        assertTrue(driver.show(home).contains("How to craft Stubble"));
        LinearLayout related = (LinearLayout) page.getView().findViewById(R.id.relatedproducts_container);
        // Related products arrive asynchronously, so up to 20 settle rounds run until the
        // container has a child.
        for (int i = 0; i < 20 && related.getChildCount() == 0; i++) {
            driver.settle();
        }
        // texts() gathers every text under the container, so the product name may sit at any
        // depth.
        assertTrue(texts(related).contains("Precision Beard Trimmer"));

        page.getView().findViewById(R.id.iv_pace_styledetails_fav).performClick();
        // The favourite key is the lower-case id "stubble" with type "beardstyle", not the
        // displayed name.
        assertTrue(PicassoUtility.isFavourited(driver.app, "stubble", "beardstyle"));

        page.getView().findViewById(R.id.iv_pace_styledetails_share).performClick();
        // Share goes through a chooser; the wrapped intent carries the style name as its subject.
        Intent share = shadowOf(driver.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Stubble", share.getStringExtra(Intent.EXTRA_SUBJECT));

        page.getView().findViewById(R.id.styleimageTwo).performClick();
        driver.settle();
        // The image dialog is found through the page's own fragment manager under the tag
        // "styleGalleryOverlay".
        StyleGalleryDialogFragment image = (StyleGalleryDialogFragment) page.getFragmentManager()
                .findFragmentByTag("styleGalleryOverlay");
        assertTrue(image.getDialog().isShowing());
        image.getDialog().findViewById(R.id.pace_dialog_btn_close).performClick();

        page.getView().findViewById(R.id.iv_StylePreviewHowToVideo).performClick();
        Activity video = driver.startNext();
        assertTrue(video instanceof StyleGalleryVideoOverlayActivity);
        List<String> videoTexts = driver.show(video);
        // The video overlay lists the style's first step and repeats the related product.
        assertTrue(videoTexts.toString(), videoTexts.contains("Video stubble-step1"));
        assertTrue(videoTexts.contains("Precision Beard Trimmer"));
        video.findViewById(R.id.pace_style_video_overlay_close_btn).performClick();

        // Pages run style, style, style, style, extra, so index 4 is the first extra page, shown
        // after styles 0 to 3.
        gallery.getmPager().setCurrentItem(4);
        driver.settle();
        assertTrue(driver.show(home).contains("Want an expert opinion on your style?"));

        // The grid key lists every style; the one tapped opens in the gallery.
        headerKey("Grid").performClick();
        driver.settle();
        // The grid sits in a platform DialogFragment tagged "styleGridOverlay", while the gallery
        // lives in the support fragment manager.
        GridView grid = (GridView) ((android.app.DialogFragment) home.getFragmentManager()
                .findFragmentByTag("styleGridOverlay")).getDialog().findViewById(R.id.gvStyleGrid);
        // The grid holds only the ten styles, with no extra pages.
        assertEquals(10, grid.getAdapter().getCount());
        // Grid index 6 is the seventh style. Pages 0 to 3 hold styles 0 to 3, page 4 is the extra
        // page and pages 5 to 8 hold styles 4 to 7, so it opens at page 7.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 0);
        driver.settle();
        assertEquals(7, gallery.getmPager().getCurrentItem());
        assertEquals("Anchor Beard", currentPage(gallery).getStyleName());
    }

    @Test
    public void videoOverlayOfAStyleWithoutStepsOpensAndStaysOnShare() throws Exception {
        // The style as the gallery hands it over when its steps were empty: no step list.
        StylePreviewModel style = new StylePreviewModel();
        // Only the title is set; the steps stay unset, as the gallery hands over a style with
        // empty steps.
        style.setmTitle("Stubble");
        // Built straight from an intent with the model under "styleModelKey", without going
        // through the gallery.
        Activity video = driver.build(new Intent(home, StyleGalleryVideoOverlayActivity.class)
                .putExtra("styleModelKey", style));
        assertTrue(driver.show(video).contains("Stubble"));
        video.findViewById(R.id.pace_style_video_overlay_share_btn).performClick();
        driver.settle();
        // Share must leave the activity open even with no steps to share.
        assertFalse(video.isFinishing());
    }

    @Test
    public void cameraFlowPreviewsTheStylesOnTheOwnPhoto() throws Exception {
        // Runs the whole capture and processing flow. The returned photo's image path locates the
        // data files read below.
        Photo photo = takePhotoIntoGallery();
        PicassoApplication app = (PicassoApplication) driver.app;
        // The 300 px copy went up through DataCollection; its landmarks came from landmark URL/EUI64/GUID.
        BitmapFactory.Options upload = new BitmapFactory.Options();
        // A bounds-only decode gives the size without loading pixels. The upload is 300 x 400,
        // half of the 600 x 800 picture drawn in takePhotoIntoGallery.
        upload.inJustDecodeBounds = true;
        // LandmarkService keeps the uploaded file under the app's GUID.
        BitmapFactory.decodeFile(LandmarkService.uploadOf(app.getGUID()).getPath(), upload);
        assertEquals(300, upload.outWidth);
        assertEquals(400, upload.outHeight);
        // The landmark address is the local base, then EUI64 and GUID joined by slashes.
        assertEquals("http://127.0.0.1:8089/deviceportal/" + app.getEui64() + "/" + app.getGUID(),
                app.getFinalLandMarkURL());

        String data = dataFile(photo);
        Photo stored = SerializeController.deserialiseFLDdata(data);
        // 34 landmarks, and face coordinates hold an x and a y for each: 2 x 34 = 68.
        assertEquals(34, landmarks(stored.getLandMarkInfo()).length);
        assertEquals(68, stored.getFaceCoordinates().length);
        // Black was picked during processing, which gives the Black_Dark and Black_Light rendering
        // colours.
        assertEquals(ColorEnum.black, stored.getColorId());
        assertEquals("Black_Dark", stored.getColorDark().getName());
        assertEquals("Black_Light", stored.getColorLight().getName());
        // The scaled size keeps the 3:4 shape of the picture within 4: width x 4 must equal height
        // x 3. For example, 300 x 400 gives 1200 on both sides.
        assertEquals(stored.getScaledWidth() * 4, stored.getScaledHeight() * 3, 4);
        // The .o file holds the landmarks as first found. The manual-adjustment test measures
        // moves and the reset against it.
        assertEquals(34, landmarks(SerializeController.deserialiseOriginalLandmarks(data + ".o")).length);
        assertNotNull(SerializeController.deserialiseLightMap(data + "_lightmap").getPhotoLightMap());
        // The app's stored capture path matches the photo's image path.
        assertEquals(photo.getImagePath(), Utility.getCapturedImagePath(driver.app));
        // The gallery shows each style rendered on the photo; the bottom tout flips to the model and back.
        StyleGalleryBaseFragment gallery = gallery();
        StyleGalleryDetailsFragment page = currentPage(gallery);
        assertTrue(driver.show(home).contains("Style preview"));
        // On the person's own photo, the page shows the render surface and the camera button.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.glTextureView).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.iv_pace_styledetails_Camera).getVisibility());
        // Each click on the preview tout flips isStyleGallery: the first sets it and shows the
        // try-on text, the second clears it and shows the on-model text.
        gallery.homePreviewToutFragment.llPreviewMainLayout.performClick();
        driver.settle();
        assertTrue(gallery.isStyleGallery);
        assertTrue(texts(gallery.getView()).contains(driver.app.getString(R.string.fg_try_on_style)));
        gallery.homePreviewToutFragment.llPreviewMainLayout.performClick();
        driver.settle();
        assertFalse(gallery.isStyleGallery);
        assertTrue(texts(gallery.getView()).contains(driver.app.getString(R.string.fg_style_on_model)));
    }

    @Test
    public void editColourRerendersInTheChosenColourAndIntensity() throws Exception {
        Photo photo = takePhotoIntoGallery();
        View page = currentPage(gallery()).getView();
        // Edit main reveals the edit options. Edit colour then opens EditColorPreviewFragment in
        // the support manager under "EditColorFragment".
        page.findViewById(R.id.iv_pace_styledetails_EditMain).performClick();
        page.findViewById(R.id.iv_pace_stylePreview_EditColor).performClick();
        driver.settle();
        EditColorPreviewFragment edit = (EditColorPreviewFragment) home.getSupportFragmentManager()
                .findFragmentByTag("EditColorFragment");

        edit.getView().findViewById(R.id.rlRed).performClick();
        // Picking red sets the renderer's dark and mid colours at once, before anything is
        // confirmed.
        assertEquals("Red_Dark", edit.defaultRenderer.getColorForRenderingDark().getName());
        assertEquals("Red_Mid", edit.defaultRenderer.getColorForRenderingMid().getName());
        // After Reset, the swatch picked next is the colour the slider re-renders in.
        edit.getView().findViewById(R.id.rlEditColorReset).performClick();
        edit.getView().findViewById(R.id.rlRed).performClick();
        SeekBar slider = (SeekBar) edit.getView().findViewById(R.id.sbColorSlider);
        // Progress 30 shows up as 0.7 in the renderer and as 0.3 in the stored photo, that is 1 -
        // 0.3 and 0.3.
        slider.setProgress(30);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked by hand.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("Red_Dark", edit.defaultRenderer.getColorForRenderingDark().getName());
        assertEquals(0.7f, edit.defaultRenderer.getSeekBarValue(), 0.001f);

        // Yes writes the chosen colour, its light shade and the intensity into the photo data
        // file.
        edit.getView().findViewById(R.id.rlEditColorYes).performClick();
        driver.settle();
        Photo stored = SerializeController.deserialiseFLDdata(dataFile(photo));
        assertEquals(ColorEnum.red, stored.getColorId());
        assertEquals("Red_Light", stored.getColorLight().getName());
        assertEquals(0.3f, stored.getColorIntensity(), 0.001f);
    }

    @Test
    public void manualAdjustmentMovesResetsAndSavesTheLandmarks() throws Exception {
        Photo photo = takePhotoIntoGallery();
        String data = dataFile(photo);
        // The originals are read from the .o file before any edit, so later comparisons have a
        // fixed baseline.
        Landmarks[] original = landmarks(SerializeController.deserialiseOriginalLandmarks(data + ".o"));
        ManualAdustmentDialogFragment edit = openEditPoints();
        // Each thumb sits on its landmark in the photo as drawn.
        ImageView drawn = (ImageView) edit.getView().findViewById(R.id.ivImageAnalyze);
        // The drawable bounds, mapped through the image matrix and offset by the view's position,
        // give the drawn image's rectangle. Landmarks are fractions of it, so a thumb sits at left
        // + x x width. For example, left 10, width 300 and x 0.5 give 160.
        RectF shown = new RectF(drawn.getDrawable().getBounds());
        drawn.getImageMatrix().mapRect(shown);
        shown.offset(drawn.getLeft(), drawn.getTop());
        // Landmarks 0, 8 and 28 are sampled, each within 2 px.
        for (int i : new int[] {0, 8, 28}) {
            assertEquals(shown.left + original[i].getX() * shown.width(), edit.displayPoints.get(i).x, 2f);
            assertEquals(shown.top + original[i].getY() * shown.height(), edit.displayPoints.get(i).y, 2f);
        }

        // The chin thumb goes 10 px down, the right mouth corner 4 px down.
        drag(edit, 8, 10);
        // A drag of dy display pixels adds dy / scaledHeight to the stored y. With a scaled height
        // of 400, the 10 px chin drag adds 0.025.
        drag(edit, 28, 4);
        edit.getView().findViewById(R.id.rlYes).performClick();
        driver.settle();
        Photo moved = SerializeController.deserialiseFLDdata(data);
        Landmarks[] points = landmarks(moved.getLandMarkInfo());
        assertEquals(original[8].getY() + 10f / moved.getScaledHeight(), points[8].getY(), 0.0005f);
        // x is unchanged because the drag is straight down.
        assertEquals(original[8].getX(), points[8].getX(), 0.0005f);
        assertEquals(original[28].getY() + 4f / moved.getScaledHeight(), points[28].getY(), 0.0005f);
        // Landmarks 22 and 0 were not dragged and stay put, so each drag moves only its own thumb.
        assertEquals(original[22].getY(), points[22].getY(), 0.0005f);
        assertEquals(original[0].getY(), points[0].getY(), 0.0005f);
        // Face coordinates interleave x and y, so landmark 8's y is at index 2 x 8 + 1 = 17.
        assertEquals(points[8].getY(), moved.getFaceCoordinates()[17], 0.0005f);

        // The second open starts from the saved, moved points. Reset must bring all 34 back to the
        // .o originals before Yes saves.
        edit = openEditPoints();
        edit.getView().findViewById(R.id.rlReset).performClick();
        edit.getView().findViewById(R.id.rlYes).performClick();
        driver.settle();
        points = landmarks(SerializeController.deserialiseFLDdata(data).getLandMarkInfo());
        for (int i = 0; i < 34; i++) {
            assertEquals(original[i].getX(), points[i].getX(), 0.0005f);
            assertEquals(original[i].getY(), points[i].getY(), 0.0005f);
        }
    }

    /** Menu row 1, agreeing to the photo-data consent when asked. */
    private StyleGalleryBaseFragment openStyleGallery() throws Exception {
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        // Opens the drawer first, then clicks the second row, at position 1, with its own child
        // view.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Activity consent = driver.startNext();
        assertTrue(click(consent.getWindow().getDecorView(), "I agree"));
        driver.settle();
        return gallery();
    }

    /**
     * From the gallery's camera tout: the camera consent, the host's camera app (a photo written
     * where the app asked), "like what you see?" (ICP sign-on and upload), black hair, and back into
     * the gallery. Returns the processed photo handed back to the gallery.
     */
    private Photo takePhotoIntoGallery() throws Exception {
        // The camera tout sits inside the gallery fragment. Its main area is tapped before the
        // take-photo button.
        HomeCameraToutFragment tout = openStyleGallery().homeCameraFragment;
        tout.getView().findViewById(R.id.rlCameraToutMain).performClick();
        tout.getView().findViewById(R.id.btnCameraToutTakePhoto).performClick();
        driver.settle();
        // The camera consent is a dialog; getLatestDialog returns the one shown most recently.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlConsentButton).performClick();
        driver.settle();

        // The app asked for ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI, and only the test
        // answers it.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 600 x 800 picture of a flat background with a skin-coloured oval, written as JPEG to
        // the output URI through the content resolver.
        Bitmap picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(90, 110, 140));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(220, 180, 150));
        canvas.drawOval(180, 150, 420, 560, skin);
        OutputStream out = driver.app.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries null data, because with EXTRA_OUTPUT the image is already at the URI.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The app then starts a processing activity for a result. That activity is built from the
        // intent and driven by hand.
        ShadowActivity.IntentForResult processing = driver.waitForResult(home);
        Activity steps = driver.build(processing.intent);
        driver.show(steps);
        steps.findViewById(R.id.rlYes).performClick();
        // After Yes, the colour choice appears only once later work completes, so up to 50 settle
        // rounds run until rlBlack exists.
        for (int i = 0; i < 50 && steps.findViewById(R.id.rlBlack) == null; i++) {
            driver.settle();
        }
        driver.show(steps);
        steps.findViewById(R.id.rlBlack).performClick();
        // Picking black ends processing. Settling repeats up to 50 times until the activity
        // finishes.
        for (int i = 0; i < 50 && !steps.isFinishing(); i++) {
            driver.settle();
        }
        // The Photo is taken from the result intent before that result is handed back to home,
        // which returns to the gallery.
        Photo photo = (Photo) shadowOf(steps).getResultIntent().getSerializableExtra("photo");
        driver.returnResult(home, processing, steps);
        return photo;
    }

    private ManualAdustmentDialogFragment openEditPoints() throws Exception {
        View page = currentPage(gallery()).getView();
        page.findViewById(R.id.iv_pace_styledetails_EditMain).performClick();
        page.findViewById(R.id.iv_pace_stylePreview_EditPoint).performClick();
        driver.settle();
        return (ManualAdustmentDialogFragment) home.getSupportFragmentManager().findFragmentByTag("ManualAdjustment");
    }

    /** Drags the thumb of the landmark by dy screen pixels straight down. */
    private void drag(ManualAdustmentDialogFragment edit, int landmark, float dy) {
        // Thumb views use the landmark index as their view id.
        View thumb = edit.getView().findViewById(landmark);
        PointF at = edit.displayPoints.get(landmark);
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at the thumb's point, then move and up dy lower, 50 ms apart, all at the same x.
        float[] ys = {at.y, at.y + dy, at.y + dy};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], at.x, ys[i], 0);
            thumb.dispatchTouchEvent(event);
            // Events from obtain are recycled once dispatched.
            event.recycle();
        }
    }

    private StyleGalleryBaseFragment gallery() {
        // The gallery is looked up by its TAG in the support fragment manager, and the result is
        // null if it is not there.
        return (StyleGalleryBaseFragment) home.getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
    }

    private static StyleGalleryDetailsFragment currentPage(StyleGalleryBaseFragment gallery) {
        // The current page is the fragment the pager adapter reports, not one looked up by
        // position.
        return ((StyleGalleryViewPagerAdapter) gallery.getmPager().getAdapter()).getFragment();
    }

    /** The photo data file the app keeps beside the image. */
    private static String dataFile(Photo photo) {
        String image = photo.getImagePath();
        // Replaces everything from the last dot with ".txt", so "/p/shot.jpg" becomes
        // "/p/shot.txt". A path with no dot throws StringIndexOutOfBoundsException.
        return image.substring(0, image.lastIndexOf('.')) + ".txt";
    }

    private static Landmarks[] landmarks(LandMarkInfo info) {
        // Only the first face set is read.
        return info.getFaceSet()[0].getLandmarkset().getLandmarks();
    }

    private View headerKey(String description) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches by content description within the header only. found.get(0) throws if nothing
        // matches.
        home.findViewById(R.id.headerLayout).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // AppDriver.collectTexts fills the list from the view and its children.
        AppDriver.collectTexts(view, texts);
        return texts;
    }

    /** Clicks the first shown view with this text. */
    private static boolean click(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text with the same
        // characters matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // Searches depth-first with children in order, and stops at the first view that was
        // clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Returns false when neither this view nor any child carries the text.
        return false;
    }
}
