/*
 * Connects the screens to the VPN service. init binds to the service. onServiceConnected then
 * feeds the service's tunnel status, network state and current atlas into this model's
 * MediatorLiveData, and observes the selected node, which drives the title, flag, map points and
 * tile grid. start and attach made before the binding are remembered and replayed on connection.
 * Methods that call the tunnel manager directly need the service to be bound first. onCleared
 * removes the node observer, closes the grid and unbinds.
 */
package network.bigmama.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import common.MapPoint;
import image.tile.TileGrid;
import network.NetworkType;
import network.bigmama.BMApplication;
import network.bigmama.R;
import network.bigmama.protocol.ProtoModel;
import util.NodeLabelFormatter;
import vpn.ActivityCallbacks;
import vpn.client.Country;
import vpn.client.FlagLoader;
import vpn.client.VpnSettings;
import vpn.client.VpnState;

/**
 * The screens' view of the VPN service, which it binds to. Its LiveData exist from the start and
 * follow the service once it is bound; until then there is no tunnel to act on.
 */
public class LocationViewModel extends ViewModel implements ServiceConnection {
    private final MediatorLiveData<VpnState> vpnState = new MediatorLiveData<>();
    private final MutableLiveData<VpnState> lastVpnState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusVisible = new MutableLiveData<>(false);
    private final MediatorLiveData<NetworkType> networkType = new MediatorLiveData<>();
    private final MediatorLiveData<ProtoModel.FullAtlas> nodes = new MediatorLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<BitmapDrawable> flag = new MutableLiveData<>();
    private final MutableLiveData<MapPoint> target = new MutableLiveData<>();
    private final MutableLiveData<MapPoint> startPoint = new MutableLiveData<>();
    private final MutableLiveData<TileGrid> mapGrid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> darkTheme = new MutableLiveData<>();
    /**
     * Kept in a field so the same instance can be removed in onCleared, since observeForever has
     * no lifecycle to end it.
     */
    private final Observer<Object> nodeObserver = node -> onNodeSelected((ProtoModel.AtlasNode) node);
    private Context context;
    private SharedPreferences onboarding;
    private VpnSettings settings;
    private FlagLoader flagLoader;
    private VpnService service;
    private TunnelManager tunnelManager;
    private ActivityCallbacks callbacks;
    /**
     * Set by start and cleared by stop, so a start requested before the binding is carried out in
     * onServiceConnected.
     */
    private boolean started;

