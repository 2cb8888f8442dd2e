/*
 * Static wrappers around platform insets and animation calls: they build a WindowInsetsAnimation
 * and its Bounds, write one insets value on a WindowInsets.Builder, and read the process exit
 * history. Each method forwards its arguments directly to the platform call.
 */
package app.window.insets;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class InsetsApiHelper {

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void noOp() {}

    public static List historicalExitReasons(ActivityManager activityManager) {
        // A null package name selects the caller's own package, and zero for both pid and maximum
        // count asks for every recorded exit rather than a limited set.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
