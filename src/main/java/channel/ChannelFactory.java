/*
 * Builds the channel the camera service's notification is posted on, with default importance; the
 * tests check for this channel id.
 */
package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Needs API 26 or newer.
 */
public abstract class ChannelFactory {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("CameraServiceChannel", "Camera Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
