package com.philips.cl.di.picasso.fragments.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;

import java.time.Duration;
import java.util.ArrayList;

/**
 * A person's steps on the home screen's activity: the slide menu and its header (profile,
 * settings), the screen's header keys, Back, taps on the screen shown, signing in.
 */
public class AccountSteps {

    private final AppDriver driver;
    private final SlidePannelActivity home;

    public AccountSteps(AppDriver driver, SlidePannelActivity home) {
        this.driver = driver;
        this.home = home;
        // The start is behind: the launcher's 30 s fallback (which its onStop cancels on a device)
        // has passed and the activities the start opened are set aside; later starts are looked
        // at one by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
        }
    }

    /** The header's menu key opens the menu; on screens without one, a swipe does. */
    public void openMenu() throws Exception {
        View menuKey = home.findViewById(R.id.slidingDrawer);
        if (menuKey != null) {
            menuKey.performClick();
        } else {
            home.plane.openPane();
        }
        driver.settle();
    }

    /** The menu header's name row opens the profile. */
    public void openProfile() throws Exception {
        openMenu();
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
    }

    /** The menu header's key opens the settings. */
    public void openSettings() throws Exception {
        openMenu();
        home.findViewById(R.id.img_hamburger_settings).performClick();
        driver.settle();
    }

    /** The device's Back key. */
    public void back() throws Exception {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
    }

    /** Taps the key of the screen's header that has the given description (such as "Settings"). */
    public void headerKey(String description) throws Exception {
        ArrayList<View> keys = new ArrayList<View>();
        home.findViewById(R.id.headerLayout).findViewsWithText(keys, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        keys.get(0).performClick();
        driver.settle();
    }

    /** The view of the screen on top of the app's fragment stack. */
    public View screen() {
        return home.getFragmentStack().getTopStackFragment().getView();
    }

    public View view(int id) {
        return screen().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public void tap(int id) throws Exception {
        view(id).performClick();
        driver.settle();
    }

    /** Taps the view of the screen shown whose text is the given one. */
    public void tap(String text) throws Exception {
        find(screen(), text).performClick();
        driver.settle();
    }

    /** The next activity the app started. */
    public Intent started() {
        return shadowOf(driver.app).getNextStartedActivity();
    }

    /** On the sign-in screen: enters the name and e-mail and signs in. */
    public void signInHere(String givenName, String email) throws Exception {
        View form = view(R.id.llUserRegistrationContainer);
        ((EditText) find(form, "Given name")).setText(givenName);
        ((EditText) find(form, "E-mail")).setText(email);
        tap("Sign in");
    }

    /** From the profile's register button, signs in and comes back to the profile. */
    public void signIn(String givenName, String email) throws Exception {
        openProfile();
        tap(R.id.btn_userprofile_registerorlogin);
        signInHere(givenName, email);
    }

    /** The view under the root whose text or hint is the given one, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || text.contentEquals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
