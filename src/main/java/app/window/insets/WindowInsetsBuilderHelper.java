/*
 * Static wrappers over WindowInsets.Builder: one method creates an empty builder or one seeded
 * from existing insets, and the setters then write a single insets category each. The caller
 * builds the result from the same builder afterwards.
 */
package app.window.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsets.Builder;

public abstract class WindowInsetsBuilderHelper {

    /**
     * Seeding from existing insets keeps every category that no later setter call overrides.
     */
    public static Builder newBuilderFrom(WindowInsets insets) {
        return new Builder(insets);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setSystemWindowInsets(Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setSystemGestureInsets(Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setTappableElementInsets(Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
