/*
 * Sets the given Icon as the large icon on a Notification.Builder.
 */
package compat;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class IconSetter {
    public static void setLargeIcon(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }
}
