/*
 * Checks the camera service end to end. With both permissions already granted, the activity starts
 * the service at launch; once created and started, the service registers its notification channel
 * and runs in the foreground with a titled notification, and destroying it turns the torch off.
 */
package com.valrolio.phoneledlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraServiceTest {
    @Test
    public void runsInTheForegroundOnItsChannelAndTurnsTheTorchOffWhenDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Granting both permissions up front lets the launch start the service without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
        Robolectric.buildActivity(PhoneLedLight.class).setup();

        // Builds the service from the intent the activity started, then runs onStartCommand with
        // flags 0 and start id 1.
        ServiceController<CameraService> controller =
                Robolectric.buildService(CameraService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("CameraServiceChannel"));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("CameraServiceChannel", notification.getChannelId());
        assertEquals("Camera Service", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Camera service is running", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The foreground-service flag shows that startForeground was called with this
        // notification.
        assertTrue((notification.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);

        // The torch is lit directly on the camera, so the service's destroy alone must turn it
        // off.
        cameraManager.setTorchMode("0", true);
        controller.destroy();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }
}
