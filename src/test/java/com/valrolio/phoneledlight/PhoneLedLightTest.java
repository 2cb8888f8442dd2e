package com.valrolio.phoneledlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLedLightTest {
    Application app;
    CameraManager cameraManager;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    ActivityController<PhoneLedLight> launch() {
        return Robolectric.buildActivity(PhoneLedLight.class).setup();
    }

    @Test
    public void asksForBothPermissionsThenStartsTheServiceWhenGranted() {
        PhoneLedLight activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(java.util.List.of(Manifest.permission.CAMERA, Manifest.permission.FOREGROUND_SERVICE_CAMERA),
                java.util.List.of(request.requestedPermissions));
        assertNull(shadowOf(app).getNextStartedService());

        activity.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CameraService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deniedCameraShowsToastAndCloses() {
        PhoneLedLight activity = launch().get();
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withBothPermissionsStartsTheServiceWithoutAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
        PhoneLedLight activity = launch().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(CameraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
