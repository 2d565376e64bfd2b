package com.philips.cl.di.picasso.productcatalougue;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;
import com.philips.cl.di.picasso.productcatalougue.view.ProductCatalogDetailsView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps of the catalogue tests: the menu row, waiting for the pages and reading one. */
class CatalogueSteps {

    /** Opens the slide menu and taps its "Products" row; waits until the catalogue's pager is built. */
    static ProductCatalogFragment openCatalogue(AppDriver driver, final SlidePannelActivity home) throws Exception {
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        ListView menu = (ListView) home.findViewById(R.id.leftSlidingdrawer);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, menu.getAdapter().getItemId(4));
        waitFor(driver, "the catalogue's pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
                return pager != null && pager.getAdapter() != null;
            }
        });
        return (ProductCatalogFragment) home.getSupportFragmentManager().findFragmentByTag(ProductCatalogFragment.TAG);
    }

    /** Waits until the page of the position has finished loading its product; returns its texts. */
    static List<String> pageTexts(AppDriver driver, final ProductCatalogFragment catalog, final int position)
            throws Exception {
        waitFor(driver, "page " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = page(catalog, position).getView();
                return page.findViewById(R.id.loading).getVisibility() == View.GONE;
            }
        });
        List<String> texts = new ArrayList<String>();
        AppDriver.collectTexts(page(catalog, position).getView(), texts);
        System.out.println("Page " + position + ": " + texts);
        return texts;
    }

    static ProductCatalogDetailsView page(ProductCatalogFragment catalog, int position) {
        for (Fragment fragment : catalog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ProductCatalogDetailsView && fragment.getView() != null
                    && fragment.getArguments().getInt("position") == position) {
                return (ProductCatalogDetailsView) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Forgets the activities started so far, already handled, so that the next one is the next start. */
    static void forgetStarts(AppDriver driver) {
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // handled before
        }
    }

    static void waitFor(AppDriver driver, String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            driver.settle();
            try {
                if (done.call()) {
                    return;
                }
            } catch (AssertionError | RuntimeException notYet) {
                // not there yet
            }
        }
        throw new AssertionError("waited in vain for " + what);
    }
}