    /**
     * Binds to the service once; later calls, as after a configuration change, find it bound.
     */
    public void init(Context context) {
        // A non-null context marks the model as initialized; this model outlives activity
        // re-creation, so later calls keep the first setup.
        if (this.context != null) {
            return;
        }
        // Holds the application context, not the caller's, so no activity is kept alive by this
        // model.
        this.context = context.getApplicationContext();
        onboarding = this.context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        settings = VpnSettings.from(this.context);
        flagLoader = new FlagLoader(this.context);
        refresh();
        this.context.bindService(new Intent(this.context, VpnService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is a LocalBinder because onBind returns one for any intent whose action isn't
        // the VPN system's.
        service = ((VpnService.LocalBinder) binder).getService();
        tunnelManager = service.getTunnelManager();
        // A MediatorLiveData follows its sources only while it has active observers of its own.
        vpnState.addSource(tunnelManager.getStatusLiveData(), state -> onVpnState((VpnState) state));
        networkType.addSource(service.getNetworkMonitor().getState(), networkType::setValue);
        nodes.addSource(service.getAtlasManager().getCurrentAtlas(), nodes::setValue);
        tunnelManager.getSelectedNode().observeForever(nodeObserver);
        // Replays a listener attached before the binding; after the binding, attach adds listeners
        // directly.
        if (callbacks != null) {
            tunnelManager.addListener(callbacks);
        }
        if (started) {
            tunnelManager.start();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        tunnelManager = null;
    }

    @Override
    protected void onCleared() {
        if (tunnelManager != null) {
            tunnelManager.getSelectedNode().removeObserver(nodeObserver);
        }
        // The grid exists only after a first node was selected.
        if (mapGrid.getValue() != null) {
            mapGrid.getValue().close();
        }
        context.unbindService(this);
    }

    private void onVpnState(VpnState state) {
        vpnState.setValue(state);
        statusVisible.setValue(state != VpnState.UNAVAILABLE);
    }

    /**
     * The map moves from the last target to the new node; the grid is made once the first target
     * exists, since attaching it projects the target.
     */
    private void onNodeSelected(ProtoModel.AtlasNode node) {
        ProtoModel.NodeProperties properties = node.getProperties();
        title.setValue(NodeLabelFormatter.format(node));
        Bitmap bitmap = flagLoader.loadFlag(new Country(properties.getCountryCode()));
        flag.setValue(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
        // The previous target becomes the start point. On the first selection the start point is
        // null; later selections move from the last node.
        startPoint.setValue(target.getValue());
        target.setValue(new MapPoint(properties.getLatitude(), properties.getLongitude()));
        // Made once and reused for later selections; onCleared closes it.
        if (mapGrid.getValue() == null) {
            mapGrid.setValue(new TileGrid(context, "tiles/tile_%d.png", 64, 64, 4, 2));
        }
    }

    public void attach(ActivityCallbacks callbacks) {
        // Only one callbacks object is remembered for replay; attaching another replaces it.
        this.callbacks = callbacks;
        if (tunnelManager != null) {
            tunnelManager.addListener(callbacks);
        }
    }

    public void detach(ActivityCallbacks callbacks) {
        if (tunnelManager != null) {
            tunnelManager.removeListener(callbacks);
        }
        this.callbacks = null;
    }

    /**
     * Starts the tunnel manager, at once or when the service is bound.
     */
    public void start() {
        started = true;
        if (tunnelManager != null) {
            tunnelManager.start();
        }
    }

    /**
     * Withdraws a start that has not reached the service yet.
     */
    public void stop() {
        // Once the service is bound, this has no effect on the tunnel manager.
        started = false;
    }

    public void refresh() {
        // Masking uiMode keeps only the night bits; UI_MODE_NIGHT_YES sets darkTheme true, while
        // NO or UNDEFINED give false.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkTheme.setValue(night == Configuration.UI_MODE_NIGHT_YES);
    }

    public LiveData<VpnState> getVpnState() {
        return vpnState;
    }

    public LiveData<VpnState> getLastVpnState() {
        return lastVpnState;
    }

    public void refreshVpnState() {
        // Copies the live state into a snapshot that changes only when this is called.
        lastVpnState.setValue(vpnState.getValue());
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<BitmapDrawable> getFlag() {
        return flag;
    }

    public LiveData<Boolean> getStatusVisible() {
        return statusVisible;
    }

    public LiveData<MapPoint> getTarget() {
        return target;
    }

    public LiveData<MapPoint> getStartPoint() {
        return startPoint;
    }

    public LiveData<TileGrid> getMapGrid() {
        return mapGrid;
    }

    public LiveData<NetworkType> getNetworkType() {
        return networkType;
    }

    public LiveData<Boolean> isDarkTheme() {
        return darkTheme;
    }

    public LiveData<ProtoModel.FullAtlas> getNodes() {
        return nodes;
    }

    public void selectNode(ProtoModel.AtlasNode node) {
        // Like enableVpn, disableVpn and the permission calls, this needs a bound service, since
        // tunnelManager is null before that.
        tunnelManager.selectNode(node);
    }

    public void enableVpn() {
        tunnelManager.prepare();
    }

    public void disableVpn() {
        tunnelManager.stop();
    }

    public Intent getPermissionIntent() {
        // Null until the service is bound.
        return tunnelManager == null ? null : tunnelManager.getPrepareIntent();
    }

    public void onPermissionGranted() {
        tunnelManager.onPermissionGranted();
    }

    public void onPermissionDenied() {
        tunnelManager.onPermissionDenied();
    }

    public FlagStore getTermsFlag() {
        // Each call builds a new FlagStore over the same preferences and key, so all instances for
        // a step share one value.
        return new FlagStore(onboarding, "terms");
    }

    public FlagStore getIntroFlag() {
        return new FlagStore(onboarding, "intro");
    }

    public FlagStore getDeclinedFlag() {
        return new FlagStore(onboarding, "declined");
    }

    /**
     * A user who declined the terms is not onboarded.
     */
    public boolean isOnboarded() {
        // Only the declined flag counts; the terms and intro flags don't affect the result.
        return !getDeclinedFlag().isSet();
    }

    /**
     * True when the atlas names a minimum version above this app's.
     */
    public boolean isUpdateRequired() {
        // Before the binding there is no atlas to compare against, so no update is required.
        if (service == null) {
            return false;
        }
        try {
            long version = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            // The current atlas always holds a value, since AtlasManager sets it in its
            // constructor.
            return service.getAtlasManager().getCurrentAtlas().getValue().getMinVersionCode() > version;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getNodeId() {
        return settings.getNodeId();
    }

    public String getMenuTitle() {
        return context.getString(R.string.menu_title, getNodeId());
    }

    public String getDiagnostics() {
        // The state is read at call time, and it is null until the service has sent one.
        return BMApplication.getDeviceId() + ", Android " + Build.VERSION.RELEASE + ", " + vpnState.getValue();
    }
}
