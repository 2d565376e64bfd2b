// Stand-in for the Apptentive SDK's ApptentiveLog: the log level the stand-in logs at.
package com.apptentive.android.sdk;

public class ApptentiveLog {

    private static Level level = Level.INFO;

    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    public static void overrideLogLevel(Level newLevel) {
        level = newLevel;
    }

    static boolean logs(Level messageLevel) {
        return messageLevel.compareTo(level) >= 0;
    }
}
