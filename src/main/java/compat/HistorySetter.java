/*
 * Forwards the remote-input history lines to the given Notification.Builder.
 */
package compat;

import android.app.Notification;

public abstract class HistorySetter {
    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] text) {
        builder.setRemoteInputHistory(text);
    }
}
