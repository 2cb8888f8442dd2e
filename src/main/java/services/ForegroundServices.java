/*
 * Starts a service that must promptly call startForeground, unlike a plain startService.
 */
package services;

import android.content.Context;
import android.content.Intent;

/**
 * Needs API 26 or newer.
 */
public abstract class ForegroundServices {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
