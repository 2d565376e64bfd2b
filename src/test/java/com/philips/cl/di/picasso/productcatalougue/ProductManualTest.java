/*
 * Two tests open the manual screen by walking from the start through the catalogue, then play the
 * download manager's part themselves: downloadAsTheSystemWould finds the queued request whose path
 * holds "-IAM-", writes the bytes fetched from StandInServer into that request's local file, cut
 * to a given length, and marks it successful. Each test then broadcasts ACTION_DOWNLOAD_COMPLETE
 * with the returned id and polls through CatalogueSteps.waitFor until the web view has loaded a
 * URL or a toast has appeared. The whole download must end in the provider URL of the unpacked
 * index page, with the progress hidden, and survive a recreate; the cut one must end in the
 * failure toast, no page and no unpacked folder.
 */
package com.philips.cl.di.picasso.productcatalougue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.ProductManualActivity;
import com.philips.cl.di.picasso.fragments.ProductCatalogFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The interactive manual of the catalogue's first product: the zip is downloaded (the test does
 * the system download manager's part, from the stand-in server), unpacked into the app's files and
 * its index page shown through the app's content provider. A download cut short is reported and
 * leaves no manual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class ProductManualTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver and
     * app.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void downloadsUnpacksAndShowsTheManual() throws Exception {
        ActivityController<ProductManualActivity> controller = openManual();
        ProductManualActivity manual = controller.get();

        // Integer.MAX_VALUE as the length makes Math.min keep every byte, so the zip arrives
        // whole.
        long id = downloadAsTheSystemWould(manual, Integer.MAX_VALUE);
        // The status is set inside the helper before this broadcast, so anything the app queries
        // on receiving it already reads the request as successful.
        manual.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        final WebView page = (WebView) manual.findViewById(R.id.product_manual_webview);
        // Extraction and loading run after the broadcast returns, so the test polls until the web
        // view's shadow records a loaded URL.
        CatalogueSteps.waitFor(driver, "the manual's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastLoadedUrl() != null;
            }
        });
        // The zip unpacks into a folder named after the download, under the app's files directory.
        File index = new File(manual.getFilesDir(), "BT9280_13-IAM-en_GB/cypressmanual/index.html");
        String shown = shadowOf(page).getLastLoadedUrl();
        assertEquals("content://com.philips.cl.di.figaro.productmanual" + index.getAbsolutePath(), shown);
        assertEquals(View.GONE, manual.findViewById(R.id.customeProgress).getVisibility());
        // The page goes to the web view through the app's provider (the host's web view loads none).
        assertEquals("text/html", manual.getContentResolver().getType(Uri.parse(shown)));
        // Reading the unpacked file proves the extraction wrote the real page, not only that a URL
        // was handed to the web view.
        String html = new String(Files.readAllBytes(index.toPath()), "UTF-8");
        assertTrue(html, html.contains("Interactive manual") && html.contains("guide light"));
        driver.show(manual);

        // Turned while open: the extraction loader goes with the old screen, which opens the
        // unpacked manual at once.
        controller.recreate();
        // No loader with id 1 remains on the new screen, so the page there cannot come from a
        // fresh extraction.
        assertNull(controller.get().getSupportLoaderManager().getLoader(1));
        // The recreated screen shows the same URL straight after recreate, with no broadcast or
        // wait in between.
        assertEquals(shown, shadowOf((WebView) controller.get().findViewById(R.id.product_manual_webview)).getLastLoadedUrl());
    }

    @Test
    public void aBrokenDownloadShowsTheFailureAndKeepsNoManual() throws Exception {
        ProductManualActivity manual = openManual().get();
        // At most the first 200 bytes are written, so the app opens a truncated zip whenever the
        // served file is longer.
        long id = downloadAsTheSystemWould(manual, 200);
        manual.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The failure is shown as a toast, so the test waits until one has been recorded.
        CatalogueSteps.waitFor(driver, "the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Download failed,please try again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) manual.findViewById(R.id.product_manual_webview)).getLastLoadedUrl());
        // The failed unpacking must leave no folder behind under the files directory.
        assertFalse(new File(manual.getFilesDir(), "BT9280_13-IAM-en_GB").exists());
    }

    /** From the start through the catalogue's first product to its manual screen. */
    private ActivityController<ProductManualActivity> openManual() throws Exception {
        // The server is started before the app, so the catalogue's first requests are answered.
        StandInServer.start();
        SlidePannelActivity home = driver.startToHome();
        ProductCatalogFragment catalog = CatalogueSteps.openCatalogue(driver, home);
        // The first page's texts are awaited so its manual button belongs to a loaded product
        // before it is clicked.
        CatalogueSteps.pageTexts(driver, catalog, 0);
        // Starts recorded while reaching the catalogue are dropped, so the next started activity
        // read is the one the click starts.
        CatalogueSteps.forgetStarts(driver);
        CatalogueSteps.page(catalog, 0).getView().findViewById(R.id.ivInteractivemanualCatalogue).performClick();
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        // Building from the started intent hands the manual screen the product's extras; setup
        // runs it to resumed.
        ActivityController<ProductManualActivity> controller =
                Robolectric.buildActivity(ProductManualActivity.class, started).setup();
        // Settling lets the new screen queue its download before the helper queries the manager.
        driver.settle();
        return controller;
    }

    /**
     * Fetches the manual's download from the stand-in server into its destination, cut after the
     * given number of bytes; returns its id.
     */
    private static long downloadAsTheSystemWould(Context context, int length) throws Exception {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty query lists every request the app has queued with the shadowed manager.
        Cursor queued = downloads.query(new DownloadManager.Query());
        while (queued.moveToNext()) {
            Uri from = Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
            // The first queued request whose path holds "-IAM-" is taken as the manual.
            if (from.getPath().contains("-IAM-")) {
                assertEquals("images.acme.example", from.getHost());
                long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                // The local URI column names the destination file the app asked for; the bytes are
                // written there.
                File to = new File(Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
                // Only the path of the requested URL is kept and fetched from the local server on
                // StandInServer.PORT.
                InputStream in = new URL("http://127.0.0.1:" + StandInServer.PORT + from.getPath()).openStream();
                byte[] zip = in.readAllBytes();
                in.close();
                Files.write(to.toPath(), Arrays.copyOf(zip, Math.min(zip.length, length)));
                // The status is set on the shadow of the request, which is what the manager's
                // later queries report.
                shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                return id;
            }
        }
        throw new AssertionError("no manual to download");
    }
}
