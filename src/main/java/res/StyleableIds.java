/*
 * Exposes the generated ForegroundLayout attribute array, whose positions index the TypedArray
 * that obtainStyledAttributes returns.
 */
package res;

import com.valrolio.phoneledlight.R;

public abstract class StyleableIds {
    /**
     * android:foreground, android:foregroundGravity and foregroundInsidePadding, in that order.
     */
    public static final int[] foregroundLayout = R.styleable.ForegroundLayout;
}
