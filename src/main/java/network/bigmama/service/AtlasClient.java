/*
 * Fetches a VPN configuration from one atlas node. It derives the WireGuard public key from the
 * client's private key, posts it as a protobuf request to the node's API endpoint, and parses the
 * protobuf answer. The call blocks the calling thread, since execute is synchronous.
 */
package network.bigmama.service;

import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.io.IOException;

import network.bigmama.protocol.ProtoModel;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks a node's API for a VPN configuration for the client's WireGuard public key.
 */
public class AtlasClient {
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");
    private final OkHttpClient client;

    public AtlasClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Throws for a failed call or an answer other than 2xx.
     */
    public ProtoModel.VpnConfig fetchVpnConfig(ProtoModel.AtlasNode node, Key privateKey) throws IOException {
        ProtoModel.Endpoint endpoint = node.getProperties().getApiEndpoint();
        ProtoModel.VpnConfigRequest body = ProtoModel.VpnConfigRequest.newBuilder()
                .setClientPublicKey(new KeyPair(privateKey).getPublicKey().toBase64())
                .build();
        Request request = new Request.Builder()
                .url("http://" + endpoint.getHost() + ":" + endpoint.getPort() + "/v1/config")
                .post(RequestBody.create(body.toByteArray(), PROTOBUF))
                .build();
        // try-with-resources closes the response, and with it the body, on every path, including
        // the throw for a non-2xx code.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("node API answered " + response.code());
            }
            return ProtoModel.VpnConfig.parseFrom(response.body().bytes());
        }
    }
}
