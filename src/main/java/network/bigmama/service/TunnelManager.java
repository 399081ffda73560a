/*
 * Drives a WireGuard VPN tunnel through a state machine: the current State object receives the
 * outside events, which are start, stop, prepare, permission results, node selection and network
 * changes from the NetworkMonitor observer. Every later transition goes through switchState, which
 * exits the old state, enters the new one and publishes its VpnState to statusLiveData.
 * enabledLiveData tracks whether a tunnel handle is held, and selectedNodeLiveData holds the
 * chosen atlas node. ConnectingState fetches a config and starts the tunnel on a worker thread,
 * then posts the result to the main thread; EnabledState owns the running tunnel and stops it on
 * exit.
 */
package network.bigmama.service;

import com.google.common.base.Preconditions;

import com.google.common.collect.Sets;

import callback.TunnelCallback;

import network.NetworkMonitor;

import network.NetworkType;

import status.NetworkStatus;

import util.LogTags;

import vpn.TunnelListener;

import vpn.client.VpnSettings;

import vpn.client.VpnState;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import network.bigmama.BMApplication;
import network.bigmama.protocol.ProtoModel;

class TunnelManager implements Closeable {
    private static final String TAG = LogTags.forClass(TunnelManager.class);
    /**
     * Counter shared by all State instances; each new state takes the next value as its id, so
     * toString gives names such as ConnectingState#4.
     */
    private final AtomicInteger stateIds = new AtomicInteger();
    private final AtlasClient atlasClient;
    private final VpnService vpnService;
    /**
     * A HashSet, so adding the same listener twice keeps one entry; close empties it.
     */
    private final Set listeners;
    private final VpnSettings settings;
    private final LiveData atlasSource;
    private final LiveData cachedAtlasSource;
    private final NetworkMonitor networkMonitor;
    private final Handler handler;
    /**
     * Kept in a field so that close can remove the same instance that the constructor registered.
     */
    private final Observer networkObserver;
    /**
     * Starts at DISABLED and is afterwards set only by switchState, so a StartingState that is
     * entered without a switch leaves this value as it is.
     */
    private final MutableLiveData statusLiveData;
    /**
     * True only while a tunnel handle is held: onConnected sets it, and disconnect, disableVpn and
     * onConnectFailed clear it.
     */
    private final MutableLiveData enabledLiveData;
    private final MutableLiveData selectedNodeLiveData;
    // Handle of the running WireGuard tunnel, -1 when none is up.
    private int connectionId;
    /**
     * Replaced only by the constructor and by switchState; the worker thread reads it to notice
     * that its ConnectingState has been superseded.
     */
    private State state;

    /**
     * Only StartingState overrides onStart, moving to DisabledState; every other state ignores it.
     */
    public void start() {
        this.state.onStart();
    }

    /**
     * Ready, Connecting and Enabled states move to DisabledState; the others ignore it.
     */
    public void stop() {
        this.state.onStop();
    }

    public TunnelManager(VpnService service) {
        this.statusLiveData = new MutableLiveData(VpnState.DISABLED);
        this.enabledLiveData = new MutableLiveData(false);
        this.selectedNodeLiveData = new MutableLiveData();
        this.networkObserver = value -> {
            this.handleNetworkState((NetworkType) value);
        };
        this.listeners = Sets.newHashSet();
        this.connectionId = -1;
        this.vpnService = Preconditions.checkNotNull(service);
        // Loads the wg-go native library before any state can start a tunnel.
        WireGuardBackend.loadNativeLibrary(service.getApplicationContext());
        this.handler = new Handler(Looper.getMainLooper());
        this.atlasSource = service.getAtlasManager().getCurrentAtlas();
        this.cachedAtlasSource = service.getAtlasManager().getCachedAtlas();
        this.settings = service.getSettings();
        this.networkMonitor = service.getNetworkMonitor();
        this.atlasClient = service.getAtlasClient();
        // Runs before the first state exists, so every state finds a non-null selected node.
        this.restoreSelectedNode();
        // The field is assigned before onEnter, so a switch inside StartingState.onEnter exits the
        // correct state.
        this.state = this.new StartingState();
        this.state.onEnter();
        // observeForever delivers the current value at once, so the first state must already be in
        // place.
        this.networkMonitor.getState().observeForever(this.networkObserver);
    }

