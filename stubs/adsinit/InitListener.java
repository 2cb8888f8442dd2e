// Stand-in for the ad SDK (outside code, not rebuilt here): told by its service when initialization
// completes, it marks the manager initialized and tells the listeners waiting in it.
package adsinit;

import java.util.function.Consumer;

public final class InitListener {
    public final AdsSettingManager manager;

    public InitListener(AdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        synchronized (manager.listenerLock) {
            manager.initializing = false;
            manager.initialized = true;
            String status = manager.getInitializationStatus();
            for (Consumer<String> listener : manager.listeners) {
                listener.accept(status);
            }
            manager.listeners.clear();
        }
    }
}
