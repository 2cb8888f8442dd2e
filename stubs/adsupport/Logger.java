// Stand-in for the ad SDK (outside code, not rebuilt here): its log, written to android.util.Log.
package adsupport;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