    /**
     * Only DisabledState overrides onPrepare; the other states ignore it.
     */
    public void prepare() {
        this.state.onPrepare();
    }

    public boolean canRecover() {
        return false;
    }

    public void onPermissionDenied() {
        // A permission result is dropped unless a PrepareState is waiting for it.
        if (this.state instanceof PrepareState) {
            ((PrepareState) this.state).onPermissionDenied();
        }

    }

    public void onPermissionGranted() {
        if (this.state instanceof PrepareState) {
            ((PrepareState) this.state).onPermissionGranted();
        }

    }

    private NetworkType readNetworkState() {
        return (NetworkType) this.networkMonitor.getState().getValue();
    }

    private boolean checkVpnPermission() {
        return (new NetworkStatus(this.vpnService)).check();
    }

    private void handleNetworkState(NetworkType networkType) {
        this.state.onNetworkState(networkType);
    }

    // Picks the last used node from the current atlas, then from the cached one, else the first node.
    private void restoreSelectedNode() {
        String uuid = this.settings.getLastNodeUuid();
        ProtoModel.AtlasNode found = null;
        Iterator iterator;
        ProtoModel.AtlasNode node;
        if (uuid != null) {
            // Requires both atlas LiveData to hold a value already. Example: a saved uuid that is
            // missing here but present in the cached atlas selects the cached node.
            iterator = ((ProtoModel.FullAtlas) this.atlasSource.getValue()).getNodesList().iterator();

            while (iterator.hasNext()) {
                node = (ProtoModel.AtlasNode) iterator.next();
                if (node.getUuid().equals(uuid)) {
                    found = node;
                    break;
                }
            }
        }

        // After this block, node is the cached match, or it is still null when the loop runs out
        // without a match.
        node = found;
        if (uuid != null) {
            node = found;
            if (found == null) {
                iterator = ((ProtoModel.FullAtlas) this.cachedAtlasSource.getValue()).getNodesList().iterator();

                while (true) {
                    node = found;
                    if (!iterator.hasNext()) {
                        break;
                    }

                    node = (ProtoModel.AtlasNode) iterator.next();
                    if (node.getUuid().equals(uuid)) {
                        break;
                    }
                }
            }
        }

        found = node;
        if (node == null) {
            // With no saved uuid, or a uuid found in neither atlas, this takes the first node of
            // the current atlas, so that atlas must not be empty.
            found = ((ProtoModel.FullAtlas) this.atlasSource.getValue()).getNodes(0);
        }

        this.selectedNodeLiveData.setValue(found);
    }

    private void switchState(State next) {
        // The old state exits before the field changes; EnabledState stops the tunnel at this
        // point.
        this.state.onExit();
        this.state = next;
        next.onEnter();
        this.state.getStatusExtras();
        // Status is read from the field after onEnter. If onEnter switched again, as
        // ConnectingState does when it refuses a premium node, the innermost state's status is
        // published last.
        this.statusLiveData.setValue(this.state.getStatus());
    }

    public Intent getPrepareIntent() {
        Intent intent;
        // The intent is returned only while PrepareState is current; in every other state the
        // result is null.
        if (this.state instanceof PrepareState) {
            intent = ((PrepareState) this.state).intent;
        } else {
            intent = null;
        }

        return intent;
    }

    public LiveData getSelectedNode() {
        return this.selectedNodeLiveData;
    }

    public void close() {
        // Entering ClosedState runs the exit of the current state, so a running tunnel is stopped
        // before the network observer is removed; one that a worker is still starting is turned
        // off when its result arrives.
        this.switchState(this.new ClosedState());
        this.networkMonitor.getState().removeObserver(this.networkObserver);
        this.listeners.clear();
    }

