/*
 * Turns a VpnConfig and an atlas node received from the server into a running WireGuard tunnel
 * through the wg-go native backend. startBackend builds a WireGuard Config, opens an Android VPN
 * interface from it through establishTunnel, and passes the interface's file descriptor and the
 * config in userspace text form to GoBackend.wgTurnOn, returning the handle it gives back;
 * stopBackend turns that handle off. The native calls need loadNativeLibrary to have succeeded
 * first, and failures leave startBackend as unchecked throws through sneakyThrow.
 */
package network.bigmama.service;

import vpn.client.AnotherVpnActiveException;

import vpn.client.VpnClientException;

import vpn.client.VpnTunnelException;

import util.LogTags;

import util.Addresses;

import com.wireguard.android.util.SharedLibraryLoader;
import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;
import com.wireguard.config.Interface;
import com.wireguard.config.ParseException;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;
import com.wireguard.crypto.KeyPair;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.wireguard.android.backend.GoBackend;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import network.bigmama.protocol.ProtoModel;

abstract class WireGuardBackend {
    private static final String TAG = LogTags.forClass(WireGuardBackend.class);
    /**
     * Process-wide flag; it is guarded by synchronizing on itself, so the library loads at most
     * once.
     */
    private static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static void stopBackend(int handle) {
        // -1 is the no-tunnel value kept by TunnelManager, so passing it does nothing.
        if (handle != -1) {
            GoBackend.wgTurnOff(handle);
        }

    }

    private static Config buildTunnelConfig(ProtoModel.VpnConfig config, ProtoModel.AtlasNode node, KeyPair keyPair) throws VpnTunnelException {
        try {
            String address = Addresses.toInetAddress(config.getAssignedIp()).getHostAddress();
            InetEndpoint endpoint = InetEndpoint.parse(node.getProperties().getApiEndpoint().getHost() + ":" + config.getWgPort());
            List dnsServers = new ArrayList<>(config.getDnsIpsList().size());
            Iterator<Integer> iterator = config.getDnsIpsList().iterator();

            while (iterator.hasNext()) {
                // DNS servers arrive as packed IPv4 integers.
                int packed = iterator.next().intValue();
                String dotted = String.format(Locale.ROOT, "%d.%d.%d.%d", (packed >> 24) & 255, (packed >> 16) & 255, (packed >> 8) & 255, packed & 255);

                try {
                    dnsServers.add(InetAddress.getByName(dotted));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return new Config.Builder().setInterface(new Interface.Builder().setKeyPair(keyPair).parseAddresses(address + "/32").addDnsServers(dnsServers).build()).addPeer(new Peer.Builder().setEndpoint(endpoint).setPublicKey(Key.fromBase64(config.getWgPublicKey())).addAllowedIp(InetNetwork.parse("0.0.0.0/0")).build()).build();
        } catch (KeyFormatException e) {
            throw new VpnTunnelException("invalid WG key: " + config.getWgPublicKey(), e);
        } catch (BadConfigException | ParseException e) {
            throw new VpnTunnelException("invalid VPN config received", e);
        }
    }

    /**
     * Any failure, checked or not, leaves this method through sneakyThrow without being declared,
     * so callers that catch Exception still receive it.
     */
    public static int startBackend(ProtoModel.VpnConfig config, android.net.VpnService service, ProtoModel.AtlasNode node, KeyPair keyPair) {
        try {
            Config tunnelConfig = buildTunnelConfig(config, node, keyPair);
            String userspaceConfig;
            try {
                userspaceConfig = tunnelConfig.toWgUserspaceString();
            } catch (Exception e) {
                e.printStackTrace();
                throw new VpnClientException(e);
            }

            int tunnelFd;
            try (ParcelFileDescriptor descriptor = establishTunnel(tunnelConfig, service)) {
                // establish returns null when the app is not, or is no longer, the prepared VPN
                // app.
                if (descriptor == null) {
                    throw new AnotherVpnActiveException("fd is null, another VPN might be running");
                }

                // After detachFd the descriptor no longer owns the fd, so closing it at the end of
                // the try leaves the fd open for wgTurnOn.
                tunnelFd = descriptor.detachFd();
            } catch (VpnClientException e) {
                // VpnClientException and its subtypes pass through unchanged; anything else is
                // wrapped.
                throw e;
            } catch (Exception e) {
                throw new VpnClientException(e);
            }

            int handle = GoBackend.wgTurnOn("default", tunnelFd, userspaceConfig);
            // A negative handle means failure and is put in the message.
            if (handle < 0) {
                throw new VpnClientException("VPN exception " + handle);
            }

            // Keep the tunnel's own sockets out of the tunnel.
            service.protect(GoBackend.wgGetSocketV4(handle));
            service.protect(GoBackend.wgGetSocketV6(handle));
            return handle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static ParcelFileDescriptor establishTunnel(Config config, android.net.VpnService service) {
        android.net.VpnService.Builder builder = service.new Builder();
        for (InetNetwork network : config.getInterface().getAddresses()) {
            builder.addAddress(network.getAddress(), network.getMask());
        }

        for (InetAddress dnsServer : config.getInterface().getDnsServers()) {
            builder.addDnsServer(dnsServer.getHostAddress());
        }

        Iterator<Peer> peers = config.getPeers().iterator();

        while (peers.hasNext()) {
            for (InetNetwork network : peers.next().getAllowedIps()) {
                builder.addRoute(network.getAddress(), network.getMask());
            }
        }

        // buildTunnelConfig sets no MTU, so the value here is 1280.
        builder.setMtu(config.getInterface().getMtu().orElse(1280));
        builder.setBlocking(true);

        try {
            // The app's own traffic bypasses the tunnel.
            builder.addDisallowedApplication("network.bigmama");
        } catch (Exception ignored) {
        }

        return builder.establish();
    }

    public static boolean loadNativeLibrary(Context context) {
        synchronized (loaded) {
            if (!loaded.get()) {
                try {
                    SharedLibraryLoader.loadSharedLibrary(context, "wg-go");
                    loaded.set(true);
                } catch (Throwable ignored) {
                }
                // After a failed load this returns false and the flag stays unset, so a later call
                // tries again.
                return loaded.get();
            }
        }

        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
