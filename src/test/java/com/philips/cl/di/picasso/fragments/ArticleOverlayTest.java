/*
 * Drives one signed-in session through the article overlay: it opens from a feed cell, is
 * favourited, shared, hands a foreign link and a mail link to other apps, and closes with back. It
 * then reopens from the profile's favourites list and is unfavourited. One AppDriver carries the
 * app state through the single test, so the order matters: the favourite set at the first open is
 * what gives the favourites list its one row later. The two helpers fetch the overlay dialog by
 * fragment tag and compare the favourite icon by the resource it was created from.
 */
package com.philips.cl.di.picasso.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFavoritesFragment;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The article overlay, opened from a feed cell and again from the favourites: the article's page,
 * favourite on and off, share, links that leave the app, and closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleOverlayTest {

    /**
     * Title and loaded address of the article at adapter position 2 of the signed-in feed. The
     * favourite lookup and the expected share text are both built from these exact strings, so
     * both must match the bundled article data.
     */
    private static final String TITLE = "Growing out a full beard: the first month";
    private static final String LINK = "https://www.vendor.example/grooming/articles/growing-a-full-beard.html";

    /**
     * Each test instance gets its own driver; its app is also where started activities are
     * recorded and cleared below.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void showsTheArticleKeepsItAsFavouriteSharesItAndSendsOtherLinksOut() throws Exception {
        // Sign-in comes before the grid is read, because position 2 is taken to be an article cell
        // only in the signed-in feed.
        SlidePannelActivity home = driver.startToHome();
        home.findViewById(R.id.btn_userprofile_registerorlogin).performClick();
        // settle runs pending work, so the screen opened by the click is in place before signIn
        // drives it.
        driver.settle();
        JobScreens.signIn(home, driver);

        // The first article cell of the signed-in feed (after the header and the preview tile).
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on position 2 being on screen right after sign-in.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.settle();
        // overlay() also asserts the dialog is showing, so a click that opened nothing fails here
        // rather than later.
        Dialog overlay = overlay(home);
        WebView page = (WebView) overlay.findViewById(R.id.webv_article);
        // The shadow records the last address passed to the WebView, so this checks what the
        // overlay asked to load, not what rendered.
        assertEquals(LINK, shadowOf(page).getLastLoadedUrl());

        // Toggling on must change both the stored favourite, keyed by title and type "Article",
        // and the icon. The second open later expects the selected icon again.
        overlay.findViewById(R.id.articleOverlayBtnFav).performClick();
        assertTrue(PicassoUtility.isFavourited(home, TITLE, "Article"));
        assertFavouriteIcon(overlay, R.drawable.article_fav_selected);

        // Earlier recorded starts are cleared, so nextStarted returns the share chooser and not an
        // activity started during sign-in.
        shadowOf(driver.app).clearNextStartedActivities();
        overlay.findViewById(R.id.articleOverlayBtnShare).performClick();
        Intent chooser = JobScreens.nextStarted(driver);
        // chooser.toString() is the failure message, so a plain share started instead of a chooser
        // shows up whole.
        assertEquals(chooser.toString(), Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as EXTRA_INTENT. Its text is title, " :
        // ", link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TITLE + " : " + LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        // A link to another host and a mail link open outside the app.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/beards"));
        // A true return from shouldOverrideUrlLoading means the WebView does not load the address
        // itself. The client starts a VIEW intent carrying the unchanged address instead.
        Intent browser = JobScreens.nextStarted(driver);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/beards", browser.getDataString());
        // For the mailto link, the first EXTRA_EMAIL entry of the SENDTO intent is the address
        // without its ?subject part.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:barber@example.org?subject=Beard"));
        Intent mail = JobScreens.nextStarted(driver);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("barber@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // A page whose fragment is only "/" finishes loading like any other.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.vendor.example/#/");

        // Back closes the overlay.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is dispatched to the dialog itself, not the activity. After settling, the dialog
        // must no longer be showing.
        driver.settle();
        assertFalse(overlay.isShowing());

        // The favourite is listed in the profile's favourites and opens the overlay again.
        home.findViewById(R.id.slidingDrawer).performClick();
        // The drawer's login-name row opens the profile, whose favourites entry is tapped next.
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
        home.findViewById(R.id.profile_nav_favourite).findViewById(R.id.tv_userprofile_navigaiton).performClick();
        driver.settle();
        // The favourites fragment must be on top of the app's own fragment stack before its list
        // is read.
        assertEquals(UserProfileFavoritesFragment.TAG, home.getFragmentStack().getTopStackFragment().getTag());
        ListView favourites = (ListView) home.findViewById(R.id.lv_favorites);
        // Exactly one row, the article favourited above, so any other stored favourite would break
        // this count.
        assertEquals(1, favourites.getAdapter().getCount());
        assertTrue(driver.show(home).contains(TITLE));
        // The row's inner layout rl_layout1 is clicked directly, not through a ListView item
        // click.
        favourites.getChildAt(0).findViewById(R.id.rl_layout1).performClick();
        driver.settle();
        overlay = overlay(home);
        assertEquals(LINK, shadowOf((WebView) overlay.findViewById(R.id.webv_article)).getLastLoadedUrl());
        // The reopened overlay starts with the selected icon, so the icon follows the stored
        // favourite, not only the last click.
        assertFavouriteIcon(overlay, R.drawable.article_fav_selected);

        // The same button now toggles off, and both storage and icon revert.
        overlay.findViewById(R.id.articleOverlayBtnFav).performClick();
        assertFalse(PicassoUtility.isFavourited(home, TITLE, "Article"));
        assertFavouriteIcon(overlay, R.drawable.article_fav_unselected);
        overlay.findViewById(R.id.articleOverlayBtnClose).performClick();
        driver.settle();
        // Close removes the fragment, so the tag lookup finds nothing. The back-key close above
        // was only checked through isShowing.
        assertNull(home.getFragmentManager().findFragmentByTag("styleGalleryOverlay"));
    }

    /**
     * Finds the ArticleWebViewFragment under the tag "styleGalleryOverlay" and fails if its dialog
     * is hidden. A missing fragment surfaces as a NullPointerException.
     */
    private Dialog overlay(SlidePannelActivity home) {
        ArticleWebViewFragment fragment = (ArticleWebViewFragment) home.getFragmentManager()
                .findFragmentByTag("styleGalleryOverlay");
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    /**
     * Compares the resource id the drawable was created from, read through its shadow, rather than
     * the drawable object.
     */
    private void assertFavouriteIcon(Dialog overlay, int drawable) {
        ImageView favourite = (ImageView) overlay.findViewById(R.id.articleOverlayBtnFav);
        assertEquals(drawable, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }
}
