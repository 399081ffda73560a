package network.bigmama.service;

import vpn.client.AnotherVpnActiveException;

import vpn.client.VpnClientException;

import vpn.client.VpnTunnelException;

import util.LogTags;

import util.Addresses;

import m2.c_2;

import m2.k_2;

import m2.m_2;

import m2.s_2;

import n2.b_2;

import l2.a_2;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.wireguard.android.backend.GoBackend;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import network.bigmama.protocol.ProtoModel;

abstract class WireGuardBackend {
    private static final String TAG = LogTags.forClass(WireGuardBackend.class);
    private static final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * -1 marks no tunnel and is ignored.
     */
    public static void stopBackend(int handle) {
        if (handle != -1) {
            GoBackend.wgTurnOff(handle);
        }

    }

    private static c_2 buildTunnelConfig(ProtoModel.VpnConfig config, ProtoModel.AtlasNode node, n2.d_2 keyPair) throws VpnTunnelException {
        try {
            String address = Addresses.toInetAddress(config.getAssignedIp()).getHostAddress();
            m2.g_2 endpoint = m2.g_2.b(node.getProperties().getApiEndpoint().getHost() + ":" + config.getWgPort());
            List dnsServers = new ArrayList<>(config.getDnsIpsList().size());
            Iterator<Integer> iterator = config.getDnsIpsList().iterator();

            while (iterator.hasNext()) {
                // DNS servers arrive as packed IPv4 integers.
                int packed = iterator.next().intValue();
                String dotted = String.format("%d.%d.%d.%d", (packed >> 24) & 255, (packed >> 16) & 255, (packed >> 8) & 255, packed & 255);

                try {
                    dnsServers.add(InetAddress.getByName(dotted));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return new c_2.a_2().e(new k_2.a_2().m(keyPair).l(address + "/32").j(dnsServers).k()).c(new s_2.a_2().h(endpoint).i(b_2.c(config.getWgPublicKey())).f(m2.h_2.c("0.0.0.0/0")).g()).d();
        } catch (n2.c_2 e) {
            throw new VpnTunnelException("invalid WG key: " + config.getWgPublicKey(), e);
        } catch (m2.b_2 | m_2 e) {
            throw new VpnTunnelException("invalid VPN config received", e);
        }
    }

    public static int startBackend(ProtoModel.VpnConfig config, android.net.VpnService service, ProtoModel.AtlasNode node, n2.d_2 keyPair) {
        try {
            c_2 tunnelConfig = buildTunnelConfig(config, node, keyPair);
            String userspaceConfig;
            try {
                userspaceConfig = tunnelConfig.c();
            } catch (Exception e) {
                e.printStackTrace();
                throw new VpnClientException(e);
            }

            int tunnelFd;
            // The descriptor passes to the native side via detachFd. Closing the wrapper
            // afterwards leaves the detached fd open.
            try (ParcelFileDescriptor descriptor = establishTunnel(tunnelConfig, service)) {
                // Builder.establish returns null when this app is not the prepared VPN, for
                // example after another VPN took over.
                if (descriptor == null) {
                    throw new AnotherVpnActiveException("fd is null, another VPN might be running");
                }

                tunnelFd = descriptor.detachFd();
            } catch (VpnClientException e) {
                throw e;
            } catch (Exception e) {
                throw new VpnClientException(e);
            }

            int handle = GoBackend.wgTurnOn("default", tunnelFd, userspaceConfig);
            if (handle != 0) {
                throw new VpnClientException("VPN exception " + handle);
            }

            // Keep the tunnel's own sockets out of the tunnel.
            service.protect(GoBackend.wgGetSocketV4(handle));
            service.protect(GoBackend.wgGetSocketV6(handle));
            return handle;
        } catch (Throwable thrown) {
            // Checked exceptions reach the caller unchanged, where the retry loop counts them as
            // failed attempts.
            throw sneakyThrow(thrown);
        }
    }

    private static ParcelFileDescriptor establishTunnel(c_2 config, android.net.VpnService service) {
        android.net.VpnService.Builder builder = service.new Builder();
        for (m2.h_2 network : (Set<m2.h_2>) config.a().c()) {
            builder.addAddress(network.a(), network.b());
        }

        for (InetAddress dnsServer : (Set<InetAddress>) config.a().d()) {
            builder.addDnsServer(dnsServer.getHostAddress());
        }

        Iterator peers = config.b().iterator();

        while (peers.hasNext()) {
            for (m2.h_2 network : (Set<m2.h_2>) ((s_2) peers.next()).e()) {
                builder.addRoute(network.a(), network.b());
            }
        }

        // 1280, the minimum IPv6 MTU, is used when the config sets none.
        builder.setMtu((Integer) config.a().e().orElse(1280));
        builder.setBlocking(true);

        try {
            // The app's own traffic bypasses the tunnel.
            builder.addDisallowedApplication("network.bigmama");
        } catch (Exception ignored) {
        }

        return builder.establish();
    }

    /**
     * Guarded by the flag's monitor so concurrent callers load the library once. A failed load
     * leaves the flag false, so the next call tries again; the return value tells whether it is
     * loaded.
     */
    public static boolean loadNativeLibrary(Context context) {
        AtomicBoolean lock = loaded;
        synchronized (lock) {
            if (!lock.get()) {
                try {
                    a_2.b(context, "wg-go");
                    lock.set(true);
                } catch (Throwable ignored) {
                }
                return loaded.get();
            }
        }

        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
