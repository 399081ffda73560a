package network.bigmama.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import network.NetworkMonitor;
import vpn.client.HttpClientFactory;
import vpn.client.VpnNotificationManager;
import vpn.client.VpnSettings;

/**
 * The app's VPN service: holds the settings, the network monitor, the atlas and the node API
 * client, and the TunnelManager built from them. Code of this package reaches the TunnelManager
 * through the LocalBinder that binding returns.
 */
public class VpnService extends android.net.VpnService {
    private VpnSettings settings;
    private NetworkMonitor networkMonitor;
    private AtlasManager atlasManager;
    private AtlasClient atlasClient;
    private TunnelManager tunnelManager;
    private VpnNotificationManager notifications;

    public class LocalBinder extends Binder {
        public VpnService getService() {
            return VpnService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = VpnSettings.from(this);
        networkMonitor = new NetworkMonitor(this);
        atlasManager = new AtlasManager(this, settings);
        atlasClient = new AtlasClient(HttpClientFactory.createClient(this, 10_000));
        // Last, as its constructor reads all of the above.
        tunnelManager = new TunnelManager(this);
        notifications = new VpnNotificationManager(this, tunnelManager.getStatusLiveData(), networkMonitor.getState(),
                tunnelManager.getSelectedNode());
        startForeground(100, notifications.refreshNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        notifications.close();
        stopForeground(STOP_FOREGROUND_REMOVE);
        tunnelManager.close();
        networkMonitor.close();
        super.onDestroy();
    }

    TunnelManager getTunnelManager() {
        return tunnelManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public VpnSettings getSettings() {
        return settings;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public AtlasClient getAtlasClient() {
        return atlasClient;
    }
}