    public void removeListener(TunnelListener listener) {
        this.listeners.remove(listener);
    }

    public void addListener(TunnelListener listener) {
        this.listeners.add(listener);
    }

    public boolean selectNode(ProtoModel.AtlasNode node) {
        // Returns false, with no side effects, when the node has the same uuid as the current
        // selection.
        if (this.selectedNodeLiveData.getValue() != null && node.getUuid().equals(((ProtoModel.AtlasNode) this.selectedNodeLiveData.getValue()).getUuid())) {
            return false;
        } else {
            ProtoModel.AtlasNode previous = (ProtoModel.AtlasNode) this.selectedNodeLiveData.getValue();
            // The LiveData is updated before the state reacts, so a ConnectingState created by
            // that reaction reads the new node.
            this.selectedNodeLiveData.setValue(node);
            this.state.onNodeSelected(node);
            // The saved uuid is what restoreSelectedNode looks up the next time a manager is
            // built.
            this.vpnService.getSettings().setLastNodeUuid(node.getUuid());
            Bundle extras = new Bundle();
            String previousId;
            if (previous == null) {
                previousId = null;
            } else {
                previousId = previous.getUuid();
            }

            extras.putString("oldNodeId", previousId);
            extras.putString("newNodeId", node.getUuid());
            return true;
        }
    }

    public LiveData getStatusLiveData() {
        return this.statusLiveData;
    }

    public LiveData getEnabledLiveData() {
        return this.enabledLiveData;
    }

    /**
     * Every state must define its reaction to network changes and to node selection; the remaining
     * hooks do nothing by default.
     */
    private abstract class State {
        private final int id = TunnelManager.this.stateIds.incrementAndGet();

        abstract VpnState getStatus();

        Bundle getStatusExtras() {
            return Bundle.EMPTY;
        }

        abstract void onNetworkState(NetworkType networkType);

        abstract void onNodeSelected(ProtoModel.AtlasNode node);

        void onStart() {
        }

        void onPrepare() {
        }

        void onStop() {
        }

        void onEnter() {
        }

        void onExit() {
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(this.getClass().getSimpleName());
            builder.append("#");
            builder.append(this.id);
            return builder.toString();
        }
    }

    /**
     * First state, which reports UNAVAILABLE until start moves the machine on to DisabledState.
     */
    private class StartingState extends State {
        VpnState getStatus() {
            return VpnState.UNAVAILABLE;
        }

        void onNetworkState(NetworkType networkType) {
        }

        void onStart() {
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }

        void onEnter() {
            // Without VPN permission, the machine goes straight to UnavailableState, which ignores
            // start and every other event until close.
            if (!TunnelManager.this.checkVpnPermission()) {
                TunnelManager.this.switchState(TunnelManager.this.new UnavailableState());
            }

        }
    }

    /**
     * The user wants the VPN on, but the network was unreachable, either while preparing or after
     * it was lost during connecting or while connected.
     */
    private class ReadyState extends State {
        VpnState getStatus() {
            return VpnState.ENABLED;
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }

        void onNetworkState(NetworkType networkType) {
            // A reachable network starts a fresh connection attempt with the selected node.
            if (networkType.isReachable()) {
                TunnelManager.this.switchState(TunnelManager.this.new ConnectingState());
            }

        }

        void onStop() {
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }
    }

    private class ConnectingState extends State {
        private boolean stopRequested = false;
        private int retryCount = 0;

        VpnState getStatus() {
            return VpnState.ENABLED;
        }

        void onNetworkState(NetworkType networkType) {
            // The worker sees the state change and discards its result; ReadyState reconnects once
            // the network returns.
            if (!networkType.isReachable()) {
                this.disconnect();
                TunnelManager.this.switchState(TunnelManager.this.new ReadyState());
            }

        }

