/*
 * Drives the home screen's slide menu in one test. Row 1 is reached through the consent activity
 * it starts, then each other listed row is tapped and the top of the home screen's fragment stack
 * is checked against the expected tag. The settings key and the login-name header in the open menu
 * are checked the same way. assertTop needs both the right tag and a shown view, so a fragment
 * that is pushed but hidden still fails. openMenu taps the drawer handle only while the plane
 * reports closed.
 */
package com.philips.cl.di.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragments.ShavingTipsBaseFragment;
import com.philips.cl.di.picasso.fragments.StyleAdviceRegisterFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.support.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The slide menu of the home screen: each row and each header key opens its screen on the
 * app's fragment stack.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void eachRowAndHeaderKeyOpensItsScreen() throws Exception {
        SlidePannelActivity home = driver.startToHome();
        // Style preview asks for the photo-data consent first; accepting it opens the preview.
        JobScreens.clickMenuRow(home, driver, 1);
        Activity consent = driver.startNext();
        JobScreens.clickText(consent, "I agree");
        driver.settle();
        assertTop(home, StyleGalleryBaseFragment.TAG);

        // Each index is a menu row. The null at index 1 skips the row already checked through its
        // consent screen above.
        String[] screens = {ExploreScreenFragment.TAG, null, StyleAdviceRegisterFragment.TAG,
                ShavingTipsBaseFragment.TAG, ProductCatalogFragment.TAG, SupportFragment.TAG};
        for (int row = 0; row < screens.length; row++) {
            if (screens[row] != null) {
                JobScreens.clickMenuRow(home, driver, row);
                assertTop(home, screens[row]);
            }
        }

        // The header keys sit inside the menu, so the menu is opened first. clickMenuRow doesn't
        // fit here because it taps a list row.
        openMenu(home);
        home.findViewById(R.id.img_hamburger_settings).performClick();
        driver.settle();
        assertTop(home, SettingsFragment.TAG);

        openMenu(home);
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
        assertTop(home, UserProfileFragment.TAG);
        // Opening the profile from the header must leave the menu closed. The failure message is
        // the text driver.show gives for the home screen.
        assertTrue(driver.show(home).toString(), !home.plane.isOpen());
    }

    /**
     * With no tap while the plane is open, a call on an already open menu leaves it open.
     */
    private void openMenu(SlidePannelActivity home) throws Exception {
        if (!home.plane.isOpen()) {
            home.findViewById(R.id.slidingDrawer).performClick();
            driver.settle();
        }
    }

    /**
     * Compares the top stack fragment's tag first, so a wrong screen fails with both tags, then
     * requires its view to be on screen.
     */
    private void assertTop(SlidePannelActivity home, String tag) {
        BaseStackFragment top = home.getFragmentStack().getTopStackFragment();
        assertEquals(tag, top == null ? null : top.getTag());
        View shown = top.getView();
        assertTrue(tag + " shown", shown != null && shown.isShown());
    }
}
