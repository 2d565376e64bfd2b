/*
 * Builds a crash report from the throwable passed in the launch intent, hands it to the Gmail
 * compose screen, and then ends the process. The report text lists package, version and device
 * details, followed by the exception message and stack trace. The system and fragment-stack log
 * files saved by AppCrashHandler are attached as content URIs under CrashReportProvider's
 * authority. Any exception along the way is printed, and the activity still finishes and exits.
 */
package com.philips.cl.di.figaro.crash.report;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.philips.cl.di.figaro.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;

public class CrashReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        try {
            // The key must match the one AppCrashHandler puts. A missing extra gives null, which
            // makes the later getMessage call throw into the outer catch.
            Throwable throwable = (Throwable) getIntent().getSerializableExtra("extraThrowable");

            StringWriter trace = new StringWriter();
            PrintWriter crashMessageWriter = new PrintWriter(trace);

            crashMessageWriter.println(getString(R.string.groomingapp_name) + " CRASH REPORT\n");
            // Package and device details are optional: a failure here is ignored, and the report
            // continues with the reason and trace.
            try {

                PackageManager pManager = this.getPackageManager();
                PackageInfo pInfo = pManager.getPackageInfo(this.getPackageName(), 0);
                crashMessageWriter.println("Application:");
                crashMessageWriter.printf("Package: %s\nApp Version Name:%s\nVersion Code: %d\n\n",
                        pInfo.packageName,
                        pInfo.versionName,
                        pInfo.versionCode);
                crashMessageWriter.printf("Manufacturer: %s\n Model: %s\nOS Version: %d\n\n",
                        Build.MANUFACTURER,
                        Build.MODEL,
                        Build.VERSION.SDK_INT);
                crashMessageWriter.printf("App Locale: %s\n\n\n", Locale.getDefault());

            } catch (Exception ignored) {}

            // An absent or empty message leaves out the Reason line.
            if (throwable.getMessage() != null && throwable.getMessage().length() != 0) {
                crashMessageWriter.printf("Reason: %s\n", throwable.getMessage());
            }
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace.length > 0) {
                crashMessageWriter.println("Stack Trace:");
                // fillInStackTrace returns the throwable itself, so this prints its toString line
                // as a header. It also re-records the trace, but the loop below prints the array
                // read before this call.
                crashMessageWriter.println(throwable.fillInStackTrace());

                for (int i = 0; i < stackTrace.length; i++) {
                    crashMessageWriter.println(stackTrace[i]);
                }
            }

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");
            // Pins the intent to Gmail's compose activity instead of letting any mail app handle
            // it.
            emailIntent.setClassName("com.google.android.gm",
                    "com.google.android.gm.ComposeActivityGmail");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppCrashHandler.getEmailAddress()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.groomingapp_name) + " Crash Report");
            emailIntent.putExtra(Intent.EXTRA_TEXT, trace.toString());

            ArrayList<Uri> uriList = new ArrayList<>();
            // One timestamp shared by both files keeps their names paired for this crash.
            final String timestamp = "" + System.currentTimeMillis();
            String systemLogFile = AppCrashHandler.saveSystemLog(timestamp);
            String fragmentStackLogFile = AppCrashHandler.saveFragmentStackLog(timestamp);

            // A log that failed to save is left out of the attachments. The URI path is the file's
            // absolute path, which CrashReportProvider.openFile turns back into a file.
            if (systemLogFile != null) {
                uriList.add(Uri.parse("content://" + CrashReportProvider.AUTHORITY + "/" + systemLogFile));
            }
            if (fragmentStackLogFile != null) {
                uriList.add(Uri.parse("content://" + CrashReportProvider.AUTHORITY + "/" + fragmentStackLogFile));
            }

            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

            if (crashMessageWriter != null) {
                crashMessageWriter.close();
            }
            if (trace != null) {
                try {
                    trace.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Any failure to launch the chooser is printed, and shutdown continues.
                startActivity(Intent.createChooser(emailIntent, "Send " + getString(R.string.groomingapp_name) + " report"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The process ends right after the chooser is launched, so the report is carried on by
            // the mail app, not by this activity.
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
