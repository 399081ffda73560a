/*
 * Builds an OkHttpClient whose sockets are protected from the given VPN so they skip its tunnel.
 * It uses the shared SslConfig TLS setup, one timeout for each whole call, and a pool of up to 10
 * idle connections, each kept for 10 seconds.
 */
package vpn.client;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import network.bigmama.service.VpnService;
import util.SslConfig;

public abstract class HttpClientFactory {

    public static OkHttpClient createClient(VpnService vpnService, long timeoutMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.socketFactory(new VpnSocketFactory(vpnService));
        builder.sslSocketFactory(SslConfig.socketFactory(), SslConfig.trustManager);

        builder.callTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.connectionPool(new ConnectionPool(10, 10L, TimeUnit.SECONDS));
        return builder.build();
    }
}
