/*
 * Tests the main activity through its real buttons, receivers and lifecycle on Robolectric: the
 * permission flow that starts the camera service, the on/off and blink buttons against the shadow
 * camera's torch, pausing and stopping, the pages and settings the other buttons open, battery
 * broadcasts, and the ad banner's lifecycle. Each test gets a fresh camera and media setup from
 * device(), launches with launch(), and drives time through the main looper's shadow.
 */
package com.valrolio.phoneledlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import adsinit.AdsSettingManager;
import adview.AdHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLedLightTest {
    Application app;
    CameraManager cameraManager;

    /**
     * Runs before each test: camera 0 for the torch, and media sources that last 100 ms so click
     * sounds finish.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    ActivityController<PhoneLedLight> launch() {
        // setup takes the activity through create, start and resume, so each test sees it after
        // its first resume.
        return Robolectric.buildActivity(PhoneLedLight.class).setup();
    }

    @Test
    public void asksForBothPermissionsThenStartsTheServiceWhenGranted() {
        PhoneLedLight activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both the code 200 and the order CAMERA then FOREGROUND_SERVICE_CAMERA are checked, and
        // nothing may start before the answer comes.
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
        // A single denied camera result is enough for the toast, for finishing, and for no service
        // being started.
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
        // No request is recorded, because both permissions were already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(CameraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    static void touch(View button) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; one
        // ACTION_DOWN triggers a button, because TouchListener acts on down.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    static int background(PhoneLedLight activity) {
        // The resource id the background drawable was loaded from, which tells the on and off
        // images apart.
        return ((ShadowDrawable) shadowOf(activity.onOffButton.getBackground())).getCreatedFromResId();
    }

    @Test
    public void onOffButtonLightsTheTorchThenTurnsItOff() {
        PhoneLedLight activity = launch().get();
        touch(activity.onOffButton);
        assertTrue(torch());
        assertEquals(R.drawable.on, background(activity));
        // The click starts at once, and after its 100 ms length the completion listener releases
        // it into the END state.
        ShadowMediaPlayer click = shadowOf(activity.clickSound);
        assertEquals(ShadowMediaPlayer.State.STARTED, click.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, click.getState());

        // The second touch takes the ledOn branch and turns everything off.
        touch(activity.onOffButton);
        assertFalse(torch());
        assertFalse(activity.ledOn);
        assertEquals(R.drawable.off, background(activity));
    }

    @Test
    public void blinkAlternatesEveryHalfSecondUntilStoppedOrAMinutePasses() {
        PhoneLedLight activity = launch().get();
        touch(activity.blinkButton);
        // Idling runs the timer's first tick, which lights the torch; each 500 ms after that flips
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(torch());
        assertEquals(R.drawable.on, background(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(torch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(torch());

        // Touching while the timer runs cancels it and clears the field.
        touch(activity.blinkButton);
        assertNull(activity.blinkTimer);
        assertFalse(torch());
        assertEquals(R.drawable.off, background(activity));

        touch(activity.blinkButton);
        // A new blink left alone runs out after 60 s; 61 s of idle time covers the finish, which
        // turns the light off and clears ledOn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(activity.blinkTimer);
        assertFalse(torch());
        assertFalse(activity.ledOn);
    }

    @Test
    public void leavingTheScreenStopsBlinkAndTorch() {
        ActivityController<PhoneLedLight> controller = launch();
        PhoneLedLight activity = controller.get();
        touch(activity.blinkButton);
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing during a blink stops the timer and the torch.
        controller.pause();
        assertNull(activity.blinkTimer);
        assertFalse(torch());

        controller.resume();
        touch(activity.onOffButton);
        // A steady torch survives pause but not stop, and the button shows off again after
        // restart.
        controller.pause();
        assertTrue(torch());
        controller.stop();
        assertFalse(torch());
        controller.restart().resume();
        assertEquals(R.drawable.off, background(activity));

        touch(activity.onOffButton);
        // Back moves the task to the back instead of finishing, and clears ledOn and the button
        // image.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.ledOn);
        assertEquals(R.drawable.off, background(activity));
    }

    @Test
    public void otherButtonsOpenTheirPagesSettingsOrGoBack() {
        PhoneLedLight activity = launch().get();
        touch(activity.adsButton);
        // Each button starts one activity, read in order from the shadow's queue of started
        // activities.
        assertEquals("market://details?id=com.example.phoneledlightpro", shadowOf(activity).getNextStartedActivity().getDataString());
        touch(activity.tubeButton);
        assertEquals(activity.getString(R.string.stube), shadowOf(activity).getNextStartedActivity().getDataString());
        touch(activity.faceButton);
        Intent kids = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kids.getAction());
        assertEquals(activity.getString(R.string.kidsurl), kids.getDataString());
        touch(activity.settingsButton);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
        touch(activity.bkButton);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    void battery(int level, int scale, int temperature, int health) {
        // Idling the main looper delivers the broadcast to the registered receiver before the
        // asserts read the views.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_HEALTH, health));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastsShowLevelTemperatureAndHealth() {
        PhoneLedLight activity = launch().get();
        // Level 40 on a scale of 50 gives 80%, and 315 tenths gives 31.5 °C.
        battery(40, 50, 315, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE);
        assertEquals(80, activity.batteryLevel);
        assertEquals("80%", activity.titleText.getText().toString());
        assertEquals("31.5 °C", activity.temperatureText.getText().toString());
        assertEquals("Over voltage", PhoneLedLight.healthText.getText().toString());

        // The unknown-health constant has no case of its own, so it falls through to Unknown.
        battery(7, 100, 290, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        assertEquals("7%", activity.titleText.getText().toString());
        assertEquals("29.0 °C", activity.temperatureText.getText().toString());
        assertEquals("Unknown", PhoneLedLight.healthText.getText().toString());
    }

    @Test
    public void adsInitializeOnceAndTheBannerLoadsPausesResumesAndIsDestroyed() {
        AdsSettingManager manager = AdsSettingManager.getInstance();
        // The manager is a shared singleton, so its flag is reset to make this launch do the
        // initialization.
        manager.initialized = false;
        ActivityController<PhoneLedLight> controller = launch();
        PhoneLedLight activity = controller.get();
        assertTrue(manager.initialized);
        // The completion line is the second log entry under the Ads tag.
        assertEquals("Ads initialization complete: READY", ShadowLog.getLogsForTag("Ads").get(1).msg);
        assertEquals(activity.adView, activity.adContainer.getChildAt(0));
        AdHost banner = activity.adView;
        assertTrue(banner.loading);

        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        // Destroying the activity must also destroy the banner.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);

        // A second launch must not initialize again: no listeners are waiting, and the log count
        // stays at two.
        launch();
        assertTrue(manager.listeners.isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }
}
