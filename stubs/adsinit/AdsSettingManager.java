// Stand-in for the ad SDK (outside code, not rebuilt here): the manager of its initialization and
// its in-process service, which serves no ads.
package adsinit;

import adflags.ContentListener;
import adview.RequestConfig;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class AdsSettingManager {
    private static final AdsSettingManager instance = new AdsSettingManager();

    public final Object listenerLock = new Object();
    public final Object serviceLock = new Object();
    public boolean initializing, initialized;
    public final List<Consumer<String>> listeners = new ArrayList<>();
    public final RequestConfig requestConfiguration = new RequestConfig();
    public Service service;

    public static AdsSettingManager getInstance() {
        return instance;
    }

    public String getInitializationStatus() {
        synchronized (listenerLock) {
            return initialized ? "READY" : "NOT_READY";
        }
    }

    public void connectService(Context context) throws RemoteException {
        if (service == null) service = new Service();
    }

    public void startInitialization(Context context) {
        service.initListener.onInitialized();
    }

    public static final class Service {
        public InitListener initListener;
        public ContentListener contentListener;
        public RequestConfigParcel requestConfiguration;

        public void addInitListener(InitListener listener) {
            initListener = listener;
        }

        public void setContentListener(ContentListener listener) {
            contentListener = listener;
        }

        public void setRequestConfiguration(RequestConfigParcel config) throws RemoteException {
            requestConfiguration = config;
        }
    }
}
