/*
 * Main portrait screen of an LED torch app. onCreate starts the shared ads initialization once per
 * process and resolves the first camera. It then either requests camera permissions or starts
 * CameraService directly; onRequestPermissionsResult starts the service after a grant. onCreate
 * also binds the layout's buttons to TouchListener handlers. Torch and blink state live in
 * torchLit, ledOn and blinkTimer. Back, pause and destroy reset them through cancelTimerAndOff and
 * turnOffTorch, and onStop switches a lit torch off directly. A BatteryReceiver listens for
 * ACTION_BATTERY_CHANGED and is unregistered in onStop.
 */
package com.valrolio.phoneledlight;

import adsupport.AdExecutors;
import adsupport.Logger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;

import listeners.AdController;
import listeners.AdState;
import listeners.SoundCompletionListener;
import listeners.TouchListener;

import adflags.AdsInit;
import adflags.ContentListener;
import adflags.Flags;

import adview.AdHost;
import adview.RequestConfig;

import adsinit.AdsSettingManager;
import adsinit.InitListener;
import adsinit.InitTask;
import adsinit.RequestConfigParcel;
import adsinit.Settings;

import compat.PermissionRequester;
import receivers.BatteryReceiver;
import services.ForegroundServices;
import tasks.DelayedRunnable;
import util.ContextUtils;

public class PhoneLedLight extends Activity {

    public int batteryLevel, counter = 0;
    /**
     * Static, so it holds the view from the most recently created instance and can be reached
     * without an activity reference.
     */
    public static TextView healthText;
    public final Timer ticker = new Timer();
    public final Handler uiHandler = new Handler();
    public TextView titleText;
    public ImageView oscillatorImage;
    public ProgressBar progressBar;
    public RelativeLayout onOffButton, blinkButton, settingsButton, abbButton, tubeButton,
            faceButton, adsButton, bkButton, oscillatorLayout;
    public TextView temperatureText;
    public boolean ledOn;
    public String tubeUrl, kidsUrl;
    public MediaPlayer clickSound;
    public FrameLayout adContainer;
    public AdHost adView;
    /**
     * Non-null only while a blink cycle exists; cancelTimerAndOff treats null as not blinking.
     */
    public CountDownTimer blinkTimer = null;
    public boolean autoOff = true;
    public Boolean stateFlag = true;
    public final String proPackage = "com.example.phoneledlightpro";
    public final Boolean initialFlag = true;

    /**
     * True after the torch was switched on and before a successful switch-off; turnOffTorch and
     * onStop skip the camera call when it is false.
     */
    public boolean torchLit = false;
    public CameraManager cameraManager;
    public String cameraId;
    public AdState adState;

    public final void playSound() {
        // A new MediaPlayer is created on each call and held in clickSound. The completion
        // listener is attached before start, so it covers this playback.
        clickSound = MediaPlayer.create(this, R.raw.son);
        clickSound.setOnCompletionListener(new SoundCompletionListener());
        clickSound.start();
    }

