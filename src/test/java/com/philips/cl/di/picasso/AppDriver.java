package com.philips.cl.di.picasso;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.activity.FigaroLauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the host's part of a run under Robolectric: starts activities as the system would, grants
 * the permissions a person grants when asked, hands results back, and lets posted work and the
 * app's background requests finish. {@link #startToHome} runs the first start from the launcher
 * to the home screen.
 */
public class AppDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    private int screens;

    /** From the launcher intent through permissions, introduction and consent to the home screen. */
    public SlidePannelActivity startToHome() throws Exception {
        SlidePannelActivity home = (SlidePannelActivity) build(startToHomeIntent());
        // The data chain runs on the bundled data, then asks for the introduction (889).
        ShadowActivity.IntentForResult intro = waitForResult(home);
        Activity introduction = build(intro.intent);
        show(introduction);
        for (int button : new int[] {R.id.btn_introstyle, R.id.btn_introadvice, R.id.btn_introProduct,
                R.id.btn_introExplore}) {
            introduction.findViewById(button).performClick();
            settle();
        }
        returnResult(home, intro, introduction);

        ShadowActivity.IntentForResult consent = waitForResult(home);
        Activity consentManager = build(consent.intent);
        show(consentManager);
        consentManager.findViewById(R.id.btnConsentContinue).performClick();
        returnResult(home, consent, consentManager);
        return home;
    }

    /** From the launcher intent through the permissions; returns the intent of the home screen. */
    public Intent startToHomeIntent() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, FigaroLauncherActivity.class);
        show(Robolectric.buildActivity(FigaroLauncherActivity.class, launch).setup().get());
        Activity splash = startNext();
        show(splash);
        grantEachRequest(splash);
        return JobScreens.nextStarted(this);
    }

    /** Runs what is due on the main looper, giving background requests time to answer. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Creates, starts and resumes the activity the intent names. */
    public Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Builds the next activity started without a result. */
    public Activity startNext() throws Exception {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return build(next);
            }
        }
        throw new AssertionError("no activity started");
    }

    /** Waits for the activity to start another one for a result. */
    public ShadowActivity.IntentForResult waitForResult(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            settle();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode >= 0 && next.intent.getComponent() != null) {
                return next;
            }
        }
        throw new AssertionError("nothing started for a result by " + activity);
    }

    /** Hands the finished activity's result back to the one that started it. */
    public void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished)
            throws InterruptedException {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /** Grants each runtime permission the activity asks for, until it stops asking. */
    public void grantEachRequest(Activity activity) throws InterruptedException {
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

    /** Prints the screen's visible texts, writes a picture of it under target/start; returns the texts. */
    public List<String> show(Activity activity) throws Exception {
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

    /** The texts of the visible text views under the view. */
    public static void collectTexts(View view, List<String> texts) {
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
