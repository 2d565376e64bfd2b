/*
 * Turns uncaught exceptions into a crash report screen and saves device logs to files for that
 * report. init stores the application context and the report recipient in static fields. When no
 * debugger is waiting or attached, it also installs UncaughtHandler as the default handler. On a
 * crash, that handler starts CrashReportActivity with the throwable and ends the process. The
 * activity then calls the two save methods, which run logcat, copy its output into the external
 * cache directory, and return each file's absolute path or null.
 */
package com.philips.cl.di.figaro.crash.report;

import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * This is an application crash handler.
 * This should be initialized in the onCreate method of application class.
 * This will display crash report activity with log details.
 */
public class AppCrashHandler {

    /**
     * -d makes logcat dump its current buffer and exit, so the read loop in writeLogToFile ends;
     * -v time prefixes each line with its timestamp.
     */
    private static final String[] systemLogCommand = {"logcat", "-d", "-v", "time"};
    /**
     * -s silences every tag except the fragment stack tag, so this dump holds only those lines, in
     * brief format.
     */
    private static final String[] fragmentStackLogCommand = {"logcat", "-d", "-s", PicasoFragmentStack.TAG, "-v", "brief"};

    /**
     * Holds the application context that every other member reads, so init must run before any
     * save method or crash.
     */
    private static Context crashHandler;
    private static String  emailAddress;

    /**
     * Call this method in Application class
     *
     * @param applicationContext context whose application context is kept
     * @param emailAddress recipient of crash reports
     */
    public static void init(Context applicationContext, String emailAddress) {
        crashHandler = applicationContext.getApplicationContext();
        AppCrashHandler.emailAddress = emailAddress;

        // Under a debugger the default handler is left as it was, and no report screen is opened.
        if (!Debug.waitingForDebugger() && !Debug.isDebuggerConnected()) {
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
        }
    }

    public static String getEmailAddress() {
        return emailAddress;
    }

    /**
     * The timestamp only makes the file name distinct; for example 1700 gives system-log-1700.txt.
     */
    public static String saveSystemLog(String timestamp) {
        return writeLogToFile("system-log-" + timestamp + ".txt", systemLogCommand);
    }

    public static String saveFragmentStackLog(String timestamp) {
        return writeLogToFile("fragment-stack-log-" + timestamp + ".txt", fragmentStackLogCommand);
    }

    /**
     * Runs the command and copies its output line by line as UTF-8 into the named file in the
     * external cache directory, returning the file's absolute path. Any IOException is printed and
     * yields null.
     */
    private static String writeLogToFile(String logFileName, String[] logCommand) {
        File logFile;
        FileOutputStream fileWriter = null;
        InputStream inputStream = null;
        Charset charsetUTF8 = Charset.forName("UTF-8");
        Process process = null;

        try {
            logFile = new File(crashHandler.getExternalCacheDir() + File.separator + logFileName);
            fileWriter = new FileOutputStream(logFile);
            // Merging stderr into stdout means logcat errors land in the file too, and only one
            // stream has to be drained.
            process = new ProcessBuilder(logCommand).redirectErrorStream(true).start();

            inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charsetUTF8));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileWriter, charsetUTF8));

            String line;
            while ((line = reader.readLine()) != null) {
                writer.append(line).append('\n');
            }
            // Flushing here matters because finally closes only the underlying FileOutputStream,
            // not the BufferedWriter.
            writer.flush();

            return logFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, including after the return above, stopping logcat and closing
            // both streams.
            if (process != null) {
                process.destroy();
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {

            try {
                // NEW_TASK is needed because the launch comes from the application context rather
                // than an activity.
                Intent intent = new Intent(crashHandler, CrashReportActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extraThrowable", throwable);
                crashHandler.startActivity(intent);
            } catch (Exception e) {
                // Do nothing
            } finally {
                // Runs whether or not the launch worked, so the crashed process is ended either
                // way.
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

}
