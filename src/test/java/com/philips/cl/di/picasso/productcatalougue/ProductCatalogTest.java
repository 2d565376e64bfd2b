/*
 * Opens the product catalogue from the slide menu's "Products" row and pages through it with the
 * arrow keys, one page per product of the bundled list. Each page's texts, feature cards and
 * pictures come from the local server's product records. On the last page it checks the
 * description, rating, outgoing links and share text, then returns to the first page for the
 * interactive manual and the location notice's change of location. CatalogueSteps waits for each
 * page to finish loading, and openLinks reads the activities that taps start, in order.
 */
package com.philips.cl.di.picasso.productcatalougue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.ProductManualActivity;
import com.philips.cl.di.picasso.fragments.ChangeLocationFragment;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * From the start through the menu's "Products" row: one page per CTN of the bundled list, filled
 * with the product-data service's records; the page's links, the share key, the interactive
 * manual and the location notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductCatalogTest {

    /**
     * One row per page in pager order: texts that must all appear somewhere on that page, in any
     * order.
     */
    private static final String[][] PAGES = {
        {"Precision Beard Trimmer", "Beard trimmer with guide light", "(212)", "Even trim", "Guide light"},
        {"Hybrid Trim & Shave", "Trim, edge and shave any length of hair", "(1840)", "Comfort", "3 stubble combs"},
        {"Wet & Dry Rotary Shaver", "Electric shaver for wet and dry use", "(356)", "Close shave", "Flexing heads"},
        {"All-in-One Multi Trimmer", "16-in-1 face, hair and body trimmer", "(980)", "Versatile", "16 tools"},
    };

    @Test
    public void pagesThroughTheProductsOfTheBundledList() throws Exception {
        StandInServer.start();
        AppDriver driver = new AppDriver();
        SlidePannelActivity home = driver.startToHome();
        ProductCatalogFragment catalog = CatalogueSteps.openCatalogue(driver, home);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Four pages, one for each row of PAGES.
        assertEquals(4, pager.getAdapter().getCount());

        for (int i = 0; i < PAGES.length; i++) {
            // Each right-arrow tap moves exactly one page, so the pager stands at position i on
            // each pass.
            assertEquals(i, pager.getCurrentItem());
            List<String> texts = CatalogueSteps.pageTexts(driver, catalog, i);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(PAGES[i])));
            final View page = CatalogueSteps.page(catalog, i).getView();
            final ViewGroup cards = (ViewGroup) page.findViewById(R.id.linProductFeature);
            // Five feature cards per page; the fifth card's image is the last picture awaited.
            assertEquals(5, cards.getChildCount());
            // Pictures load after the texts, so the product image and the fifth card's image are
            // polled until both have drawables.
            CatalogueSteps.waitFor(driver, "the pictures", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((ImageView) page.findViewById(R.id.product_image)).getDrawable() != null
                            && ((ImageView) cards.getChildAt(4).findViewById(R.id.styleThreeImageView)).getDrawable() != null;
                }
            });
            assertEquals(View.VISIBLE, page.findViewById(R.id.llProductHelpVideos).getVisibility());
            // Only the first product is on the list of products with an interactive manual.
            assertEquals(i == 0, page.findViewById(R.id.ivInteractivemanualCatalogue).isShown());
            driver.show(home);
            // The last page is not moved past, so after the loop the pager stays on page 3.
            if (i < PAGES.length - 1) {
                home.findViewById(R.id.ivRightArrow).performClick();
            }
        }

        View page = CatalogueSteps.page(catalog, 3).getView();
        assertEquals("Trim the beard, cut the hair, detail the nose and ears and groom the body with one handle.",
                ((TextView) page.findViewById(R.id.tvAboutProductDescription)).getText().toString());
        // The rating must be 4.5, allowing 0.01 either way for float error.
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.rBuserRating)).getRating(), 0.01f);
        String product = "https://www.vendor.example/c-p/MG7770_15/all-in-one-multi-trimmer";
        // The views are tapped in order: support, reviews, the product page itself, then the
        // general grooming page.
        assertEquals(Arrays.asList(product + "/support", product + "/reviews", product,
                "https://www.vendor.example/male-grooming"), openLinks(driver, page, R.id.product_detail_link,
                R.id.tvProductReview, R.id.tvProductBuy, R.id.findMoreProduct));

        ArrayList<View> share = new ArrayList<View>();
        // The share key is found by its content description, not by text.
        home.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        driver.settle();
        // Share starts a chooser; the intent being shared is inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a new line, the subtitle, a new line, then " : " and the
        // product page address.
        assertEquals("All-in-One Multi Trimmer\n16-in-1 face, hair and body trimmer\n : https://www.vendor.example"
                + "/c-p/MG7770_15/all-in-one-multi-trimmer", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Three left-arrow taps go from page 3 back to page 0; one settle afterwards is enough for
        // the pager to land.
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.ivLeftArrow).performClick();
        }
        driver.settle();
        assertEquals(0, pager.getCurrentItem());
        CatalogueSteps.page(catalog, 0).getView().findViewById(R.id.ivInteractivemanualCatalogue).performClick();
        Intent manual = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ProductManualActivity.class.getName(), manual.getComponent().getClassName());
        // The manual's address is passed under the activity's own extra key.
        assertEquals("http://images.acme.example/is/content/AcmeConsumer/BT9280_13-IAM-en_GB",
                manual.getStringExtra(ProductManualActivity.PROUDCT_MANUAL_URL));

        // The notice tells that the app is set to the UK; its link opens the change of location.
        TextView notice = (TextView) home.findViewById(R.id.locationNotification);
        // The notice must be shown and mention the UK before its link is tapped.
        assertTrue(notice.isShown());
        assertTrue(notice.getText().toString(), notice.getText().toString().contains("UK"));
        notice.performClick();
        driver.settle();
        // The change-of-location fragment's tag is on top of the home activity's stack.
        assertEquals(ChangeLocationFragment.TAG, home.getFragmentStack().getStack().peek());
        driver.show(home);
    }

    /** Taps each view; returns the addresses of the pages they open outside the app. */
    private static List<String> openLinks(AppDriver driver, View page, int... views) throws Exception {
        List<String> opened = new ArrayList<String>();
        CatalogueSteps.forgetStarts(driver);
        for (int view : views) {
            page.findViewById(view).performClick();
            driver.settle();
            Intent intent = shadowOf(driver.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        return opened;
    }
}
