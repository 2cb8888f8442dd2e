// Stand-in for the ad SDK (outside code, not rebuilt here): the flags that pick an executor.
package adflags;

public final class AdsInit {
    public static final Flags backgroundInit = new Flags(false);
    public static final Flags secondaryInit = new Flags(false);
}
