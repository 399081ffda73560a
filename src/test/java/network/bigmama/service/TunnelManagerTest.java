/*
 * Drives the VPN service's tunnel manager against two local node API servers and a port nothing
 * listens on, and checks the states it publishes through LiveData and the WireGuard backend's
 * GoBackend calls. Before each test, setUp stores a four-node atlas and creates the service. After
 * each test, tearDown destroys the service and clears the static subscription flag. The manager's
 * work runs on a worker and its results are posted to the main looper, so tests start it, grant
 * the VPN permission, then poll while draining that looper. Protected sockets and backend handles
 * show which node was reached and whether a tunnel is up.
 */
package network.bigmama.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.wireguard.android.backend.GoBackend;

import java.net.ServerSocket;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import network.bigmama.billing.Billing;
import network.bigmama.nodeapi.NodeApiServer;
import network.bigmama.protocol.ProtoModel;
import network.bigmama.shadows.ShadowTunnelDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import vpn.client.VpnSettings;
import vpn.client.VpnState;

@RunWith(RobolectricTestRunner.class)
public class TunnelManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A second server gives nodes a different public key, so a node change shows in the tunnel
     * config.
     */
    private NodeApiServer server;
    private NodeApiServer other;
    private ProtoModel.FullAtlas atlas;
    private ServiceController<VpnService> controller;
    private TunnelManager tunnel;

    @Before
    public void setUp() throws Exception {
        // Robolectric grants no install-time permission by itself
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Port 0 lets the system pick a free port for each server; port() reports it when the
        // atlas is built.
        server = new NodeApiServer(0);
        other = new NodeApiServer(0);
        server.start();
        other.start();
        // A socket is bound to a free port and closed at once, so connections to closedPort are
        // refused; node down uses it.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Node indexes used by the tests: 0 is a, 1 is b, 2 is down, 3 is premium. Nodes a and
        // premium share the first server.
        atlas = ProtoModel.FullAtlas.newBuilder().addNodes(node("a", server.port(), false))
                .addNodes(node("b", other.port(), false)).addNodes(node("down", closedPort, false))
                .addNodes(node("premium", server.port(), true)).build();
        // The stored atlas is polled for up to 100 × 20 ms, about 2 s, before the service is
        // created, so the manager finds it on creation. The loop does not fail if the atlas never
        // appears.
        VpnSettings.from(app).saveAtlas(atlas);
        for (int i = 0; i < 100 && !VpnSettings.from(app).getAtlas().isPresent(); i++) {
            Thread.sleep(20);
        }
        createService();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
        other.stop();
        // The flag is static and the premium test sets it, so it is cleared for the tests that
        // follow.
        Billing.setSubscribedForTest(false);
    }

    /**
     * The uuid doubles as the display name, and every node's API is on loopback.
     */
    private static ProtoModel.AtlasNode node(String uuid, int port, boolean premium) {
        return ProtoModel.AtlasNode.newBuilder().setUuid(uuid).setProperties(ProtoModel.NodeProperties.newBuilder()
                .setName(uuid).setPremiumNode(premium).setApiEndpoint(ProtoModel.Endpoint.newBuilder()
                        .setHost("127.0.0.1").setPort(port))).build();
    }

    /**
     * Replaces both controller and tunnel, so helpers called afterwards act on the new service.
     */
    private void createService() {
        controller = Robolectric.buildService(VpnService.class).create();
        tunnel = controller.get().getTunnelManager();
    }

    /**
     * Polls up to 100 × 100 ms, about 10 s, draining the main looper after each sleep so values
     * posted there reach the LiveData. The value must be non-null, and the final assert reports
     * the last value seen.
     */
    private static void await(LiveData<?> data, Object value) throws InterruptedException {
        for (int i = 0; i < 100 && !value.equals(data.getValue()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(value, data.getValue());
    }

    private void connect() throws InterruptedException {
        tunnel.start();
        tunnel.prepare();
        // A non-null prepare intent means the VPN permission still has to be asked for. Enabled
        // turning true then means the worker has finished bringing the tunnel up.
        assertNotNull(tunnel.getPrepareIntent());
        tunnel.onPermissionGranted();
        await(tunnel.getEnabledLiveData(), true);
        assertEquals(VpnState.ENABLED, tunnel.getStatusLiveData().getValue());
    }

    /**
     * The service's shadow records the sockets it protected, in order, which shows the ports the
     * manager reached.
     */
    private ShadowTunnelDevice device() {
        return Shadow.extract(controller.get());
    }

    @Test
    public void connectConfiguresTheTunnelFromTheNodeAndStopTurnsItOff() throws Exception {
        // the DNS addresses must not take the digits of a locale such as Persian
        Locale.setDefault(new Locale("fa"));
        connect();
        // The locale is switched back right after connecting, so only the manager's own formatting
        // runs under Persian.
        Locale.setDefault(Locale.US);
        String config = GoBackend.wgGetConfig(0);
        assertTrue(config.contains("private_key=" + VpnSettings.from(app).getClientKey().getPrivateKey().toHex()));
        assertTrue(config.contains("public_key=" + server.publicKey().toHex()));
        assertTrue(config.contains("endpoint=127.0.0.1:" + NodeApiServer.WG_PORT));
        // lastEstablished holds the builder of the most recently established tunnel device.
        ShadowTunnelDevice.Builder tun = ShadowTunnelDevice.Builder.lastEstablished;
        assertEquals(List.of("10.66.0.2/32"), tun.addresses);
        assertEquals(List.of("10.66.0.1"), tun.dnsServers);
        assertEquals(List.of("0.0.0.0/0"), tun.routes);
        // the node API was reached through a protected socket
        assertEquals(server.port(), device().protectedSockets.get(0).getPort());

        // After stop, the published state is DISABLED and false, and the backend has no config for
        // handle 0.
        tunnel.stop();
        assertEquals(VpnState.DISABLED, tunnel.getStatusLiveData().getValue());
        assertEquals(false, tunnel.getEnabledLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));

        // another tunnel holds handle 0, so this one runs on handle 1
        int held = GoBackend.wgTurnOn("held", 0, "");
        connect();
        assertNotNull(GoBackend.wgGetConfig(held + 1));
        tunnel.stop();
        assertNull(GoBackend.wgGetConfig(held + 1));
        // Turning the held tunnel off frees handle 0 for the tests that follow.
        GoBackend.wgTurnOff(held);
    }

    /**
     * Polls up to 500 × 10 ms, about 5 s, draining the main looper between checks.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits past the pause after the worker's last attempt, when its result is posted. */
    private static void awaitWorker() throws InterruptedException {
        // A fixed wait rather than a poll, since what is checked afterwards is that the worker's
        // report changes nothing.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopOrCloseWhileTheWorkerStartsTheTunnelTurnsItOff() throws Exception {
        tunnel.start();
        tunnel.prepare();
        tunnel.onPermissionGranted();
        // A config at handle 0 shows the worker has already turned the tunnel on, so stop arrives
        // while the worker is still running.
        await(() -> GoBackend.wgGetConfig(0) != null);
        tunnel.stop();
        // Even after the worker's late report, the tunnel must stay off and the state must stay
        // DISABLED.
        awaitWorker();
        assertEquals(VpnState.DISABLED, tunnel.getStatusLiveData().getValue());
        assertEquals(false, tunnel.getEnabledLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));

        tunnel.prepare();
        tunnel.onPermissionGranted();
        await(() -> GoBackend.wgGetConfig(0) != null);
        // close, unlike stop, leaves the manager UNAVAILABLE.
        tunnel.close();
        awaitWorker();
        assertEquals(VpnState.UNAVAILABLE, tunnel.getStatusLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));
    }

    @Test
    public void anOldWorkersFailureLeavesTheNewNodesTunnelUp() throws Exception {
        // Node down refuses every connection, so each attempt protects one socket and then fails.
        tunnel.selectNode(atlas.getNodes(2));
        tunnel.start();
        tunnel.prepare();
        tunnel.onPermissionGranted();
        // the old worker's last attempt has failed, and it pauses before reporting
        await(() -> device().protectedSockets.size() == 3);
        // Selecting node a while the old worker pauses starts a new connection. The old worker's
        // failure report, posted after awaitWorker, must not tear that connection down.
        tunnel.selectNode(atlas.getNodes(0));
        await(tunnel.getEnabledLiveData(), true);
        awaitWorker();
        assertEquals(VpnState.ENABLED, tunnel.getStatusLiveData().getValue());
        assertNotNull(GoBackend.wgGetConfig(0));
    }

    @Test
    public void permissionDeniedStaysDisabledAndAHeldPermissionConnectsAtOnce() throws Exception {
        tunnel.start();
        tunnel.prepare();
        assertNotNull(tunnel.getPrepareIntent());
        // Denial keeps the state DISABLED and drops the pending intent.
        tunnel.onPermissionDenied();
        assertEquals(VpnState.DISABLED, tunnel.getStatusLiveData().getValue());
        assertNull(tunnel.getPrepareIntent());

        // With a null prepare result the permission counts as held, so prepare connects with no
        // intent and no onPermissionGranted call.
        ShadowVpnService.setPrepareResult(null);
        tunnel.prepare();
        assertNull(tunnel.getPrepareIntent());
        await(tunnel.getEnabledLiveData(), true);
    }

    @Test
    public void failingNodeApiIsTriedThreeTimesThenDisabled() throws Exception {
        tunnel.selectNode(atlas.getNodes(2));
        tunnel.start();
        tunnel.prepare();
        tunnel.onPermissionGranted();
        await(tunnel.getStatusLiveData(), VpnState.DISABLED);
        // Three protected sockets mean three attempts on the unreachable node before the manager
        // gives up.
        assertEquals(3, device().protectedSockets.size());
        assertEquals(false, tunnel.getEnabledLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));
    }

    @Test
    public void lostNetworkWaitsAndItsReturnReconnects() throws Exception {
        connect();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        // Each registered network callback is told the network was lost.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // On loss the status stays ENABLED while the tunnel itself is down and has no backend
        // config.
        assertEquals(VpnState.ENABLED, tunnel.getStatusLiveData().getValue());
        assertEquals(false, tunnel.getEnabledLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // The network's return alone brings the tunnel back, with no new prepare or grant.
            callback.onAvailable(network);
        }
        await(tunnel.getEnabledLiveData(), true);
        assertNotNull(GoBackend.wgGetConfig(0));
    }

    @Test
    public void nodeChangeWhileConnectedReconnectsAndIsKeptForTheNextManager() throws Exception {
        connect();
        // Selecting the node already in use returns false. Selecting another node returns true and
        // reconnects to the other server, whose key then shows in the config.
        assertFalse(tunnel.selectNode(atlas.getNodes(0)));
        assertTrue(tunnel.selectNode(atlas.getNodes(1)));
        await(tunnel.getEnabledLiveData(), true);
        assertTrue(GoBackend.wgGetConfig(0).contains("public_key=" + other.publicKey().toHex()));

        // A new service's manager restores the selected node, so the choice outlives the destroyed
        // service.
        controller.destroy();
        createService();
        assertEquals("b", ((ProtoModel.AtlasNode) tunnel.getSelectedNode().getValue()).getUuid());
    }

    @Test
    public void premiumNodeIsRefusedUnlessSubscribed() throws Exception {
        tunnel.selectNode(atlas.getNodes(3));
        tunnel.start();
        tunnel.prepare();
        tunnel.onPermissionGranted();
        // The refusal comes before any connection attempt: a toast, state DISABLED and no backend
        // config.
        assertEquals("Premium Server. Please Subscribe.", ShadowToast.getTextOfLatestToast());
        assertEquals(VpnState.DISABLED, tunnel.getStatusLiveData().getValue());
        assertNull(GoBackend.wgGetConfig(0));

        // With the flag set, the same node connects after a new prepare and grant.
        Billing.setSubscribedForTest(true);
        tunnel.prepare();
        tunnel.onPermissionGranted();
        await(tunnel.getEnabledLiveData(), true);
    }
}
