/*
 * Forwards the API 29 builder calls for system-suggested contextual actions and bubble metadata,
 * so callers must check the SDK level before using them.
 */
package compat;

import android.app.Notification;

/**
 * The Notification.Builder calls of API 29.
 */
public abstract class BubbleSetter {
    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata data) {
        builder.setBubbleMetadata(data);
    }
}
