/*
 * Turns battery-changed broadcasts into the activity's level percentage, temperature and health
 * text, writing straight into its fields and views. Only the instance with action 2 does this;
 * every other action ignores the broadcast.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valrolio.phoneledlight.PhoneLedLight;

/**
 * Shows the battery's level, temperature and health. The action picks what it updates.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final int action;
    public final PhoneLedLight activity;

    public BatteryReceiver(int action, PhoneLedLight activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (action != 2) return;
        // Multiplying before the integer divide keeps the percentage: level 40 on scale 50 gives
        // 4000 / 50 = 80. A missing scale defaults to 100, and a missing level to 0.
        activity.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        activity.titleText.setText(activity.batteryLevel + "%");
        // The temperature comes in tenths of a degree.
        activity.temperatureText.setText(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C");
        String health;
        switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            case BatteryManager.BATTERY_HEALTH_GOOD: health = "Good"; break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: health = "Overheat"; break;
            case BatteryManager.BATTERY_HEALTH_DEAD: health = "Dead"; break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: health = "Over voltage"; break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: health = "Failure"; break;
            case BatteryManager.BATTERY_HEALTH_COLD: health = "Cold"; break;
            // Any other code shows Unknown, including the unknown-health constant and a missing
            // extra read as 0.
            default: health = "Unknown";
        }
        PhoneLedLight.healthText.setText(health);
    }
}
