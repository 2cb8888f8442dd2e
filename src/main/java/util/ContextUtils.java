/*
 * Forwards permission checks and styled-attribute lookups to the given Context.
 */
package util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ContextUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * The caller owns the returned TypedArray and must recycle it after reading.
     */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
