/*
 * Walks from the home screen to a product's quick start guide: the menu header's login name, the
 * locked "My grooming products" entry that leads to sign-in, the search by product number, the
 * product's page, then the PDF viewer. A handler on the local server answers the category request
 * with a list made from the product's own summary record, so the search has one matching product.
 * tap and editTexts find views by what a person sees, and CatalogueSteps.waitFor and forgetStarts
 * handle the asynchronous guide list and the activity that the guide link starts.
 */
package com.philips.cl.di.picasso.productcatalougue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.PDFViewerActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The PDF viewer, from the start: sign in, "My grooming products", find the product by its number,
 * and its quick start guide (a PDF of the product's assets) opens in the viewer's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class PdfViewerTest {

    @Test
    public void opensTheQuickStartGuideOfAProductFound() throws Exception {
        // A category list holding the first catalogue product, made of its summary record.
        StandInServer.handle("/prx/category/B2C/en_GB/CONSUMER/FACIAL_STYLERS_AND_GROOMING_KITS_CA.json",
                new HttpHandler() {
                    // Builds the category answer from the product's summary file each time the
                    // request arrives.
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        String summary = new String(Files.readAllBytes(new File(StandInServer.dataFolder(),
                                "prx/product/B2C/en_GB/CONSUMER/products/BT9280/13.summary").toPath()), "UTF-8");
                        // Takes the object under "data": the 7 characters of "data": are skipped
                        // and the last closing brace is dropped. So {"success": true, "data":{X}}
                        // yields {X}, which becomes the only element of the products array.
                        String product = summary.substring(summary.indexOf("\"data\":") + 7, summary.lastIndexOf('}'));
                        StandInServer.reply(exchange, 200, "application/json",
                                ("{\"success\": true, \"data\": {\"products\": [" + product + "]}}").getBytes("UTF-8"));
                    }
                });
        AppDriver driver = new AppDriver();
        final SlidePannelActivity home = driver.startToHome();
        home.findViewById(R.id.slidingDrawer).performClick();
        driver.settle();
        // The menu header's login name opens the profile, whose product entry is still locked
        // before sign-in.
        home.findViewById(R.id.ll_loginname).performClick();
        driver.settle();
        tap(driver, home, "My grooming products");
        ArrayList<EditText> fields = new ArrayList<EditText>();
        editTexts(home.getWindow().getDecorView(), fields);
        // The first two shown edit texts, in layout order, are the name and the email fields of
        // the sign-in form.
        fields.get(0).setText("Sam");
        fields.get(1).setText("sam@example.com");
        tap(driver, home, "Sign in");
        // Signed in now, the same entry opens the product flow.
        tap(driver, home, "My grooming products");
        tap(driver, home, "Let's start");
        ((EditText) home.findViewById(R.id.et_productcategory_searchtext)).setText("BT9280/13");
        home.findViewById(R.id.btn_productcategory_search).performClick();
        driver.settle();
        ListView products = (ListView) home.findViewById(R.id.productList);
        // Taps the first search result.
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        // The guides are fetched after the product opens; polling stops once the quick start link
        // is shown.
        CatalogueSteps.waitFor(driver, "the product's guides", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tvViewQuickStart).isShown();
            }
        });
        driver.show(home);
        // Earlier starts are dropped so that startNext returns the viewer.
        CatalogueSteps.forgetStarts(driver);
        home.findViewById(R.id.tvViewQuickStart).performClick();

        Activity viewer = driver.startNext();
        assertTrue(viewer instanceof PDFViewerActivity);
        WebView page = (WebView) viewer.findViewById(R.id.pdfViewer);
        // The viewer loads an embedded document viewer with the PDF's address URL-encoded as its
        // url parameter, where ":" becomes %3A and "/" becomes %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2F127.0.0.1%3A8089%2Fis"
                + "%2Fcontent%2FVendorConsumer%2FBT9280_13-qsg-eng.pdf", shadowOf(page).getLastLoadedUrl());
        driver.show(viewer);
        // The viewer's back key finishes the activity.
        viewer.findViewById(R.id.ivPdfViewerBack).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Depth-first search in layout order, collecting only shown edit texts; an edit text's own
     * children are not searched.
     */
    private static void editTexts(View view, ArrayList<EditText> found) {
        if (view instanceof EditText && view.isShown()) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the shown view with the text, as a person would, and lets the app answer. */
    private static void tap(AppDriver driver, Activity activity, String text) throws Exception {
        // findViewsWithText matches text case-insensitively and by containment, so a longer label
        // holding the text also matches; the first match that is shown gets the click.
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                view.performClick();
                // Settles three times, since one tap can queue further work.
                for (int i = 0; i < 3; i++) {
                    driver.settle();
                }
                return;
            }
        }
        // Fails when no shown view holds the text.
        throw new AssertionError("nothing shows " + text);
    }
}
