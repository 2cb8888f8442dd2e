/*
 * Wraps the API 26 Notification.Builder constructor that takes a channel id, and the setters that
 * came with channels; each forwards straight to the builder it is given.
 */
package compat;

import android.app.Notification;
import android.content.Context;

/**
 * The Notification.Builder calls of API 26.
 */
public abstract class ChannelBuilders {
    /**
     * The channel id names the channel the built notification is posted on, such as the one
     * ChannelFactory creates.
     */
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void setBadgeIconType(Notification.Builder builder, int icon) {
        builder.setBadgeIconType(icon);
    }

    public static void setSettingsText(Notification.Builder builder, CharSequence text) {
        builder.setSettingsText(text);
    }

    public static void setShortcutId(Notification.Builder builder, String shortcutId) {
        builder.setShortcutId(shortcutId);
    }

    /**
     * If the notification is still showing after durationMs milliseconds, the system cancels it.
     */
    public static void setTimeoutAfter(Notification.Builder builder, long durationMs) {
        builder.setTimeoutAfter(durationMs);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }
}
