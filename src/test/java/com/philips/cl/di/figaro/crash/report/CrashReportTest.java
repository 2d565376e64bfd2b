/*
 * Drives the app to home, then crashes a background thread while a security manager turns
 * System.exit into a SecurityException, so the report activity can be created and its shutdown
 * caught. The activity started by the crash must be CrashReportActivity. The intent it then starts
 * must carry, as its EXTRA_INTENT, a send-multiple e-mail to the configured address that names the
 * reason and this test class. Last, the provider must serve a file from the external cache and
 * refuse a path that climbs out of it.
 */
package com.philips.cl.di.figaro.crash.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.AppDriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.Permission;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An uncaught exception after the start opens the crash report, which offers the report by
 * e-mail with its logs served by CrashReportProvider. The report ends the process: that exit is
 * stopped here, so the test can look at what was offered.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void uncaughtExceptionOffersTheReportByEmail() throws Exception {
        driver.startToHome();
        // Drains the activity starts queued during startup, so that the next one read is the start
        // the crash causes.
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
        }
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check is allowed, so this manager blocks nothing but exit.
            @Override
            public void checkPermission(Permission permission) {
            }
        };
        System.setSecurityManager(noExit);
        try {
            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("boom");
                }
            });
            crashing.start();
            // join returns only after the thread has died, and its uncaught-exception handling has
            // run by then, so the report start is already queued.
            crashing.join();
            Intent report = shadowOf(driver.app).getNextStartedActivity();
            assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
            try {
                Robolectric.buildActivity(CrashReportActivity.class, report).create();
                fail("the report ends the process");
            } catch (SecurityException expected) {
            }
        } finally {
            // Reset in finally, so the manager does not outlive this test even when an assertion
            // fails.
            System.setSecurityManager(null);
        }

        Intent email = shadowOf(driver.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertArrayEquals(new String[] {driver.app.getString(R.string.crash_report_email_address)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Reason: boom") && text.contains(CrashReportTest.class.getName()));

        // The mail app reads an attached log through the provider; only the external cache is served.
        File log = new File(driver.app.getExternalCacheDir(), "system-log-1.txt");
        FileOutputStream out = new FileOutputStream(log);
        out.write("log line".getBytes("UTF-8"));
        out.close();
        InputStream in = driver.app.getContentResolver().openInputStream(
                Uri.parse("content://" + CrashReportProvider.AUTHORITY + "/" + log.getAbsolutePath()));
        assertEquals("log line", new Scanner(in, "UTF-8").nextLine());
        in.close();
        try {
            // The two ".." steps lead from the log file past the cache directory into its parent,
            // so the provider must throw FileNotFoundException.
            driver.app.getContentResolver().openInputStream(Uri.parse("content://" + CrashReportProvider.AUTHORITY + "/"
                    + log.getAbsolutePath() + "/../../shared_prefs/registration_user.xml"));
            fail("outside the external cache");
        } catch (FileNotFoundException expected) {
        }
    }
}
