// Stand-in for the ad SDK (outside code, not rebuilt here): its flags, each reading its default.
package adflags;

import android.content.Context;

public final class Flags {
    public static final Flags initOnBackgroundThread = new Flags(false);

    public final Object defaultValue;

    public Flags(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }

    /**
     * The real SDK loads served flag values here; the stand-in keeps the defaults.
     */
    public static void initialize(Context context) {
    }
}