        void onEnter() {
            // A premium node is refused while BMApplication is not ready: the machine falls back
            // to DisabledState and shows a toast, and no worker is started.
            if (((ProtoModel.AtlasNode) TunnelManager.this.selectedNodeLiveData.getValue()).getProperties().getPremiumNode() && !BMApplication.isReady()) {
                this.disconnect();
                TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
                Toast.makeText(BMApplication.getInstance(), "Premium Server. Please Subscribe.", Toast.LENGTH_SHORT).show();
            } else {
                this.startConnecting();
            }

        }

        /**
         * Leaving does not stop the worker; onConnected and onConnectFailed check whether this
         * state is still the current one.
         */
        void onExit() {
        }

        private void disconnect() {
            this.stopRequested = true;
            // Stops the tunnel and forgets its handle only if one is recorded; otherwise only the
            // flag is set.
            if (TunnelManager.this.connectionId != -1) {
                TunnelManager.this.enabledLiveData.setValue(false);
                WireGuardBackend.stopBackend(TunnelManager.this.connectionId);
                TunnelManager.this.connectionId = -1;
            }

        }

        /**
         * A stop, close, node change or lost network while the worker started the tunnel has left
         * this state, so the tunnel has no owner and is turned off here.
         */
        private void onConnected(int handle) {
            if (TunnelManager.this.state != this) {
                WireGuardBackend.stopBackend(handle);
                return;
            }
            // The handle is recorded before the switch, so EnabledState can stop the tunnel when
            // it exits.
            TunnelManager.this.connectionId = handle;
            TunnelManager.this.enabledLiveData.setValue(true);
            TunnelManager.this.switchState(TunnelManager.this.new EnabledState());
        }

        private void onConnectFailed() {
            // A superseded worker's failure leaves the state that replaced this one alone.
            if (TunnelManager.this.state != this) {
                return;
            }
            TunnelManager.this.enabledLiveData.setValue(false);
            this.disconnect();
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }

        // Runs off the main thread: fetches a config and starts the tunnel, up to three attempts,
        // pausing one second after each one; results are posted back to the main thread.
        private void connectWithRetries(Handler mainHandler) {
            // Three attempts in total. Example: a null config, then another null config, then an
            // exception take attemptsLeft from 3 to 2 to 1 to 0, and onConnectFailed is posted.
            int attemptsLeft = 3;

            while (attemptsLeft > 0) {
                // The node and the key are read again on every attempt, so each attempt uses the
                // current selection.
                ProtoModel.AtlasNode node = (ProtoModel.AtlasNode) TunnelManager.this.selectedNodeLiveData.getValue();
                com.wireguard.crypto.Key key = TunnelManager.this.settings.getClientKey().getPrivateKey();
                int handle;

                try {
                    try {
                        ProtoModel.VpnConfig config = TunnelManager.this.atlasClient.fetchVpnConfig(node, key);
                        // Checked after the network call and before a tunnel is started, so a
                        // superseded worker returns without posting anything.
                        if (TunnelManager.this.state != this) {
                            return;
                        }

                        if (config == null) {
                            --attemptsLeft;
                            continue;
                        }

                        // startBackend can throw checked exceptions it does not declare; the catch
                        // below still counts them as failed attempts.
                        handle = WireGuardBackend.startBackend(config, TunnelManager.this.vpnService, (ProtoModel.AtlasNode) TunnelManager.this.selectedNodeLiveData.getValue(), TunnelManager.this.settings.getClientKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                        --attemptsLeft;
                        continue;
                    }
                } finally {
                    try {
                        // The finally block also runs on success and on the early return, so a
                        // started tunnel is reported about one second after it comes up.
                        Thread.sleep(1000L);
                    } catch (Exception ignored) {
                    }

                }

                // Posted to the main looper because LiveData.setValue and the state switches must
                // run on the main thread.
                mainHandler.post(() -> {
                    this.onConnected(handle);
                });
                return;
            }

            mainHandler.post(() -> {
                this.onConnectFailed();
            });
        }

        private void startConnecting() {
            // Each ConnectingState gets its own worker thread, which ends with its task. A
            // superseded worker ends at its next state check.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                this.connectWithRetries(mainHandler);
            });
            // shutdown lets the queued task finish and then ends the thread, so no executor is
            // left alive.
            executor.shutdown();
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
            // A node change during connecting restarts with a new ConnectingState; the old worker
            // ends at its next state check, or stops its own tunnel in onConnected.
            this.disconnect();
            TunnelManager.this.switchState(TunnelManager.this.new ConnectingState());
        }