    public final void turnOffTorch() {
        // On CameraAccessException torchLit stays true, but ledOn, the button image and the click
        // sound are still reset as if the torch were off.
        if (torchLit) {
            try {
                cameraManager.setTorchMode(cameraId, false);
                torchLit = false;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            ledOn = false;
            onOffButton.setBackgroundResource(R.drawable.off);
            playSound();
        }
    }

    public final void cancelTimerAndOff() {
        // Acts only while a blink timer exists, so a steady lit torch is left alone here.
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
            stateFlag = true;
            ledOn = false;
            onOffButton.setBackgroundResource(R.drawable.off);

            // Runs after the timer is cancelled and cleared; it switches the camera off and plays
            // the click only if torchLit is still true.
            turnOffTorch();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        kidsUrl = getString(R.string.kidsurl);
        tubeUrl = getString(R.string.stube);

        // Adds the listener; only the first request starts the ads initialization.
        AdController adListener = new AdController();
        AdsSettingManager settingManager = AdsSettingManager.getInstance();
        boolean firstRequest = false;
        // The lock makes the state check and the state change one step, so two concurrent callers
        // cannot both see "not initialized" and both start initialization.
        synchronized (settingManager.listenerLock) {
            // There are three states. If initialization is running, the listener is queued. If it
            // has not begun, it is marked running and this call becomes the first request. If it
            // is done, the queue is skipped.
            if (settingManager.initializing) {
                settingManager.listeners.add(adListener);
            } else if (!settingManager.initialized) {
                settingManager.initializing = true;
                settingManager.listeners.add(adListener);
                firstRequest = true;
            } else {
                settingManager.getInitializationStatus();
            }
        }
        if (firstRequest) {
            // Only the first requester gets here, after leaving listenerLock; serviceLock
            // serializes use of the service connection.
            synchronized (settingManager.serviceLock) {
                try {
                    settingManager.connectService(this);
                    settingManager.service.addInitListener(new InitListener(settingManager));
                    settingManager.service.setContentListener(new ContentListener());
                    RequestConfig requestConfig = settingManager.requestConfiguration;
                    // The configuration is sent only when either tag differs from -1. A failure
                    // there is logged, and the remaining setup continues.
                    if (requestConfig.childDirectedTag != -1 || requestConfig.underAgeTag != -1) {
                        try {
                            settingManager.service.setRequestConfiguration(new RequestConfigParcel(requestConfig));
                        } catch (RemoteException e) {
                            Logger.warn("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    // A remote failure while connecting or registering is logged, and
                    // Flags.initialize and the initialization below still run.
                    Logger.error("MobileAdsSettingManager initialization failed", e);
                }
                Flags.initialize(this);
                // Flags are initialized first so the flag reader can be consulted. If
                // backgroundInit and the flag are set, initialization runs on the background
                // executor. Otherwise, if secondaryInit and the same flag are set, it runs on the
                // secondary executor. Otherwise it runs synchronously on this thread.
                if ((Boolean) AdsInit.backgroundInit.get()
                        && (Boolean) Settings.instance.flagReader.read(Flags.initOnBackgroundThread)) {
                    Logger.info("Initializing on bg thread");
                    AdExecutors.backgroundExecutor.execute(new InitTask(settingManager, this, 0));
                } else if ((Boolean) AdsInit.secondaryInit.get()
                        && (Boolean) Settings.instance.flagReader.read(Flags.initOnBackgroundThread)) {
                    AdExecutors.secondaryExecutor.execute(new InitTask(settingManager, this, 1));
                } else {
                    Logger.info("Initializing on calling thread");
                    settingManager.startInitialization(this);
                }
            }
        }

        adContainer = findViewById(R.id.ad_view_container);
        Runnable delayed = new DelayedRunnable(19, this);
        // Posting to the view queues the DelayedRunnable until the container is attached and the
        // current UI work is done.
        adContainer.post(delayed);

        onOffButton = findViewById(R.id.layonoff);
        blinkButton = findViewById(R.id.layblnk);
        settingsButton = findViewById(R.id.layset);
        abbButton = findViewById(R.id.layabb);
        tubeButton = findViewById(R.id.laytube);
        faceButton = findViewById(R.id.layface);
        adsButton = findViewById(R.id.layabads);
        bkButton = findViewById(R.id.laybk);
        oscillatorLayout = findViewById(R.id.layoscil);
        oscillatorImage = findViewById(R.id.imgoscil);
        titleText = findViewById(R.id.textView5);
        temperatureText = findViewById(R.id.txtvtemp);
        healthText = findViewById(R.id.txtvhealth);
        progressBar = findViewById(R.id.Progbr);

        abbButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        // Every screen entry starts with the button showing off, matching ledOn false.
        onOffButton.setBackgroundResource(R.drawable.off);

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Same index 0 choice as CameraService, so both work on the first listed camera.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // Both permissions must be granted to start the service directly; if either one is
        // missing, both are requested.
        if (ContextUtils.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextUtils.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionsList = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.FOREGROUND_SERVICE_CAMERA,
            };
            HashSet<Integer> skipped = new HashSet<>();
            for (int index = 0; index < permissionsList.length; index++) {
                // Null or empty entries are rejected before any request, with the whole array in
                // the message.
                if (TextUtils.isEmpty(permissionsList[index])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissionsList)
                            + " must not contain null or empty values");
                }
                // POST_NOTIFICATIONS is dropped below T. Neither entry here matches it, so
                // skippedCount is 0 and the full array is requested directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissionsList[index], "android.permission.POST_NOTIFICATIONS")) {
                    skipped.add(index);
                }
            }
            int skippedCount = skipped.size();
            String[] filtered = skippedCount > 0 ? new String[permissionsList.length - skippedCount] : permissionsList;
            if (skippedCount > 0) {
                // If every entry were skipped, no request would be made at all.
                if (skippedCount != permissionsList.length) {
                    int next = 0;
                    for (int index = 0; index < permissionsList.length; index++) {
                        if (!skipped.contains(index)) {
                            filtered[next] = permissionsList[index];
                            next++;
                        }
                    }
                    PermissionRequester.requestPermissions(this, permissionsList, 200);
                }
            } else {
                PermissionRequester.requestPermissions(this, permissionsList, 200);
            }
        } else {
            Intent serviceIntent = new Intent(this, CameraService.class);
            // From O on, the service is started with startForegroundService, and
            // CameraService.onStartCommand then calls startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundServices.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }

        // Each button gets its own TouchListener holding this activity.
        adsButton.setOnTouchListener(new TouchListener(0, this));

        tubeButton.setOnTouchListener(new TouchListener(1, this));

        faceButton.setOnTouchListener(new TouchListener(2, this));

        bkButton.setOnTouchListener(new TouchListener(3, this));

        settingsButton.setOnTouchListener(new TouchListener(4, this));

        blinkButton.setOnTouchListener(new TouchListener(5, this));

        onOffButton.setOnTouchListener(new TouchListener(6, this));

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
        // right away.
        registerReceiver(batteryMonitor, batteryFilter);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 200 is the request code passed with the permission request in onCreate.
        if (requestCode == 200) {
            // Only the first result is checked, which belongs to CAMERA, the first entry
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent serviceIntent = new Intent(this, CameraService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ForegroundServices.startForegroundService(this, serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
                // A denial shows a toast and finishes the activity.
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The task goes to the background instead of finishing, so this instance survives; its LED
        // state and blink cycle are reset as it leaves.
        PhoneLedLight.this.moveTaskToBack(true);
        ledOn = false;
        onOffButton.setBackgroundResource(R.drawable.off);
        cancelTimerAndOff();
    }

    @Override
    public final void onDestroy() {
        // The ad view is released before super.onDestroy. Afterwards the blink state is reset and
        // the Timer thread is cancelled.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        cancelTimerAndOff();
        ticker.cancel();
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Leaving the foreground stops any blink cycle; a steady torch is switched off later, in
        // onStop.
        cancelTimerAndOff();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back from stopped resets the displayed state; onStop has already switched off a
        // lit torch.
        ledOn = false;
        onOffButton.setBackgroundResource(R.drawable.off);
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(this.batteryMonitor, batteryFilter);

        ledOn = false;
        onOffButton.setBackgroundResource(R.drawable.off);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The null check covers onStop arriving before the camera manager is set. A failed
        // switch-off leaves torchLit true.
        if (cameraManager != null && torchLit) {
            try {
                cameraManager.setTorchMode(cameraId, false);
                torchLit = false;
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        unregisterReceiver(batteryMonitor); // Stops listening for a battery change

    }

    /**
     * Field initializers run during construction, before onCreate, so batteryMonitor is ready when
     * it is registered even though it is declared last.
     */
    public final BatteryReceiver batteryMonitor = new BatteryReceiver(2, this);
}
