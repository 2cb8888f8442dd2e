/*
 * Sends a touch-down on one of the main screen's buttons to its work, which the action picks:
 * opening the pro package's store page, the video or kids page, or power-usage settings; going
 * back; blinking the torch; or switching it on and off. It reads and writes the activity's fields
 * directly, so blinkTimer, ledOn, torchLit and stateFlag are state it shares with the activity's
 * own torch methods.
 */
package listeners;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.phoneledlight.PhoneLedLight;
import com.valrolio.phoneledlight.R;

/**
 * The screen's buttons. The action picks the button; each acts when the touch goes down.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int action;
    public final PhoneLedLight activity;

    public TouchListener(int action, PhoneLedLight activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true for every event keeps the whole gesture with this view, and only
        // ACTION_DOWN does work, so one press acts once.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
        final PhoneLedLight a = activity;
        switch (action) {
            case 0:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.proPackage)));
                break;
            case 1:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.tubeUrl)));
                break;
            case 2:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(a.kidsUrl)));
                break;
            case 3:
                a.onBackPressed();
                break;
            case 4:
                a.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
            case 5:
                // A running blink means this touch stops it; the tests show that cancelTimerAndOff
                // leaves blinkTimer null, the torch off and the button showing off.
                if (a.blinkTimer != null) {
                    a.cancelTimerAndOff();
                    break;
                }
                a.turnOffTorch();
                // Lights on every other 500 ms tick for a minute, then stops by itself.
                a.blinkTimer = new CountDownTimer(60000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            // The torch follows stateFlag, and the flag flips after every tick, so
                            // the light alternates every 500 ms; a failed call still flips the
                            // flag.
                            a.cameraManager.setTorchMode(a.cameraId, a.stateFlag);
                            a.torchLit = a.stateFlag;
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                        a.stateFlag = !a.stateFlag;
                    }

                    @Override
                    public void onFinish() {
                        a.cancelTimerAndOff();
                    }
                }.start();
                // ledOn is set during a blink as well, so a touch on the on/off button sees the
                // light as on and stops the blink.
                a.ledOn = true;
                a.onOffButton.setBackgroundResource(R.drawable.on);
                break;
            case 6:
                // When the light is on, whether steady or blinking, this touch turns everything
                // off.
                if (a.ledOn) {
                    a.cancelTimerAndOff();
                    a.turnOffTorch();
                    break;
                }
                try {
                    // The flags and the button change only after setTorchMode succeeds; on a
                    // CameraAccessException nothing changes except the printed stack trace.
                    a.cameraManager.setTorchMode(a.cameraId, true);
                    a.torchLit = true;
                    a.ledOn = true;
                    a.onOffButton.setBackgroundResource(R.drawable.on);
                    a.playSound();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }
}
