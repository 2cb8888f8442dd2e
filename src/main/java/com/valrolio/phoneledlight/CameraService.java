/*
 * Runs as a started foreground service tied to the device's first camera. onCreate resolves the
 * CameraManager and the first camera id. onStartCommand registers the notification channel on O
 * and later, builds an ongoing notification on a Notification.Builder and promotes the service
 * with startForeground. onDestroy switches that camera's torch off. The notification's values come
 * from a blank Notification and empty lists, so most builder calls apply defaults.
 */
package com.valrolio.phoneledlight;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import channel.ChannelFactory;

import compat.AttributeSetter;
import compat.BubbleSetter;
import compat.ChannelBuilders;
import compat.GroupSetter;
import compat.HistorySetter;
import compat.IconSetter;

import guard.ActionGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lists.ListUtils;

public class CameraService extends Service {

    public CameraManager cameraManager;

    /**
     * Stays null if listing the cameras throws CameraAccessException.
     */
    public String cameraId;

    @Override
    public final void onCreate() {
        super.onCreate();
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Index 0 is the first id the system lists; no other camera is considered.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            // Channels are required from O on, so the channel is registered before a builder that
            // names a channel id is created.
            NotificationChannel channel = ChannelFactory.createChannel();
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The foreground notification is assembled field by field on the platform builder.
        ArrayList actions = new ArrayList<>();
        // These lists start empty and nothing adds to them, so each branch below that reads them
        // is skipped.
        ArrayList people = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList personList = new ArrayList<>();
        List persons = personList;
        CharSequence title = "Camera Service";
        // Worked check: the title is 14 characters, far below the 5120 limit, so it is kept whole.
        // The text, at 25 characters, is also kept whole.
        if ("Camera Service".length() > 5120) {
            title = "Camera Service".subSequence(0, 5120);
        }
        CharSequence text = "Camera service is running";
        if ("Camera service is running".length() > 5120) {
            text = "Camera service is running".subSequence(0, 5120);
        }
        notification.icon = R.drawable.on;
        Bundle extras = new Bundle();
        Notification.Builder builder;
        if (sdkInt >= Build.VERSION_CODES.O) {
            // On O and later the builder is bound to the channel id "CameraServiceChannel"; older
            // releases have no channels, so the plain constructor is used.
            builder = ChannelBuilders.createBuilder(this, "CameraServiceChannel");
        } else {
            builder = new Notification.Builder(this);
        }
        // Values are copied from a blank Notification, so every flag test is false.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);
        IconSetter.setLargeIcon(builder, null);
        // PRIORITY_DEFAULT only matters before O; from O on, the channel's importance governs how
        // the notification alerts.
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
        Iterator iterator = actions.iterator();
        if (iterator.hasNext()) {
            ActionGuard.verify(iterator.next());
            throw null;
        }
        builder.setShowWhen(true);
        GroupSetter.setLocalOnly(builder, false);
        GroupSetter.setGroup(builder, null);
        GroupSetter.setSortKey(builder, null);
        GroupSetter.setGroupSummary(builder, false);
        AttributeSetter.setCategory(builder, null);
        AttributeSetter.setColor(builder, Notification.COLOR_DEFAULT);
        // VISIBILITY_PRIVATE shows the notification's icon on a secure lock screen but hides its
        // content.
        AttributeSetter.setVisibility(builder, Notification.VISIBILITY_PRIVATE);
        AttributeSetter.setPublicVersion(builder, null);
        AttributeSetter.setSound(builder, notification.sound, notification.audioAttributes);
        // Before P, people are passed as string URIs combined with personList. From P on, persons
        // stays the empty personList, so no addPerson call is made.
        if (sdkInt < Build.VERSION_CODES.P) {
            persons = ListUtils.combine(ListUtils.personUris(people), personList);
        }
        if (persons != null && !persons.isEmpty()) {
            for (String person : (List<String>) persons) {
                AttributeSetter.addPerson(builder, person);
            }
        }
        Bundle builderExtras;
        // invisibleActions is empty here, so builderExtras is null and the car extension bundles
        // are not built.
        if (invisibleActions.size() > 0) {
            builderExtras = new Bundle();
            Bundle carExtensions = builderExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                ActionGuard.verify(invisibleActions.get(0));
                throw null;
            }
            carExtensions.putBundle("invisible_actions", invisibleActionBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionBundle);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        } else {
            builderExtras = null;
        }
        builder.setExtras(builderExtras);
        HistorySetter.setRemoteInputHistory(builder, null);
        if (sdkInt >= Build.VERSION_CODES.O) {
            ChannelBuilders.setBadgeIconType(builder, Notification.BADGE_ICON_NONE);
            ChannelBuilders.setSettingsText(builder, null);
            ChannelBuilders.setShortcutId(builder, null);
            ChannelBuilders.setTimeoutAfter(builder, 0L);
            ChannelBuilders.setGroupAlertBehavior(builder, Notification.GROUP_ALERT_ALL);
            // The literal is never empty, so on O and later sound, defaults, lights and vibration
            // are always cleared here, leaving alerting to the channel.
            if (!TextUtils.isEmpty("CameraServiceChannel")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            Iterator personIterator = people.iterator();
            if (personIterator.hasNext()) {
                ActionGuard.verify(personIterator.next());
                throw null;
            }
        }
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // On Q and later, system-generated contextual actions are allowed and no bubble is
            // attached.
            BubbleSetter.setAllowSystemGeneratedContextualActions(builder, true);
            BubbleSetter.setBubbleMetadata(builder, null);
        }
        // Must run soon after startForegroundService, which the activity uses on O and later. The
        // id 1 names this notification, and a foreground notification id must not be 0.
        startForeground(1, builder.build());
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Switches off only the torch on cameraId; the activity keeps its own torch flag
            // separately.
            cameraManager.setTorchMode(cameraId, false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding, so clients can only start the service.
        return null;
    }
}
