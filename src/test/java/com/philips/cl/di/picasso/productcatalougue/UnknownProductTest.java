/*
 * One test answers the catalogue's CTN list with a single CTN the product-data service does not
 * know, then walks from the start to the catalogue. It checks that the pager holds one page, that
 * the page's title and buy link stay hidden once its loading ends, and that tapping Share starts
 * no activity.
 */
package com.philips.cl.di.picasso.productcatalougue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * A CTN on the catalogue's list that the product-data service does not know (it answers 404): the
 * page ends its loading empty, and there is nothing to share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class UnknownProductTest {

    @Test
    public void aProductTheServiceDoesNotKnowLeavesItsPageEmpty() throws Exception {
        // The handler is registered before the app starts, so the catalogue's very first request
        // for the CTN list gets this answer.
        StandInServer.handle("/wrx/content/b2c/c/gb/en/grooming-app/product-catalog-ctns.api.v1.json",
                new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        // A one-element CTN array, so the catalogue has exactly one product to
                        // page through.
                        StandInServer.reply(exchange, 200, "application/json",
                                "{\"CTN\": [\"ZZ0000/00\"]}".getBytes("UTF-8"));
                    }
                });
        AppDriver driver = new AppDriver();
        SlidePannelActivity home = driver.startToHome();
        ProductCatalogFragment catalog = CatalogueSteps.openCatalogue(driver, home);
        // One CTN gives exactly one page in the pager.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

        CatalogueSteps.pageTexts(driver, catalog, 0);
        View page = CatalogueSteps.page(catalog, 0).getView();
        // isShown is false when the view or any of its ancestors is hidden, so this holds even if
        // the whole product block is hidden.
        assertFalse(page.findViewById(R.id.product_title).isShown());
        assertFalse(page.findViewById(R.id.tvProductBuy).isShown());
        driver.show(home);

        // Earlier starts are dropped, so the null checked below can come only from the Share
        // click.
        CatalogueSteps.forgetStarts(driver);
        ArrayList<View> share = new ArrayList<View>();
        // The share button is found by its content description, not by visible text.
        home.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        driver.settle();
        // Null means nothing was started, neither a chooser nor any other activity.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
