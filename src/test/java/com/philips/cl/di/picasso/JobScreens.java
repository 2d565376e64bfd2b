package com.philips.cl.di.picasso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import standin.StandInServer;

/**
 * What a person does on the screens of the job tests: taps a shown text, opens a menu row, signs
 * in; and a stand-in server answer.
 */
public class JobScreens {

    /** Clicks the shown view whose text is the given one. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity);
        }
        view.performClick();
    }

    /** The shown text view under the root with the given text or hint, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || text.contentEquals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the slide menu with its header key (leaving screens without one by back), taps the row. */
    public static void clickMenuRow(SlidePannelActivity home, AppDriver driver, int row) throws Exception {
        while (home.findViewById(R.id.slidingDrawer) == null) {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            driver.settle();
        }
        if (!home.plane.isOpen()) {
            home.findViewById(R.id.slidingDrawer).performClick();
            driver.settle();
        }
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        driver.settle();
    }

    /** Fills in and sends the sign-in screen shown on the home screen. */
    public static void signIn(SlidePannelActivity home, AppDriver driver) throws Exception {
        View root = home.getWindow().getDecorView();
        ((EditText) findText(root, "Given name")).setText("Sam");
        ((EditText) findText(root, "E-mail")).setText("sam@example.org");
        clickText(home, "Sign in");
        driver.settle();
    }

    /** Waits for the next activity intent the app starts (without building it). */
    public static Intent nextStarted(AppDriver driver) throws Exception {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            driver.settle();
        }
        throw new AssertionError("no activity started");
    }

    /** A stand-in server handler that answers with the given JSON. */
    public static HttpHandler answer(final String json) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.reply(exchange, 200, "application/json", json.getBytes("UTF-8"));
            }
        };
    }
}
