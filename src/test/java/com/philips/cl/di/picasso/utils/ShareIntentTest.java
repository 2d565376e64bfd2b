/*
 * Writes a saved article feed whose photo URLs point at the local StandInServer, starts the app to
 * its home screen through AppDriver, and opens the third article card's overlay. The server
 * answers photo requests with 503 until the served flag is set, so the overlay is shown without
 * its photo. The flag is set just before Share is tapped. The test then checks the chooser
 * intent's text and image type, and that the shared stream decodes to the 40 by 30 photo the
 * server sent.
 */
package com.philips.cl.di.picasso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;
import com.philips.cl.di.picasso.JobScreens;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ArticleWebViewFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Sharing an article: the chooser gets its text and its photo, which it waits for when the feed
 * could not show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentTest {

    /**
     * These must match the title and link of the article at adapter position 2 in the bundled
     * feed, since the share text is built from them.
     */
    private static final String TITLE = "Find the beard style that suits your face";
    private static final String LINK = "https://www.vendor.example/grooming/articles/beard-style-face-shape.html";

    private final AppDriver driver = new AppDriver();

    @Test
    public void chooserGetsTheArticleTextAndItsPhoto() throws Exception {
        // The feed an earlier run downloaded and kept; its photos are served by this machine, which
        // can't serve them at first.
        final byte[] photo = photo(40, 30);
        // Atomic because the server's handler thread reads it while the test thread sets it.
        final AtomicBoolean served = new AtomicBoolean();
        StandInServer.handle("/photos/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (served.get()) {
                    StandInServer.reply(exchange, 200, "image/png", photo);
                } else {
                    StandInServer.reply(exchange, 503, "text/plain", "busy".getBytes("UTF-8"));
                }
            }
        });
        // Points every photo URL in the bundled feed away from its remote host and at the server's
        // /photos/ path.
        String feed = new String(Files.readAllBytes(Paths.get("src/main/assets/json/article.json")),
                StandardCharsets.UTF_8).replace("https://www.assets.example/wrx/content/dam/grooming-app/articles/",
                "http://127.0.0.1:8089/photos/");
        // Written into the app's file directory before startup, so the app finds a kept feed when
        // it starts.
        Files.write(driver.app.getFileStreamPath("article.json").toPath(), feed.getBytes(StandardCharsets.UTF_8));

        SlidePannelActivity home = driver.startToHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.settle();
        Dialog overlay = ((ArticleWebViewFragment) home.getFragmentManager().findFragmentByTag("styleGalleryOverlay"))
                .getDialog();
        // Now the photo can be had: the chooser waits for it.
        served.set(true);
        // Cleared so nextStarted returns the chooser, not an activity started while reaching home.
        shadowOf(driver.app).clearNextStartedActivities();
        overlay.findViewById(R.id.articleOverlayBtnShare).performClick();

        Intent chooser = JobScreens.nextStarted(driver);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, then " : ", then the link.
        assertEquals(TITLE + " : " + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        InputStream stored = driver.app.getContentResolver().openInputStream(image);
        Bitmap shared = BitmapFactory.decodeStream(stored);
        stored.close();
        // Matching the 40 by 30 size built above shows the stored file is the photo served after
        // the 503 replies.
        assertEquals(40, shared.getWidth());
        assertEquals(30, shared.getHeight());
    }

    /**
     * PNG bytes of an image with every pixel set to one colour.
     */
    private static byte[] photo(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0x8B5A2B);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
