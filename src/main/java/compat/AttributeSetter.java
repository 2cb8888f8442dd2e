/*
 * Static pass-throughs that hand one value to the Notification.Builder they are given; each
 * changes that builder in place and returns nothing, so the caller keeps building with the same
 * object.
 */
package compat;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class AttributeSetter {
    public static void setCategory(Notification.Builder builder, String category) {
        builder.setCategory(category);
    }

    public static void setColor(Notification.Builder builder, int argb) {
        builder.setColor(argb);
    }

    /**
     * Takes one of the Notification VISIBILITY_PUBLIC, VISIBILITY_PRIVATE or VISIBILITY_SECRET
     * constants.
     */
    public static void setVisibility(Notification.Builder builder, int visibility) {
        builder.setVisibility(visibility);
    }

    public static void setPublicVersion(Notification.Builder builder, Notification notification) {
        builder.setPublicVersion(notification);
    }

    /**
     * The attributes tell the system how to route the sound, such as its usage and content type.
     */
    public static void setSound(Notification.Builder builder, Uri sound, AudioAttributes audioAttributes) {
        builder.setSound(sound, audioAttributes);
    }

    public static void addPerson(Notification.Builder builder, String uri) {
        builder.addPerson(uri);
    }
}