        void onStop() {
            this.disconnect();
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }
    }

    /**
     * Holds a running tunnel in connectionId; onExit stops it, whichever state comes next.
     */
    private class EnabledState extends State {
        VpnState getStatus() {
            return VpnState.ENABLED;
        }

        void onNetworkState(NetworkType networkType) {
            if (!networkType.isReachable()) {
                // Losing the network stops the tunnel through onExit; ReadyState starts a new one
                // once the network is reachable again.
                TunnelManager.this.switchState(TunnelManager.this.new ReadyState());
            }

        }

        private void disableVpn() {
            TunnelManager.this.enabledLiveData.setValue(false);
            WireGuardBackend.stopBackend(TunnelManager.this.connectionId);
            TunnelManager.this.connectionId = -1;
        }

        void onExit() {
            this.disableVpn();
        }

        void onStop() {
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
            // onExit stops the current tunnel before the new ConnectingState connects to the newly
            // selected node.
            TunnelManager.this.switchState(TunnelManager.this.new ConnectingState());
        }
    }

    private class DisabledState extends State {
        private TunnelCallback callback = new TunnelCallback() {
        };

        VpnState getStatus() {
            return VpnState.DISABLED;
        }

        void onEnter() {
            super.onEnter();
        }

        void onNetworkState(NetworkType networkType) {
            networkType.isReachable();
        }

        void onPrepare() {
            // With the network up, android.net.VpnService.prepare returns null when consent is
            // already granted, so connecting starts at once; otherwise PrepareState keeps the
            // consent intent. With no network, ReadyState waits for one.
            if (TunnelManager.this.readNetworkState().isReachable()) {
                Intent intent = android.net.VpnService.prepare(TunnelManager.this.vpnService);
                if (intent == null) {
                    TunnelManager.this.switchState(TunnelManager.this.new ConnectingState());
                } else {
                    TunnelManager.this.switchState(TunnelManager.this.new PrepareState(intent));
                }
            } else {
                TunnelManager.this.switchState(TunnelManager.this.new ReadyState());
            }

        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }
    }

    /**
     * Waits for the user's answer to the system VPN consent intent and ignores network and node
     * events in the meantime.
     */
    private class PrepareState extends State {
        private final Intent intent;

        VpnState getStatus() {
            return VpnState.UNAVAILABLE;
        }

        void onNetworkState(NetworkType networkType) {
        }

        void onPermissionDenied() {
            TunnelManager.this.switchState(TunnelManager.this.new DisabledState());
        }

        void onPermissionGranted() {
            TunnelManager.this.switchState(TunnelManager.this.new ConnectingState());
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }

        PrepareState(Intent intent) {
            super();
            this.intent = Preconditions.checkNotNull(intent);
        }
    }

    private class UnavailableState extends State {
        VpnState getStatus() {
            return VpnState.UNAVAILABLE;
        }

        void onNetworkState(NetworkType networkType) {
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }

        void onEnter() {
        }
    }

    /**
     * Final state entered by close; every event is ignored.
     */
    private class ClosedState extends State {
        VpnState getStatus() {
            return VpnState.UNAVAILABLE;
        }

        void onNetworkState(NetworkType networkType) {
        }

        void onNodeSelected(ProtoModel.AtlasNode node) {
        }
    }
}
