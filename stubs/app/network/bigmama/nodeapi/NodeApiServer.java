/*
 * STAND-IN for a node's API server, which AtlasClient asks for a VPN configuration. A small working
 * replacement on loopback: it holds its own WireGuard key pair and answers POST /v1/config (a
 * VpnConfigRequest) with a VpnConfig that gives each client public key an address of its own in
 * 10.66.0.0/24 (the same key keeps its address). 10.66.0.1 is the node itself and its DNS server;
 * no WireGuard device listens on WG_PORT.
 */
package network.bigmama.nodeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import network.bigmama.protocol.ProtoModel;

public final class NodeApiServer {
    public static final int WG_PORT = 51820;
    private static final int NODE_IP = 0x0a420001;
    private final KeyPair keyPair = new KeyPair();
    private final Map<Key, Integer> addresses = new HashMap<>();
    private final HttpServer server;

    /** Binds the loopback address; port 0 takes any free port. */
    public NodeApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/config", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Key publicKey() {
        return keyPair.getPublicKey();
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        int status = 405;
        byte[] body = new byte[0];
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                Key client = Key.fromBase64(ProtoModel.VpnConfigRequest.parseFrom(exchange.getRequestBody()).getClientPublicKey());
                if (!addresses.containsKey(client) && addresses.size() == 253) {
                    status = 503;
                } else {
                    addresses.putIfAbsent(client, NODE_IP + 1 + addresses.size());
                    body = ProtoModel.VpnConfig.newBuilder()
                            .setAssignedIp(addresses.get(client))
                            .setWgPort(WG_PORT)
                            .addDnsIps(NODE_IP)
                            .setWgPublicKey(keyPair.getPublicKey().toBase64())
                            .build().toByteArray();
                    status = 200;
                }
            } catch (Exception e) {
                status = 400;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
