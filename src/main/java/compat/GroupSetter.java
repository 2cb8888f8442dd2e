/*
 * Forwards grouping and sort order, plus whether the notification stays on this device, to the
 * given Notification.Builder.
 */
package compat;

import android.app.Notification;

public abstract class GroupSetter {
    public static void setLocalOnly(Notification.Builder builder, boolean localOnly) {
        builder.setLocalOnly(localOnly);
    }

    public static void setGroup(Notification.Builder builder, String groupKey) {
        builder.setGroup(groupKey);
    }

    public static void setSortKey(Notification.Builder builder, String sortKey) {
        builder.setSortKey(sortKey);
    }

    /**
     * A summary stands for the other notifications that share its group key.
     */
    public static void setGroupSummary(Notification.Builder builder, boolean isGroupSummary) {
        builder.setGroupSummary(isGroupSummary);
    }
}
