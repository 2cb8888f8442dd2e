// Stand-in for the ad SDK (outside code, not rebuilt here): initialization run on one of its executors.
package adsinit;

import android.content.Context;

public final class InitTask implements Runnable {
    public final AdsSettingManager manager;
    public final Context context;

    public InitTask(AdsSettingManager manager, Context context, int executor) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.startInitialization(context);
    }
}
