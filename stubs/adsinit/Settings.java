// Stand-in for the ad SDK (outside code, not rebuilt here): its settings, whose reader gives each
// flag's default.
package adsinit;

import adflags.Flags;

public final class Settings {
    public static final Settings instance = new Settings();

    public final FlagReader flagReader = new FlagReader();

    public static final class FlagReader {
        public Object read(Flags flag) {
            return flag.get();
        }
    }
}
