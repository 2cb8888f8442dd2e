/*
 * Drives the whole app on Robolectric the way a device would, so the app can be seen without
 * hardware. It seeds the camera, the media player and the battery state before launch, answers the
 * permission prompt as the user would, and builds the service the activity then starts. It renders
 * the decor view with native graphics so the saved image holds real pixels.
 */
package com.valrolio.phoneledlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the device's and the system's part, launches the app, saves its screen to
 * target/screen.png and prints the notification of the service it started.
 * Run with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: a camera with a flash, and a media player that knows the click sound.
        shadowOf((CameraManager) app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Every media source reports a 100 ms length and no preparation delay, so the click sound
        // can play through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The system: the battery's state, a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));

        // The sticky battery broadcast reaches the activity's receiver when the receiver
        // registers: 80 of 100 shows as 80%, and 315 tenths as 31.5 °C.
        PhoneLedLight activity = Robolectric.buildActivity(PhoneLedLight.class).setup().get();

        // The system: the user grants the permissions asked for, and the asked-for service starts.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Request code 200 is the code the activity asked with, and there is one grant result per
        // asked permission.
        activity.onRequestPermissionsResult(200, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(app).getNextStartedService();
        // Creates the service and runs onStartCommand with start id 1, as the camera service test
        // does, so there is a foreground notification to print.
        CameraService service = Robolectric.buildService(CameraService.class, started).create().startCommand(0, 1).get();

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its size from setup's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Writes into target, the Maven build directory, which exists once the tests have been
        // compiled.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + new java.io.File("target/screen.png").getAbsolutePath());
        System.out.println("Notification: " + shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence("android.title"));
    }
}
