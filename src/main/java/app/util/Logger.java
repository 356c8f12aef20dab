/*
 * Writes to the Android log: plain messages at warn level, and failures with their throwable at
 * error level.
 */
package app.util;

import android.util.Log;

public final class Logger {
    public static void logMessage(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
