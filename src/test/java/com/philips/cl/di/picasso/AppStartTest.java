package com.philips.cl.di.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.activity.ConsentManagerActivity;
import com.philips.cl.di.picasso.activity.FigaroLauncherActivity;
import com.philips.cl.di.picasso.activity.IntroductionActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, as Android would run it: the launcher intent, the permissions a person grants when
 * asked, the first-run introduction and consent screens, then the home screen. Each screen reached
 * is printed (its visible texts) and drawn to target/start/NN-Screen.png. Run it with
 * {@code mvn -B test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private int screens;

    @Test
    public void startsFromTheLauncherToTheHomeScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, FigaroLauncherActivity.class);
        Activity launcher = Robolectric.buildActivity(FigaroLauncherActivity.class, launch).setup().get();
        show(launcher);

        SplashScreenActivity splash = (SplashScreenActivity) startNext(app);
        show(splash);
        grantEachRequest(splash);

        final SlidePannelActivity home = (SlidePannelActivity) startNext(app);
        // The data chain runs on the bundled data, then asks for the introduction (889).
        ShadowActivity.IntentForResult intro = waitForResult(home);
        IntroductionActivity introduction = (IntroductionActivity) build(intro.intent);
        show(introduction);
        for (int button : new int[] {R.id.btn_introstyle, R.id.btn_introadvice, R.id.btn_introProduct,
                R.id.btn_introExplore}) {
            introduction.findViewById(button).performClick();
            settle();
        }
        returnResult(home, intro, introduction);

        ShadowActivity.IntentForResult consent = waitForResult(home);
        ConsentManagerActivity consentManager = (ConsentManagerActivity) build(consent.intent);
        settle();
        show(consentManager);
        consentManager.findViewById(R.id.btnConsentContinue).performClick();
        returnResult(home, consent, consentManager);
        settle();

        ExploreScreenFragment explore = (ExploreScreenFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ExploreScreenFragment.TAG);
        assertNotNull("home screen", explore);
        List<String> texts = show(home);
        assertTrue(texts.toString(), texts.contains("Find the beard style that suits your face"));

        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        home.findViewById(R.id.slidingDrawer).performClick();
        settle();
        assertEquals(6, menu.getAdapter().getCount());
        show(home);
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity started without a result, as the system would start it. */
    private Activity startNext(Application application) throws Exception {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return build(next);
            }
        }
        throw new AssertionError("no activity started");
    }

    private ShadowActivity.IntentForResult waitForResult(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            settle();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode >= 0 && next.intent.getComponent() != null) {
                return next;
            }
        }
        throw new AssertionError("nothing started for a result by " + activity);
    }

    private void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished)
            throws InterruptedException {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /** Grants each runtime permission the activity asks for, until it stops asking. */
    private void grantEachRequest(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 10; i++) {
            settle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || request == answered) {
                return;
            }
            answered = request;
            System.out.println("Grants " + Arrays.toString(request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Prints the screen's visible texts and writes a picture of it; returns the texts. */
    private List<String> show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("Screen " + name + ": " + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File folder = new File("target/start");
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        return texts;
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
